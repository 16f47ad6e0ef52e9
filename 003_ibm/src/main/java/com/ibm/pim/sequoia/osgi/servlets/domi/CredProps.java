package com.ibm.pim.sequoia.osgi.servlets.domi;

/**
 * Writable subclass of ROCredProps; each setter only assigns the inherited field of the same name.
 */
public class CredProps extends ROCredProps {

	/**
	 * Stores the value as given, null included; nothing is checked.
	 */
	public void setAccess_token(String val) {
		access_token = val;
	}

	public void setRefresh_token(String val) {
		refresh_token = val;
	}

}
