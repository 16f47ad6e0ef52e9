package com.ibm.pim.common.exceptions;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.utils.Logger;

/**
 * this exception should contain technical information for the application developers
 */
public class PIMInternalException extends RuntimeException
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";
  
  /**
   * used for setting the cause of the exception
   * @param message
   * @param cause
   */
  public PIMInternalException(String message, Throwable cause)
  {
    super(message, cause);
    // Logging runs inside the constructor, so every instance is logged when created, even if a
    // caller catches it later.
    logMessage(message,cause);
  }

  /**
   * Constructs an instance of <code>PIMInternalException</code> with the specified detail message.
   * @param msg the detail message.
   */
  public PIMInternalException(String msg)
  {
    super(msg);
    logMessage(msg,null);
  }
  
  
  private void logMessage(String message, Throwable cause)
  {
	  // A null message is still logged; only messages containing CWPAP0137E are skipped.
	  if(message == null || !(message.contains("CWPAP0137E"))) //CWPAP0137E errors are not logged
	  {
		// Needs a thread context; the first use on a thread creates one by reflection, which may
		// itself throw.
		Logger l = PIMContextFactory.getCurrentContext().getLogger(PIMInternalException.class.getName());
		if(cause != null)
		{
			l.logError("CWPCM0002E:Generic error / Exception: " + message, cause);
		}
		else
		{
			// Without a cause, this exception is passed so its own stack trace is logged.
			l.logError("CWPCM0002E:Generic error / Exception: " + message, this);		
		}	  
	   }		
  }  
}
