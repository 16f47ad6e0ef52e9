package com.ibm.pim.common.exceptions;

/**
 * Contains information about an undefined Value that is returned for a PropertyAssignment by executing a search
 * with profile CATALOG.
 */
public class PIMUndefinedValueException extends PIMSearchException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMUndefinedValueException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Constructs an instance of <code>PIMUndefinedValueException</code> with the specified detail message.
   * @param msg the detail message.
   */
  public PIMUndefinedValueException(String msg)
  {
    super(msg);
  }  
}
