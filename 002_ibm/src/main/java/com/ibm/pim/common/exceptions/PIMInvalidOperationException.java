package com.ibm.pim.common.exceptions;

/**
 * Checked, so callers must handle or declare it.
 */
public class PIMInvalidOperationException extends PIMException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMInvalidOperationException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructs an instance of <code>PIMInvalidOperationException</code> with the specified detail message.
   * @param msg the detail message.
   */
  public PIMInvalidOperationException(String msg)
  {
    super(msg);
  }
}
