package com.ibm.adapters.datahandlers.soap.exceptions;

/**
 * Class InvalidMOException.
 *
 */
public class InvalidMOException extends Exception
{
	/**
	 * Used for a caller BO whose application text or config child cannot be resolved.
	 */
	public InvalidMOException()
	{
		super();
	}


	/**
	 * Constructs an instance of InvalidMOException with the specified detail message.
	 * @param message the detail message.
	 */
	public InvalidMOException(String message) 
	{
		super(message);
	}


}
