package com.ibm.pim.common.exceptions;

/**
 * Unchecked, so authentication failures propagate without throws clauses.
 */
public class PIMAuthenticationException extends RuntimeException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";

  public PIMAuthenticationException(String message)
  {
    super(message);
  }

  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMAuthenticationException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
