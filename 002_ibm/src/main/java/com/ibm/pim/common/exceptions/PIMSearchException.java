package com.ibm.pim.common.exceptions;

/**
 * Exception for search errors.
 */
public class PIMSearchException extends PIMException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMSearchException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructs an instance of <code>PIMSearchException</code> with the specified detail message.
   * @param msg the detail message.
   */
  public PIMSearchException(String msg)
  {
    super(msg);
  }  
}
