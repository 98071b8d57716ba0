package com.branerix.fourglstudio.proxy.tde.concrete;

import com.branerix.fourglstudio.proxy.tde.TDEProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu ({@code <DR_Menu>}, type "menu") and its choices.
 */
public class DR_Menu extends TDEProperties {

	/** The choices, in order. */
	public List<MenuChoice> MenuChoice = new ArrayList<MenuChoice>();

	public List<MenuChoice> getMenuChoice() {
		return MenuChoice;
	}
}
