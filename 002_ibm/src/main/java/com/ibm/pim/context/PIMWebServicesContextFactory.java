package com.ibm.pim.context;

import com.ibm.pim.common.exceptions.PIMException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * The bridge to get contexts.
 * @see     Context
 */
public class PIMWebServicesContextFactory extends PIMContextFactory
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";

  public static final String WEBSERVICES_CONTEXT_CLASS = "com.ibm.ccd.api.context.WebServicesContextImpl";

  /**
   * Returns the context using reflection.
   * @return The new context
   */
  public static Context getContext() throws Exception 
  {
    Class clazz = null;
    Constructor constructor;
    Context context = null;
	  clazz = Class.forName(WEBSERVICES_CONTEXT_CLASS);
	  constructor = clazz.getConstructor();
	  try
	  {
		  context = (Context) constructor.newInstance();
		  return context;
	  }
	  catch (InvocationTargetException e)
	  {
		  Throwable targetException = e.getTargetException();
    	  // Only PIMException is unwrapped; any other constructor failure reaches the caller still
    	  // wrapped in InvocationTargetException.
    	  if (targetException instanceof PIMException)
    		  throw (PIMException)e.getTargetException();
    	  else
    		  throw e;
	  }	  
  }
}
