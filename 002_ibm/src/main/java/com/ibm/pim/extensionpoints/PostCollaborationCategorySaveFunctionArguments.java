/*
 * Carries the inputs for a post-save callback on a collaboration category. Along with the writers
 * and the save event string, it gives the CollaborationCategory and the CollaborationStep it
 * belongs to in the call.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

public interface PostCollaborationCategorySaveFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   public CollaborationCategory getCollaborationCategory();
   public String getSaveEvent();
   /**
    * This step is extra context compared with the plain category variant, which has no step.
    */
   public CollaborationStep getCollaborationStep();
}
