package com.ibm.ccd.api.samplecode.parser;

import com.ibm.ccd.api.samplecode.StringUtils;

/**
 * Constructs a fixed-width record with the values specified in the array.
 * The number of values in <aValues> must be identical to the number of values in <aWidths>
 * Each value is padded with blanks or truncated to its width in <aWidths>
 *  
 * A value that contains a line break is wrapped in quotes, with embedded quotes doubled.
 *  
 * @param aValues - an array of Strings
 * @param aWidths - an array of ints
 *  
 * @return String - the fixed-width record
 * 
 */
public class BuildFixedWidth {
    /**
     * aWidths must hold at least as many entries as aValues, otherwise
     * ArrayIndexOutOfBoundsException; extra widths are ignored.
     */
    public static String build(String[] aValues, int[] aWidths) {
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<aValues.length;i++) {
            //  Extract values from the aValues, aWidths
            //  padd the string value with blank to the right
            String sValue  = aValues[i];
            int nWidth = aWidths[i];
            // Padding comes first so every value reaches exactly nWidth before truncation, e.g.
            // "bb" at width 1 -> "b", "a" at width 3 -> "a  ".
            String sPaddedValue = padStringToRight(sValue, nWidth, ' ');            
            //  IF the size of the attribute value is longer than what it should be
            //    truncate it.
            if (sPaddedValue.length()>nWidth) {
                sPaddedValue = sPaddedValue.substring(0, nWidth);
            }
            //
            if ( ( sPaddedValue.indexOf("\n")<0 ) && 
                 ( sPaddedValue.indexOf("\r")<0 )    ) {
                sb.append(sPaddedValue);
            }
            else {
                //  line breaks inside the value: quote it
                sb.append("\""); 
                // The surrounding quotes and doubled quotes are added after truncation, so a
                // quoted value is longer than its width and later columns shift.
                sb.append(StringUtils.replaceString(sPaddedValue, "\"", "\"\""));
                sb.append("\"");   
            }
        }
        return sb.toString();
    }
    
    /**
    * Pad a string to the right by a given character
    *
    * @param sArg  the string to align
    * @param len   the len of the string (so that a shorter sArg can be padded)
    * @param padChar the padding character
    *
    * @return the string padded with padChar up to length len
    *
    */
    private static String padStringToRight(String sArg, int len, char padChar) {
        // A negative len makes this constructor throw NegativeArraySizeException.
        StringBuffer buf = new StringBuffer(len);
        int argLength = sArg.length();
        int neededLength = len - argLength;
        buf.append(sArg);
        // A value already at or over len is returned unchanged; the caller does the truncation.
        if (argLength < len) {
            for (int i = 0; i < neededLength; ++i)
                buf.append(padChar);
        }
        return buf.toString();
    }

    /**
     * Convenient test to verify padding and truncation are handled properly
     * @param args
     */
    public static void main(String[] args) {
        String [] sValues = new String[] {"a", "bb", "ccc", "dddd"};
        int [] iWidth = new int[] {1, 1, 3, 4};
        System.out.println (BuildFixedWidth.build(sValues, iWidth));
    }
}
