package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The form of a session ({@code <Form>}): its layout and its form commands.
 */
public class Form extends TDEElement {

	/** The layout of the fields. */
	public PhysicalFormLayout PhysicalFormLayout;

	/** The form commands. */
	public List<FormCommand> FormCommand = new ArrayList<FormCommand>();

	public PhysicalFormLayout getPhysicalFormLayout() {
		return PhysicalFormLayout;
	}
}
