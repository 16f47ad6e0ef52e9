/*
 * Checked exception with an optional detail message, which callers must catch or declare.
 */
package com.ibm.adapters.datahandlers.soap.exceptions;

public class SOAPNameHandlerException extends Exception
{
	public SOAPNameHandlerException()
	{
		super();
	}

	public SOAPNameHandlerException(String message)
	{
		super(message);
	}
}
