package com.ibm.pim.dcl.utils;

import com.ibm.pim.dcl.exception.DCLException;

/**
 * DCL settings (such as DCLConfig_Cache_Time_Out, in milliseconds), read from the same
 * common.properties as the database settings.
 */
public class Configuration {

	/** Returns the setting, or null when it or the settings file is missing. */
	public static String getProperty(String name) {
		try {
			// The file is read again on every call, so each lookup costs a file read and sees the
			// current contents.
			return ConnectionUtils.readCommonProperties().getProperty(name);
		} catch (DCLException e) {
			return null;
		}
	}
}
