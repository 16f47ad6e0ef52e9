/*
 * Checked exception with only a message and no cause, which Context.startTransaction declares it
 * may throw.
 */
package com.ibm.pim.common.exceptions;

public class PIMAlreadyInTransactionException extends PIMException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  public PIMAlreadyInTransactionException(String message)
  {
    super(message);
  }
}
