package com.branerix.fourglstudio.proxy;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers for the names of ERP components.
 */
public class CommonFunctions {

	/** Returns the ERP package of a component: the first two characters of its name (e.g. "td" of "tdsls4100"). */
	public static String getErpPackage(String componentName) {
		return componentName.length() < 2 ? componentName : componentName.substring(0, 2);
	}

	/** Returns a module name as the folder name it is kept under: trimmed and in lower case. */
	public static String convertModuleName(String moduleName) {
		return moduleName == null ? null : moduleName.trim().toLowerCase();
	}

	/** Returns the current time as the backend writes time stamps: yyyyMMddHHmmss. */
	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/** Returns the text without its trailing white space. */
	public static String rtrim(String text) {
		int end = text.length();
		while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
			end--;
		}
		return text.substring(0, end);
	}
}
