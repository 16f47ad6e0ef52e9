package com.ibm.pim.common.exceptions;

/**
 * Unchecked, so path errors propagate without throws clauses.
 */
public class PIMInvalidPathException extends RuntimeException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";

  public PIMInvalidPathException(String message)
  {
    super(message);
  }

  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMInvalidPathException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
