package com.ibm.pim.utils;

/**
 * <code>TimezoneResolver</code> will encapsulate PIM-specific timezone information to 
 * be used throughout the system. This includes both long forms and short forms for 
 * timezones, all available in a String array.
 */
public interface TimezoneResolver {
    /**
     * Encoded form is the pivot format: offsets and long timezone strings convert only to and from
     * it, never directly to each other. getEncodedFormFromOffset takes an int offset from GMT.
     */
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                               " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                               " GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Return an offset form string from a timezone in encoded form string
     * @param encodedForm the timezone in encoded form string
     * @return the offset string
     */
    public String getOffsetFromEncodedForm(String encodedForm);
    
    /**
     * Return a timezone in long form string from the timezone in encoded form string 
     * @param encodedForm The timezone in encoded form string
     * @return the full timezone string
     */
    public String getTimezoneStringFromEncodedForm(String encodedForm);


    /**
     * Locate a encoded form string from the offset information.
     * @param offset the offset from GMT time
     * @return The encodedForm of the found timezone string
     */
    public String getEncodedFormFromOffset(int offset);

    /**
     * Locate a encoded form string from the timezone String Information.
     * @param timezonestring the timezone string to be located
     * @return The encodedForm of the found timezone string
     */
    public String getEncodedFormFromTimezoneString(String timezonestring);

    /**
     * Return the array of defined timezone strings
     * @return all defined timezone strings
     */
    public String[] getTimezoneStrings();

    /**
     * Return the array of defined timezone strings in encoded form
     * @return all timezones in encoded form
     */
    public String[] getEncodedTimezoneStrings();

} // End interface TimezoneResolver
