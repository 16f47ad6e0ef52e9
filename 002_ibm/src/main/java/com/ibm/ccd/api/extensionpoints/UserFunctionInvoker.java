package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.common.exceptions.PIMAuthorizationException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This interface is used to invoke UserFunction implementations via wrapper
 * methods which can manage constructing arguments specific to user function 
 * types(workflow step, menu, validation rule, etc.).
 * 
 * Classes which implement this interface must include a newly constructred
 * instance method which takes an object (the instance of the user function
 * class) a hashmap to representing austin's deferred evaluation context,
 * and ArrayList<IEntrySet> which are used to construct any necessary wrapper 
 * objects, (such as item sets and objects for accessing the workflow engine),
 * and a string representing the name of the user function method which will
 * be called. Return types are unspecified (but usually void)
 */

public interface UserFunctionInvoker {
	/**
	 * Receives the user function instance, the context map, the entry sets for wrappers and the
	 * method name to dispatch.
	 */
	public Object run(Object scriptClass, HashMap hmContext, ArrayList entries, String methodName);
	/**
	 * Called separately from run; failures surface as PIMAuthorizationException.
	 */
	public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException;
}
