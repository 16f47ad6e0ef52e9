package com.ibm.pim.collaboration;

import com.ibm.pim.workflow.ExitValue;

/**
 * CollaborationStepTransitionConfiguration Defines the things to do on a step
 * transition.
 */
public interface CollaborationStepTransitionConfiguration {
	
	/**
	 * The exit value set here for an object is read back by getExitValue. removeFromTransition
	 * clears it, so the object then has no per-object value, and getDefaultExitValue returns the
	 * EV_UNDEFINED sentinel rather than null when no default is set.
	 */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * getDefaultExitValue - Gets the default exit value that is set for this CST.
	 * If no default is set returns a Workflow.EV_UNDEFINED value
	 * 
	 * @return ExitValue - Returns the default exit value, or Workflow.EV_UNDEFINED.
	 */
	public ExitValue getDefaultExitValue();

	/**
	 * getExitValue Returns the exit value for the CollaborationObject.
	 * 
	 * @param collaborationObject
	 * @return ExitValue Returns the exit value that is assigned by the collaborationObject.
	 */
	public ExitValue getExitValue(CollaborationObject collaborationObject);

	/**
	 * setExitValue - Sets the exit value for a specified collaborationObject
	 * 
	 * @param collaborationObject
	 * @param value
	 */
	public void setExitValue(CollaborationObject collaborationObject, ExitValue value);

	/**
	 * removeFromTransition removes the exit value for a collaborationObject
	 * 
	 * @param collaborationObject
	 */
	public void removeFromTransition(CollaborationObject collaborationObject);
}
