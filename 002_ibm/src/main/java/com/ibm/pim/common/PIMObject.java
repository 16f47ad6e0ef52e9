package com.ibm.pim.common;

/**
 * PIMObject - Basic PIMObject functions
 */

public interface PIMObject {

    /**
     * Returns the unique identifier for the PIM entity
     */
    public int getId();

    /**
     * Returns the object type for the PIM entity
     */
    public String getObjectType();

    /**
     * Returns the name of the PIM entity
     */
    public String getName();
    
}
