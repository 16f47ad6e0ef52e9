/*
 * Builds URL strings for user interface pages: item lists, single-edit pages, rich search,
 * collaboration steps and collaboration entries. Each method is overloaded on the type of object
 * it targets.
 */
package com.ibm.pim.system;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.hierarchy.category.Category;
import com.ibm.pim.lookuptable.LookupTable;
import com.ibm.pim.organization.OrganizationHierarchy;

/**
 * Interface defining UI helper objects and methods
 */
public interface UIHelper {
  public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

  /**
   * Takes both a catalog and a category.
   */
  public String getItemListURL(Catalog catalog, Category category);
  /**
   * Overloaded for Item and Category, so a bare null argument will not compile, because the call
   * is ambiguous; cast the null to pick one.
   */
  public String getSingleEditURL(Item item);
  public String getSingleEditURL(Category category);
  /**
   * Five overloads by target type; as above, a bare null argument is ambiguous.
   */
  public String getRichSearchURL(Hierarchy hierarchy);
  public String getRichSearchURL(OrganizationHierarchy hierarchy);
  public String getRichSearchURL(Catalog catalog);
  public String getRichSearchURL(LookupTable lookupTable);
  public String getRichSearchURL(CollaborationStep step);
  public String getCollaborationStepURL(CollaborationStep step);
  /**
   * Each overload pairs the step with one entry: a category, item, collaboration item or
   * collaboration category.
   */
  public String getCollaborationEntryURL(CollaborationStep step, Category category);
  public String getCollaborationEntryURL(CollaborationStep step, Item item);
  public String getCollaborationEntryURL(CollaborationStep step, CollaborationItem collabItem);
  public String getCollaborationEntryURL(CollaborationStep step, CollaborationCategory collabCategory);
}
