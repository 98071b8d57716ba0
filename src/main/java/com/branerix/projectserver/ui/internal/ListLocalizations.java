package com.branerix.projectserver.ui.internal;

import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * Lists the localizations of a development environment, on its administrator connection (see
 * startDynamicConnection): a localization element per localization.
 */
public class ListLocalizations extends ProjectServerRequestMessage {

	public ListLocalizations() {
		super("@<Localization></Localization>");
	}

	public ResponseMessage execute() {
		return executeBde("Localization", "List");
	}
}
