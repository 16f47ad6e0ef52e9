package com.ibm.ccd.api.samplecode.parser;

import com.ibm.ccd.api.samplecode.StringUtils;

public class BuildCSV {
    
    
    /**
     * This routine is responsible for creating a CSV line.
     * In this routine:
     * The <value> is quoted only when it contains a comma, a line break or a quote.
     * If quotes occur within data, they are represented by two quotes
     * e.g.  these "quotes" -> "these ""quotes"""
     */
    public static String build(String[] values) {
        StringBuffer sb = new StringBuffer();
        // A null array throws NullPointerException and so does a null element; an empty array
        // gives an empty string.
        for (int i=0;i<values.length;i++) {
            String sChildValue = values[i];
            if (i>0) sb.append(",");  
            // Values without a comma, line break or quote are written as they are, so "a" stays a
            // and an empty value stays empty.
            if ( ( sChildValue.indexOf(",")<0 ) && 
                 ( sChildValue.indexOf("\n")<0 ) && 
                 ( sChildValue.indexOf("\r")<0 ) && 
                 ( sChildValue.indexOf("\"")<0 )  ) {
                sb.append(sChildValue);
            }
            else {
                sb.append("\""); 
                // Embedded quotes are doubled only inside a quoted value, e.g. say "hi", -> "say
                // ""hi"","
                sb.append(StringUtils.replaceString(sChildValue, "\"","\"\""));
                sb.append("\"");   
            }
        }
        return sb.toString();
    }


    
    public static void main(String[] args) {
        String [] fields = new String[] {"a", "b", "c", "d"};
        System.out.println (BuildCSV.build(fields));
    }
}
