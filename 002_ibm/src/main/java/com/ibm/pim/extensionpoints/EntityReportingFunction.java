package com.ibm.pim.extensionpoints;

import com.ibm.pim.common.PIMObject;

import java.util.Set;

/**
 * function reporting entity types and counts per container.
 */
public interface EntityReportingFunction
{
    /**
     * get the set of container names for the provided type
     * that are applicable to this exit.
     *
     * @param containerType catalog, hierarchy, lookup table, or orghierarchy
     * @return set of applicable container names
     */
    public Set<String> getApplicableContainerNames(ContainerType containerType);
    /**
     * get the set of container names for the provided type
     * that are not applicable to this exit.
     *
     * @param containerType catalog, hierarchy, lookup table, or orghierarchy
     * @return set of non-applicable container names
     */
    public Set<String> getNonApplicableContainerNames(ContainerType containerType);

    /**
     * get a Set of entity types found within the provided container
     *
     * @param pimObject the container / object to find entities for
     * @param containerType Catalog, Hierarchy, etc.
     * @return Set of string entities
     */
    public Set<String> getEntityTypes(PIMObject pimObject, ContainerType containerType);


    /**
     * get the number of named entityType for the object
     *
     * @param pimObject the container to search
     * @param containerType the container type
     * @param entityType the name of the entity type (i.e. showing from getEntityTypes)
     * @return the count of the named entities for the object
     */
    public int getEntityCountByType(PIMObject pimObject, ContainerType containerType, String entityType);

    /**
     * get a short comment to place in the cell.
     *
     * @param pimObject  the container object to query
     * @param containerType catalog, hierarchy, lookuptable, orghierarchy
     * @return String the cell comment for the container / object.
     */
    public String getComment(PIMObject pimObject, ContainerType containerType);




    /**
     * kinds of container reported on.
    */
    public static enum ContainerType {
        /**
         * Container kinds given to each reporting method; every method receives one so it can
         * handle each kind separately.
         */
        CATALOG,
        /**
         * Hierarchy containers.
         */
        HIERARCHY,
        /**
         * Lookup table containers.
         */
        LOOKUPTABLE,
        /**
         * Organization hierarchy containers.
         */
        ORGANIZATIONHIERARCHY
    }
}
