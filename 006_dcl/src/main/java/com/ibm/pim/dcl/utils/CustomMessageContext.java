package com.ibm.pim.dcl.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Texts shown by the DCL and MDM export pages, from the bundle com.ibm.pim.dcl.utils.messages.
 */
public class CustomMessageContext {

	/**
	 * Loaded once, for the default locale, when the class initialises; a missing bundle makes that
	 * initialisation fail.
	 */
	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.ibm.pim.dcl.utils.messages");

	public static String getMessage(String key) {
		return MESSAGES.getString(key);
	}

	/** The text of the key with {0}, {1}... replaced by the arguments. */
	public static String getMessage(String key, Object[] args) {
		// MessageFormat treats single quotes as quoting, so a literal apostrophe in these texts
		// must be written twice.
		return MessageFormat.format(MESSAGES.getString(key), args);
	}
}
