/*
 * Checked exception for this library's failures, carrying a message, an underlying cause, or both.
 */
package com.ibm.pim.dcl.exception;

public class DCLException extends Exception
{
    public DCLException(String message)
    {
        super(message);
    }

    public DCLException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public DCLException(Throwable cause)
    {
        super(cause);
    }
}
