package com.ibm.pim.context;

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
		  m_currentContext.set(context);
		  return context;
	  }
	  catch (InvocationTargetException e)
	  {
		  Throwable targetException = e.getTargetException();
    	  // Failures from the constructor, such as login errors, are rethrown unwrapped.
    	  if (targetException instanceof Exception)
    		  throw (Exception)e.getTargetException();
    	  else
    		  throw e;
	  }	  
  }
}
