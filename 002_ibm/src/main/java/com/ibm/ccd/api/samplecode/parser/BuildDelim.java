package com.ibm.ccd.api.samplecode.parser;

import com.ibm.ccd.api.samplecode.StringUtils;

/**
 * Class which builds a delimited line.
 * 
 * In this routine:
 *
 * The <value> is wrapped in <TextQualifier qualifier>s if it contains separator <delim> or a line break.
 * If <TextQualifier qualifier> occur within such a value, they are represented by two <TextQualifier qualifier>s
 *
 * e.g.
 * build ("|", "\"", new String[]{"token1", "tok|en2", "token3"}) results in
 * 
 * token1|"tok|en2"|token3
 * 
 */
public class BuildDelim {
    
    /**
     * The text qualifier is not among the triggers for quoting, so a value holding only qualifiers
     * is written unquoted with them left single.
     */
    public static String build(String sDelim, String sTextQualifier, String[] values) {
        StringBuffer sb = new StringBuffer();
        for (int i=0;i<values.length;i++) {
            String sChildValue = values[i];
            if (i>0) sb.append(sDelim);  
            // The whole delimiter string is searched for, not only its first character; an empty
            // sDelim matches every value, so every value gets quoted.
            if ( (sChildValue.indexOf(sDelim)<0) &&
                 (sChildValue.indexOf("\n")<0) &&
                 (sChildValue.indexOf("\r")<0)  ) {
                sb.append(sChildValue);
            }
            else {
                sb.append(sTextQualifier); 
                // Qualifiers are doubled only inside a wrapped value, e.g. with "|" and a quote,
                // a|"b becomes "a|""b".
                sb.append(StringUtils.replaceString(sChildValue, sTextQualifier, sTextQualifier+sTextQualifier));
                sb.append(sTextQualifier);   
            }
        }
        return sb.toString();
    }
    
    /**
     * Convenient test to verify <delim> are handled properly
     */
    public static void main(String[] args) {
        String [] tokens = new String[] {"token1", "tok|en2", "token3"};
        String sDelim = "|";
        String sTextQualifier = "\"";
        System.out.println (BuildDelim.build(sDelim, sTextQualifier, tokens));
    }
}
