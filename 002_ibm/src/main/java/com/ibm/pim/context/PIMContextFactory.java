package com.ibm.pim.context;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PIMContextFactory
{
  public static final String copyright = "Copyright Example Corp. All Rights Reserved.";

  public static final String DEFAULT_CONTEXT_CLASS = "com.ibm.ccd.api.context.DefaultContextImpl";

  // context is stored per thread
  static ThreadLocal<Context> m_currentContext = new ThreadLocal<Context>() {
     @Override
     protected synchronized Context initialValue() {
         // Runs once per thread, unless getContext has already set a value.
         return getCurrentContextInternal();
     }
     
  };


  /**
   * Returns the context
   * @return The context of the current thread
   */
  public static Context getCurrentContext()
  {
    // Never shared between threads; a context from getContext is visible only on the thread that
    // called it.
    return m_currentContext.get();
  }


  /**
   * Returns the context using reflection.
   * @return The new context
   */
  public static Context getCurrentContextInternal()
  {
    Class clazz = null;
    Constructor constructor;
    Context context = null;
    try
    {
      clazz = Class.forName(DEFAULT_CONTEXT_CLASS);
      constructor = clazz.getConstructor();
      context = (Context) constructor.newInstance();
      return context;
    }
    catch (Exception e)
    {
      // A RuntimeException thrown by the constructor is rethrown as-is so its type is kept; any
      // other failure is wrapped.
      if (e instanceof InvocationTargetException) {
    	  InvocationTargetException ite = (InvocationTargetException)e;
    	  Throwable targetException = ite.getTargetException();
    	  if (targetException instanceof RuntimeException)
    		  throw (RuntimeException)targetException;
      }
      throw new RuntimeException(e);
    }
  }

  /**
   * Obtain a context and make it the context of the current thread.
   * @param username The user name.
   * @param password The password.
   * @param company The company.
   * @return The new context
   * @throws Exception if the context cannot be created
   */
  public static Context getContext(String username, String password, String company) throws Exception
  {
    Class clazz = null;
    Constructor constructor;
    Context context = null;
    
    clazz = Class.forName(DEFAULT_CONTEXT_CLASS);
    constructor = clazz.getConstructor(String.class, String.class, String.class);
    try {
    	context = (Context) constructor.newInstance(username, password, company);
    } catch (InvocationTargetException e) {
    	Throwable targetException = e.getTargetException();
    	// Checked failures from the constructor, such as login errors, are rethrown unwrapped;
    	// Errors stay inside the InvocationTargetException.
    	if (targetException instanceof Exception)
    		throw (Exception)e.getTargetException();
    	else
    	throw e;
    }
    

    // Replaces any context this thread already held, so later getCurrentContext calls on this
    // thread return the new one.
    m_currentContext.set(context);
    return context;
  }
}
