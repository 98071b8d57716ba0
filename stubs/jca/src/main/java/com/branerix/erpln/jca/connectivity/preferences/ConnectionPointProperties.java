/*
 * Stand-in replacement of the ERP connector (outside code): the settings of one connection point.
 */
package com.branerix.erpln.jca.connectivity.preferences;

public class ConnectionPointProperties {

	private final String name;
	private String description = "";
	private String[] activationTypes = new String[0];
	private String company = "";
	private String host = "";
	private String port = "";
	private String localPort = "";
	private String state = "";

	public ConnectionPointProperties(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String[] getActivationTypes() {
		return activationTypes;
	}

	public void setActivationTypes(String[] activationTypes) {
		this.activationTypes = activationTypes;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/** The backend's host: the connection point's own, or else the setting backend.host. */
	public String getHost() {
		return host.isEmpty() ? System.getProperty("backend.host", "127.0.0.1") : host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/** The backend's port: the connection point's own, or else the setting backend.port. */
	public int getPort() {
		return Integer.parseInt(port.isEmpty() ? System.getProperty("backend.port", "7420") : port);
	}

	public void setPort(String port) {
		this.port = port;
	}

	String getOwnHost() {
		return host;
	}

	String getOwnPort() {
		return port;
	}

	/** The local port on which the Studio listens for the backend's events ("Debug" connection point). */
	public String getLocalPort() {
		return localPort;
	}

	public void setLocalPort(String localPort) {
		this.localPort = localPort;
	}

	/** "valid" once the connection point has been configured. */
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
