/*
 * Clears the script cache on request through ScriptCache.getInstance().flushCache(). If the engine
 * reports an AustinException, it is rethrown as the API's PIMInternalException, with a localized
 * unexpected-error message and the original exception kept as the cause.
 */
package com.ibm.ccd.api.system;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.interpreter.engine.ScriptCache;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.system.AdminHelper;

public class AdminHelperImpl implements AdminHelper
{

    /* (non-Javadoc)
     * @see com.ibm.pim.system.AdminHelper#flushScriptCache()
     */
    @Override
    public void flushScriptCache()
    {
        try
        {
            ScriptCache.getInstance().flushCache();
        }
        catch(AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
        }
    }

}
