package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.common.LocaleContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.utils.MessageBundle;

import java.util.Locale;

/**
 * Message bundle implementation.
 * If the default locale is used to get a message, the current context's getMessage will be used.
 *
 */
public class MessageBundleImpl implements MessageBundle
{
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";    

    private Locale m_locale = null;
    private boolean isDefaultLocale = false;

    private final String NAMESPACE_SYSTEM = "MDMPIM."; 
    private final String NAMESPACE_CUSTOM = "CUSTOM.";

    /**
     * Create a message bundle.
     * @param ctx The context to be used
     * @param locale The locale to be used. If null, the default locale will be used.
     */
    public MessageBundleImpl(Context ctx, Locale locale) {
      
        m_locale = locale;
        // If the bundle is created with the default locale or null, then the default implementation of the messagebundle should be used.
        if ((locale == null) || (locale==LocaleContext.getDefaultLocale()))
        {
            isDefaultLocale = true;
            // A null locale is replaced, so getLocale never returns null.
            m_locale = LocaleContext.getDefaultLocale();
        }
    }

    /**
     * @see com.ibm.pim.utils.MessageBundle#getMessage(java.lang.String, java.lang.String[])
     */
    public String getMessage(String messageId, String[] args)
    {
        APIUtils.checkParameterForNullOrEmpty(messageId, "messageId");

        try {
            // The prefix is stripped first, but the custom check below still looks at the original
            // ID, since the prefix is gone from the stripped one.
            String sStrippedMessage = stripNameSpace(messageId);
            boolean bIsCustom = isCustomMessage(messageId);
            // Default-locale bundles resolve through the current context's own locale; other
            // bundles pass m_locale explicitly.
            if (isDefaultLocale)
            {
                return bIsCustom ? AustinContext.getCurrentContext().getCustomMessage(sStrippedMessage, args) :
                                   AustinContext.getCurrentContext().getMessage(ResourceList.getId(sStrippedMessage), args);
            }
            else
            {
                return bIsCustom ? AustinContext.getCurrentContext().getCustomMessageByNameAndLocale(sStrippedMessage, m_locale, args) :
                                   AustinContext.getCurrentContext().getMessageByIdAndLocale(ResourceList.getId(sStrippedMessage), m_locale, args);
            }
        }
        catch(NullPointerException ne) { 

            // Any NullPointerException during lookup, for example from an unknown ID or a missing
            // context, is reported as a null message rather than thrown.
            return null;
        }
        catch (AustinException ae)
        {
            // Internal failures are wrapped so callers only see the public API exception type.
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * @see com.ibm.pim.utils.MessageBundle#getMessage(java.lang.String)
     */
    public String getMessage(String messageId) 
    {
        // Passes null arguments, so the message is returned with no substitution.
        return this.getMessage(messageId, null);
    }

    /**
     * @see com.ibm.pim.utils.MessageBundle#getLocale()
     */
    public Locale getLocale() 
    {
        return m_locale;
    }


    /** This looks at the namespace and determines if the messageID is custom or not.
     */
    private boolean isCustomMessage(String messageId)
    {
        // IDs with no known prefix count as system messages, the same as "MDMPIM." ones.
        if (messageId.startsWith(NAMESPACE_SYSTEM))
            return false;
        else if (messageId.startsWith(NAMESPACE_CUSTOM))
            return true;
        else
            return false;
    }

    /** This method will strip the name space (MDMPIM.) or (CUSTOM.) from the message ID.
     */
    private String stripNameSpace(String messageId)
    {    
        // Only one prefix is removed: "CUSTOM.X" gives "X", and an ID with no prefix is returned
        // unchanged.
        if (messageId.startsWith(NAMESPACE_SYSTEM))
            return messageId.substring(NAMESPACE_SYSTEM.length(), messageId.length());
        else if (messageId.startsWith(NAMESPACE_CUSTOM))
            return messageId.substring(NAMESPACE_CUSTOM.length(), messageId.length());
        else
            return messageId;
    }
}
