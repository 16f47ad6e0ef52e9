package com.ibm.pim.common.exceptions;

/**
 * Checked base type; the transaction, invalid operation and search exceptions extend it, so one
 * catch covers them.
 */
public class PIMException extends Exception
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructs an instance of <code>PIMException</code> with the specified detail message.
   * @param msg the detail message.
   */
  public PIMException(String msg)
  {
    super(msg);
  }
}
