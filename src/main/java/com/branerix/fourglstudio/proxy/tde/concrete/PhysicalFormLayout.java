package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a form ({@code <PhysicalFormLayout>}): its groups and fields.
 */
public class PhysicalFormLayout extends TDEElement {

	/** The groups. */
	public List<FormGroup> FormGroup = new ArrayList<FormGroup>();

	/** The fields. */
	public List<FormField> FormField = new ArrayList<FormField>();

	public List<FormGroup> getFormGroup() {
		return FormGroup;
	}

	public List<FormField> getFormField() {
		return FormField;
	}
}
