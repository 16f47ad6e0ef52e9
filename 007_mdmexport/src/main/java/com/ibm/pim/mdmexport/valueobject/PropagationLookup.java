/*
 * Marks a propagation container as a lookup table, adding nothing to PropagationContainer and
 * built either from explicit fields or from a stored container entity.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.entity.PropagationContainerEntity;

/** 
 * Represents a lookup table taking part in a propagation group
 */
public class PropagationLookup extends PropagationContainer
{
	public PropagationLookup(String containerName, 
							  String containerType,
							  String cmpCode,
							  int    containerId, 
							  int    groupId,
							  int orderForExport)
	  {
		  super(containerName, containerType,cmpCode, containerId, groupId,orderForExport);
	  }	
	  
	  /**
	   * Leaves reading the entity's fields entirely to the superclass constructor.
	   */
	  public PropagationLookup(PropagationContainerEntity containerEntity)
	  {
		  super(containerEntity);
	  }
	
}
