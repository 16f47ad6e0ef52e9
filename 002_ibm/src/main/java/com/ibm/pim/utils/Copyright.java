/*
 * Holds a single public constant with the legal notice text, and has no methods or state.
 */
package com.ibm.pim.utils;

/**
 * <code>Copyright</code> holds the copyright message.
 */

public class Copyright {

    /**
     * Literal concatenation makes this a compile-time constant, so classes that refer to it get
     * the text inlined when they are compiled.
     */
    public static final String copyright =
    "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
    " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
    " GSA ADP Schedule Contract with IBM Corp.";
}
