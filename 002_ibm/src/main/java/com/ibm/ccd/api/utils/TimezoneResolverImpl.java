/*
 * Converts between three forms of a time zone held by TimezoneEnum: a raw offset, a display string
 * and an encoded database name. Each lookup method asks TimezoneEnum for the matching entry and
 * returns one of its fields. A missing entry and a lower-layer exception both end in an
 * IllegalArgumentException, whose localized text is fetched through getCtx and carries the bad
 * input. The two list methods return the enum's lists of display strings and encoded names.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.TimezoneEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.utils.TimezoneResolver;

/**
 * 
 * Title: TimezoneResolverImpl.java
 * 
 * Description: This class provides the standard API for a TimezoneResolver
 * 
 */
public class TimezoneResolverImpl implements TimezoneResolver
{
    public static final String copyright = "Licensed Material - Property of IBM "
            + ", 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users "
            + "Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
            + "Contract with IBM Corp.";    

    private static final String PARAM_NAME_TIMEZONE_STRING = "timezoneString";
    private static final String PARAM_NAME_ENCODED_TIMEZONE_STRING = "encodedTimezone";
    
    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getEncodedFormFromOffset(int)
     */
    public String getEncodedFormFromOffset(int offset)
    {
    	try {
			// Any int is accepted without a range check here. An offset the enum cannot map
			// throws, and the error message carries that offset.
			return TimezoneEnum.getDBNameFromRawOffset(offset);
    	} catch (AustinException e) {
    		throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_TIMEZONE_OFFSET, new Object[]{offset}) );
    	}
    }

    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getEncodedFormFromTimezoneString(java.lang.String)
     */
    public String getEncodedFormFromTimezoneString(String timezoneString)
    {
        // Null or empty input is rejected before the enum is consulted, so the lookups below only
        // see non-empty strings.
        APIUtils.checkParameterForNullOrEmpty(timezoneString, PARAM_NAME_TIMEZONE_STRING);
        try {
        	TimezoneEnum t = TimezoneEnum.getEnumFromStrValue(timezoneString);
        	// A string that names no time zone yields null rather than an exception. That case and
        	// the catch below produce the same error message.
        	if (t == null)
        		throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_TIMEZONE_STRING, new Object[]{timezoneString}));
        	return t.db;
        } catch (AustinException e) {
        	throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_TIMEZONE_STRING, new Object[]{timezoneString}));
        }
    }    

    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getOffsetFromEncodedForm(java.lang.String)
     */
    public String getOffsetFromEncodedForm(String encodedTimezone)
    {
        APIUtils.checkParameterForNullOrEmpty(encodedTimezone, PARAM_NAME_ENCODED_TIMEZONE_STRING);
        try {
        	TimezoneEnum t = TimezoneEnum.getEnumFromDbName(encodedTimezone);
        	if (t == null)
        		throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ENCODED_TIMEZONE, new Object[]{encodedTimezone}));
        	// The offset comes back as text, in whatever form the enum entry holds it.
        	return t.getOffset();
        } catch (AustinException e) {
        	throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ENCODED_TIMEZONE, new Object[]{encodedTimezone}));
        }
    }

    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getTimezoneStringFromEncodedForm(java.lang.String)
     */
    public String getTimezoneStringFromEncodedForm(String encodedTimezone)
    {
        APIUtils.checkParameterForNullOrEmpty(encodedTimezone, PARAM_NAME_ENCODED_TIMEZONE_STRING);
        
        try {
        	TimezoneEnum t = TimezoneEnum.getEnumFromDbName(encodedTimezone);
        	if (t == null)
        		throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ENCODED_TIMEZONE, new Object[]{encodedTimezone}));
        	return t.toString();
        } catch (AustinException e) {
        	throw new IllegalArgumentException(getCtx().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_ENCODED_TIMEZONE, new Object[]{encodedTimezone}));
        }
    }

    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getTimezoneStrings()
     */
    public String[] getTimezoneStrings()
    {
    	return TimezoneEnum.getStrValues();
    }    

    /** 
     * @see com.ibm.pim.utils.TimezoneResolver#getEncodedTimezoneStrings()
     */
    public String[] getEncodedTimezoneStrings()
    {
    	// The enum's dbNames array field is handed back directly, with no copy made in this
    	// method.
    	return TimezoneEnum.dbNames;
    }    

    
    /**
     * The context is looked up on every call rather than stored, so each message comes from
     * whichever context is current at that moment.
     */
    AustinContext getCtx() {
    	return AustinContext.getCurrentContext();
    }
       
}
