package com.ibm.pim.utils;

/** The <code>PackagingTool</code> is used to run a packaging tool
 * on a source and a target
 */
public interface PackagingTool {

   /**
    * Implementations pick the tool from source and target; the two-argument form leaves
    * compression to the implementation.
    */
   public static final String copyright =
                       "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                       " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                       " GSA ADP Schedule Contract with IBM Corp.";


	/**
	 * Invoke the appropriate tool based on the source and target.
	 * @param source file to be extracted from
	 * @param target destination file  
	 */
	public void runPackagingTool(String source, String target);
	
		/**
	 * Invoke the appropriate tool based on the source and target.
	 * @param source file to be extracted from
	 * @param target destination file
	 * @param compress boolean designating whether file will be compressed  
	 */
	public void runPackagingTool(String source, String target, boolean compress);

}  // End interface PackagingTool
