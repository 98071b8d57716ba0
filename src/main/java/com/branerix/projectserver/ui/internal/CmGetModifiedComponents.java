package com.branerix.projectserver.ui.internal;

import com.branerix.fourglcm.proxy.ConfigurationMgtRequestMessage;
import com.branerix.fourglstudio.connectivity.proxy.core.ResponseMessage;

/**
 * Asks the development system for the components an activity created, checked out or checked in
 * (StudioComponent.GetModifiedComponents), optionally only those of one type changed since a
 * time stamp. The request goes with the activity context on the connection of the given request
 * message. The answer is StudioComponent > ModifiedComponents > a ModifiedComponent element per
 * component with name, type, user, isCreatedOrCheckedIn, isCheckedOut (true/false) and pending
 * (the labels of other activities that have the component, separated by ',').
 */
public class CmGetModifiedComponents {

	private static final String BUSINESSOBJECT = "StudioComponent";
	private static final String METHOD = "GetModifiedComponents";

	private final String timestamp;
	private final String componentType;
	private final ConfigurationMgtRequestMessage connection;

	/**
	 * @param timestamp only components changed since then; null or "" for all
	 * @param componentType only components of this type; null or "" for all
	 */
	public CmGetModifiedComponents(String timestamp, String componentType, ConfigurationMgtRequestMessage connection) {
		this.timestamp = timestamp;
		this.componentType = componentType;
		this.connection = connection;
	}

	public ResponseMessage execute() {
		connection.replaceCodeWithoutPattern(connection.getRequest(),
				"<StudioComponent><timestamp>" + ConfigurationMgtRequestMessage.escape(timestamp) + "</timestamp>"
				+ "<type>" + ConfigurationMgtRequestMessage.escape(componentType) + "</type></StudioComponent>");
		return connection.executeBde(BUSINESSOBJECT, METHOD);
	}
}
