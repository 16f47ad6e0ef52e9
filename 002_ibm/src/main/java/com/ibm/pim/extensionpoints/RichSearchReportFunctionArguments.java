/*
 * Carries the inputs for a rich search report: the Hierarchy, the view name, a document name, the
 * Catalog and a report set. It is the one argument type in this package that also lets the
 * callback change a value, through setDocName.
 */
package com.ibm.pim.extensionpoints;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.hierarchy.Hierarchy;

public interface RichSearchReportFunctionArguments extends FunctionArguments
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public Hierarchy getHierarchy();
   public String getViewName();
   public String getDocName();
   /**
    * The only setter here. A report can rename its output document, while every other value is
    * read-only.
    */
   public void setDocName(String docName);
   public Catalog getCatalog();
   /**
    * A raw PIMCollection with no element type, so elements come back as Object.
    */
   public PIMCollection getReportSet();
}
