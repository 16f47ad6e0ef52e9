/*
 * Declares the pre/post processing extension point with four prePostProcessing overloads for item,
 * category, collaboration item and collaboration category arguments. The methods return nothing.
 * In the item variant, results flow back through the arguments' addValidationError and writers.
 */
package com.ibm.pim.extensionpoints;

public interface PrePostProcessingFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public void prePostProcessing(ItemPrePostProcessingFunctionArguments args);
   public void prePostProcessing(CategoryPrePostProcessingFunctionArguments args);
   public void prePostProcessing(CollaborationItemPrePostProcessingFunctionArguments args);
   public void prePostProcessing(CollaborationCategoryPrePostProcessingFunctionArguments args);
}
