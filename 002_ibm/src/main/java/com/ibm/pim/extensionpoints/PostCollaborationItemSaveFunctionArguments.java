/*
 * Carries the inputs for a post-save callback on a collaboration item: the writers, the
 * CollaborationItem, the save event string, the CollaborationStep and an exit value for the item.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;

import java.io.PrintWriter;

public interface PostCollaborationItemSaveFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public PrintWriter getOutput();
   public PrintWriter getErrors();
   public PrintWriter getWarnings();

   public CollaborationItem getCollaborationItem();
   public String getSaveEvent();
   public CollaborationStep getCollaborationStep();
   /**
    * Only this collaboration item variant, among the post-save argument types shown, exposes an
    * exit value. It is returned as a String.
    */
   public String getExitValueForItem();
}
