/*
 * Carries the streams for a scripting sandbox run: writers for output, errors and warnings, and a
 * BufferedReader for input.
 */
package com.ibm.pim.extensionpoints;

import java.io.BufferedReader;
import java.io.PrintWriter;

public interface ScriptingSandboxFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();
   /**
    * The only argument type in this package with an input reader. The callback reads text from it
    * line by line or by character.
    */
   public BufferedReader getInput();
}
