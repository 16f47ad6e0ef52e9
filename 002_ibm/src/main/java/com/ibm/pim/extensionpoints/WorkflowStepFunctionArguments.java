/*
 * Carries the inputs for a workflow step callback: collections of collaboration items and
 * categories, the CollaborationStep, and its transition configuration. All four are read-only
 * getters.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.CollaborationStepTransitionConfiguration;
import com.ibm.pim.collection.PIMCollection;

public interface WorkflowStepFunctionArguments extends FunctionArguments {
  public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Typed collections, so one call can cover several entries at once rather than a single item.
   */
  public PIMCollection<CollaborationItem> getItems();

  /**
   * A separate collection from the items, so a callback that handles both has to walk each on its
   * own.
   */
  public PIMCollection<CollaborationCategory> getCategories();

  public CollaborationStep getCollaborationStep();

  /**
   * Returned next to the step so a callback can read the step's transition settings.
   */
  public CollaborationStepTransitionConfiguration getTransitionConfiguration();
}
