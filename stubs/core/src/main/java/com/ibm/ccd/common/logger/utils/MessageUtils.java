// Stand-in for the product server core: MessageUtils, a utility of the server core.
package com.ibm.ccd.common.logger.utils;

import com.ibm.ccd.common.context.AustinContext;

public class MessageUtils {

    /** The message of the catalogue, for a log. */
    public static Object getErrorMessage(com.ibm.ccd.common.resource.ErrorResource a0) {
        return AustinContext.getCurrentContext().getErrorMessage(a0);
    }

    public static Object getErrorMessage(com.ibm.ccd.common.resource.ErrorResource a0, Object[] a1) {
        return null;
    }
}
