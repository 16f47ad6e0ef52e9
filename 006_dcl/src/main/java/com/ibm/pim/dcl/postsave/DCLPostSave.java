package com.ibm.pim.dcl.postsave;

import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.extensionpoints.PostCategorySaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostCollaborationCategorySaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostCollaborationItemSaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostItemSaveFunctionArguments;
import com.ibm.pim.extensionpoints.PostSaveFunction;

/**
 * The post-save extension point of a catalog or hierarchy whose changes are logged: set
 * "japi:///com.ibm.pim.dcl.postsave.DCLPostSave.class" as the container's post-save script. Saves
 * of catalog items and hierarchy categories are captured; collaboration-area saves are not.
 */
public class DCLPostSave implements PostSaveFunction {

	/**
	 * A new capture object per save, so no state carries over. A DCLException becomes an unchecked
	 * PIMInternalException, so a failed capture fails the save itself.
	 */
	public void postsave(PostItemSaveFunctionArguments args) {
		try {
			new CaptureItemDCLPostSave().captureDCL(args);
		} catch (DCLException e) {
			throw new PIMInternalException("Capturing the item changes failed", e);
		}
	}

	public void postsave(PostCategorySaveFunctionArguments args) {
		try {
			new CaptureCategoryDCLPostSave().captureDCL(args);
		} catch (DCLException e) {
			throw new PIMInternalException("Capturing the category changes failed", e);
		}
	}

	/**
	 * Empty bodies let collaboration-area saves go through with nothing captured.
	 */
	public void postsave(PostCollaborationItemSaveFunctionArguments args) {
	}

	public void postsave(PostCollaborationCategorySaveFunctionArguments args) {
	}
}
