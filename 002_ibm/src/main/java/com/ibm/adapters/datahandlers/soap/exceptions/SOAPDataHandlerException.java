/*
 * Checked exception with an optional detail message; SOAPUtils throws it when given a null
 * business object.
 */
package com.ibm.adapters.datahandlers.soap.exceptions;

public class SOAPDataHandlerException extends Exception
{
	public SOAPDataHandlerException()
	{
		super();
	}

	public SOAPDataHandlerException(String message)
	{
		super(message);
	}
}
