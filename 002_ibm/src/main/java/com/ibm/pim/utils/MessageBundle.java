package com.ibm.pim.utils;

import java.util.Locale;

/**
 * <code>MessageBundle</code> represents a generic i18n mechanism. 
 *
 */

public interface MessageBundle {

    /**
     * In the params overload, params[0] replaces {0}; for example, params of "a" and "b" turn "x
     * {0} {1}" into "x a b".
     */
    public static final String copyright =
    "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Get an internationalized message or gets a message from a property file
	 * @param msgKey the message key
	 * @return the internationalized message or the value in the property file
	 */
	public String getMessage(String msgKey);

	/**
	 * Get an internationalized message, replacing {0}..{n} with the passed in values
	 * @param msgKey the message key
	 * @param params the list of parameters to substitute into the message
	 * @return the internationalized message
	 */
	public  String getMessage(String msgKey, String[] params);
	
	/**
	 * Get the locale associated with this bundle
	 * @return Locale for this message bundle
	 */
	public Locale getLocale();

}
