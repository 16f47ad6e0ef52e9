/*
 * Carries the inputs for a post-save callback on a category: the output, error and warning
 * writers, the saved Category, and the save event as a String.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.hierarchy.category.Category;

import java.io.PrintWriter;

public interface PostCategorySaveFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   public Category getCategory();
   /**
    * The event comes back as an untyped String, not an enum. Any comparison against it is by
    * string value.
    */
   public String getSaveEvent();
}
