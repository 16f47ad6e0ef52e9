package com.ibm.pim.common.exceptions;

/**
 * Unchecked, so authorization failures propagate without throws clauses.
 */
public class PIMAuthorizationException extends RuntimeException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";

  public PIMAuthorizationException(String message)
  {
    super(message);
  }

  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMAuthorizationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
