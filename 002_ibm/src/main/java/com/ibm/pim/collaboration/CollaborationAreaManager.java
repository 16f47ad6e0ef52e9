package com.ibm.pim.collaboration;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.common.Manager;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.Performer;
import com.ibm.pim.workflow.Workflow;

import java.util.Collection;

/**
 * Manages collaboration areas
 * 
 * 
 */
public interface CollaborationAreaManager extends Manager
{
    /**
     * Create an item collaboration area
     * 
     * @param name The collaboration area name
     * @param workflow The workflow for the collaboration area
     * @param catalog The catalog associated with the collaboration area
     * 
     * @return The collaboration area that was created
     */
    public ItemCollaborationArea createItemCollaborationArea(String name, Workflow workflow, Catalog catalog);

    /**
     * Create a category collaboration area
     * 
     * @param name The collaboration area name
     * @param workflow The workflow for the collaboration area
     * @param hierarchy The hierarchy associated with the collaboration area
     * 
     * @return The collaboration area that was created
     */
    public CategoryCollaborationArea createCategoryCollaborationArea(String name, Workflow workflow, Hierarchy hierarchy);

    /**
     * Get the list of all collaboration areas
     * 
     * @return The list of collaboration areas.
     */
    public Collection<CollaborationArea> getCollaborationAreas();

    /**
     * Returns the list of all non-empty collaboration areas in PIM
     * 
     * @return List of all non-empty collaboration areas.
     */
    public Collection<CollaborationArea> getNonEmptyCollaborationAreas();

    /**
     * Get the list of collaboration areas that the performer can check in to
     * 
     * @param performer The performer
     * 
     * @return The list of collaboration areas
     */
    public Collection<CollaborationArea> getCollaborationAreas(Performer performer);

    /**
     * Get a collaboration area based on the name
     * 
     * @param name The name of the collaboration area
     * 
     * @return The collaboration area that is retrieved
     */
    public CollaborationArea getCollaborationArea(String name);

}
