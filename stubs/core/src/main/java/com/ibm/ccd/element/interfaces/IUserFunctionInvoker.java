// Stand-in for the product server core: IUserFunctionInvoker, the exit point through which a script
// of an extension point runs a user's Java function (the API implements one per extension point).
package com.ibm.ccd.element.interfaces;

import java.util.ArrayList;
import java.util.HashMap;

public interface IUserFunctionInvoker {

    /** Checks that the current user may run the function over the objects of the script context. */
    void _checkAuthorization(HashMap hmContext);

    /** Calls the user's function object with the script context and the entry sets of the run. */
    Object _run(Object userFunction, HashMap hmContext, ArrayList args, String methodName);
}
