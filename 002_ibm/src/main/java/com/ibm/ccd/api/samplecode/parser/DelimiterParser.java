package com.ibm.ccd.api.samplecode.parser;

import com.ibm.ccd.api.samplecode.SampleTokenizer;

import java.io.BufferedReader;
import java.io.StringReader;

/*
 *  Parses a line using the delimited technique
 *
 */
public class DelimiterParser {

    //  A line
    private String line = "";

    // A reader which allows one to go through each lines
    private BufferedReader reader;

    //  Number of lines to be included in <line>
    private int nbLines = 0;

    //  Delimiter
    private String delim;

    /**
     * Constructor method 
     * @param  reader - a buffered reader which contains the data
     * @param  delim - deliminator
     */
    public DelimiterParser(BufferedReader reader, String delim) {
        this.reader = reader;
        this.delim = delim;
    }

    /**
     **************************************************************
     * This routine splits up a line into token where each token
     * corresponded to the content of an attribue of an assets.
     * 
     * @returns an array where each element corresonponds to each attribute value,
     * or null if there is no more text to process.
     */
    public String[] splitLine() throws Exception{
        String[] allTokens;

        //  Read the next line
        nbLines = 0;
        // nextLine skips blank lines, so a line with only spaces never yields an empty token
        // array.
        line = nextLine();
        if (line == null) {
            return null;
        }                
        // Only one physical line is ever taken, so a quoted value that holds a line break is not
        // joined with the line after it.
        nbLines = 1;

        //  Split up the tokens
        SampleTokenizer st = new SampleTokenizer(line, delim.charAt(0));
        int numTokens = st.countTokens();
        allTokens = new String[numTokens];
        if ( numTokens>0 ) {
            for (int i=0;i< numTokens;i++)
                allTokens[i] = st.nextToken();
        }

        return allTokens;
    }


    /**
     **************************************************************
     * This routines returns the next line.
     * 
     * This routine also skips blank lines.. e.g line that only contains spaces.
     * 
     * @returns a string that corresonponds to the next line
     * or null if there is no more text to process.
     */
    public String nextLine() throws Exception {
        // The line field is overwritten on each read and is null once the reader is exhausted.
        while ((line = reader.readLine()) != null) {
            // trim removes characters up to and including space, so a line with only tabs also
            // counts as blank.
            if (!line.trim().equals("")) {
                //  Not an empty line, ok.
                //  Conitnue with the process.
                break;
            }
        }
        return line;
    }


    /**
     *  Convenient test to verify SampleTokenizer can be used to parse
     *  each line of the Attribute.
     * @param args
     */
    public static void main(String[] args) {
        BufferedReader reader = null;
        try {
            // The sample has a line that is only a space and so gets skipped, a trailing empty
            // field, and a quoted value with doubled quotes.
            String doc = "a,a  ab,c,d a\n,1 a\n1, \na,\n1,\"v \"\"a v\"";

            System.out.println("String being parsed = ["+doc+"]");
            reader = new BufferedReader(new StringReader(doc));
            String [] res;

            DelimiterParser parser = new DelimiterParser(reader,",");
            while (true)  {
                res = parser.splitLine();
                if (res == null) {
                    break;
                }
                for(int i=0;i<res.length;i++) {
                    System.out.println("token found ["+ res[i]+"] \n");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

}
