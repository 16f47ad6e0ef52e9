/*
 * Declares the post-save extension point as four postsave overloads, one for each of item,
 * category, collaboration item and collaboration category arguments. Which one runs is fixed at
 * compile time by the argument's static type.
 */
package com.ibm.pim.extensionpoints;

public interface PostSaveFunction
{
   public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Returns void, so the hook reports only through the writers in its arguments.
    */
   public void postsave(PostItemSaveFunctionArguments args);
   public void postsave(PostCategorySaveFunctionArguments args);
   public void postsave(PostCollaborationItemSaveFunctionArguments args);
   public void postsave(PostCollaborationCategorySaveFunctionArguments args);
}
