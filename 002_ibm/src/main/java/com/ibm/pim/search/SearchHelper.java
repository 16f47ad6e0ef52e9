package com.ibm.pim.search;

import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CollaborationArea;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.common.PIMObject;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.organization.OrganizationHierarchy;

import java.util.Collection;

/**
 * The SearchHelper interface serves as a helper for many of the search
 * operations supported by the search package in PIM.
 * <p>
 * This includes the creation and retrieval of saved searches.
 * <p>
 * In addition, all the enumerations and static variables for the other
 * search classes are collected together in this helper class.
 * 
 * 
 * @see SavedSearch
 * @see SearchQuery
 * @see SearchResultSet
 */
public interface SearchHelper {

	/**
	 * The SearchOperator enumeration is used to dictate the operators used in
	 * creating decision conditions.
	 */
	public enum SearchOperator {
		/**
		 * The MATCH_CASE constants are the case-sensitive forms of the operators with the same
		 * base name, for example BEGINS_WITH and BEGINS_WITH_MATCH_CASE.
		 */
		EXACT_MATCH, 
		CONTAINS, 
		BEGINS_WITH, 
		ENDS_WITH, 
		EMPTY, 
		GREATER_THAN_OR_EQUAL_TO, 
		LESS_THAN_OR_EQUAL_TO, 
		GREATER_THAN, 
		LESS_THAN, 
		EQUAL, 
		NOT_EQUAL, 
		IN, 
		BETWEEN, 
		BEGINS_WITH_MATCH_CASE, 
		ENDS_WITH_MATCH_CASE, 
		EQUALS_MATCH_CASE, 
		CONTAINS_MATCH_CASE, 
		/**
		 * The OCCURRENCE_ operators are kept apart from EQUAL and EQUALS_MATCH_CASE, and they also
		 * come in a plain and a case-sensitive form.
		 */
		OCCURRENCE_EQUALS, 
		OCCURRENCE_EQUALS_MATCH_CASE;

	}

	/**
	 * The different types of output collections represented by the result set.
	 */
	public enum SearchResultSetType {
		/**
		 * A result set holds either items or categories, never both. This matches the row
		 * description in SearchResultSet.
		 */
		ITEM_COLLECTION, 
		CATEGORY_COLLECTION;

	};

	/**
	 * The SearchScope enumeration specifies the types of scopes that we can
	 * search in.
	 */
	public enum SearchScope {
		/**
		 * Indicates that we are to retrieve objects within a specific Catalog
		 */
		ENTIRE_CATALOG,
		/**
		 * Indicates that we are to retrieve objects within a specific Hierarchy
		 */
		ENTIRE_HIERARCHY,
		/**
		 * Indicates that we are to retrieve objects within a specific Workflow
		 * step
		 */
		ENTIRE_WORKFLOW_STEP,
		/**
		 * Indicates that we are to retrieve objects within the previous search
		 * scope
		 */
		PREVIOUS_SEARCH
	};

	/**
	 * The enumeration for reserved by in the search helper.
	 */
	public enum ReservedBy {
		AVAILABLE,
		/**
		 * The constant name REVERVED_BY_ME is part of the API. Renaming it breaks valueOf() calls
		 * and callers that use the old name.
		 */
		REVERVED_BY_ME,
		RESERVED_BY_OTHERS,
	};

	/**
	 * The ContainerType enumeration specifies the types of containers a saved
	 * search can belong to.
	 */
	public enum ContainerType {
		/**
		 * These are the values that SavedSearch.getContainerType returns. COL_AREA goes with the
		 * createSavedSearch overload that takes a CollaborationArea and a step.
		 */
		CATALOG, 
		HIERARCHY, 
		COL_AREA
	};

	/**
	 * The SortType enumeration specifies the direction of a sort operation.
	 */
	public enum SortType {
		/**
		 * Indicates that the type of sort operation should be ascending
		 */
		ASCENDING,
		/**
		 * Indicates that the type of sort operation should be descending
		 */
		DESCENDING
	};

	/**
	 * Exposes a mechanism for the creation of a saved search against a specific
	 * catalog.
	 * 
	 * @param c , Parent Catalog
	 * @param name , Human readable descriptive name of the search
	 * @param type , Type of query, TEMPLATE or QUERY
	 * @see SavedSearch
	 */
	public SavedSearch createSavedSearch(Catalog c, String name, SavedSearch.Type type);

	/**
	 * Exposes a mechanism for the creation of a saved search against a specific
	 * hierarchy.
	 * 
	 * @param h , Parent Hierarchy
	 * @param name , Human readable descriptive name of the search
	 * @param type , Type of query, TEMPLATE or QUERY
	 * @see SavedSearch
	 */
	public SavedSearch createSavedSearch(Hierarchy h, String name, SavedSearch.Type type);
	
	/**
	 * Exposes a mechanism for the creation of a saved search against a specific
	 * organization hierarchy.
	 * 
	 * @param h , Parent OrganizationHierarchy
	 * @param name , Human readable descriptive name of the search
	 * @param type , Type of query, TEMPLATE or QUERY
	 * @see SavedSearch
	 */
	public SavedSearch createSavedSearch(OrganizationHierarchy h, String name,  SavedSearch.Type type);

	/**
	 * Creates a saved search against the specified container
	 * 
	 * @param container
	 *            the parent collaboration area
	 * @param step
	 *            the collaboration step
	 * @param name
	 *            the saved search name
	 * @param type
	 *            the saved search type
	 * @return {@link SavedSearch}
	 */
	public SavedSearch createSavedSearch(CollaborationArea container, CollaborationStep step, String name, SavedSearch.Type type);
	
	/**
	 * Retrieves the saved search from the persistent store.
	 * 
	 * @param name
	 *            The human readable descriptive name of the search
	 * @return The SavedSearch
	 */
	public SavedSearch getSavedSearch(String name);

	/**
	 * Gets a collection of all saved searches in the given search type (template or regular search)
	 * 
	 * @return SavedSearch collection
	 */
	public Collection<SavedSearch> getSavedSearches(SavedSearch.Type type);

	/**
	 * Retrieves the default search template for a specific container.
	 * 
	 * @param container
	 *            The container for which the default search template is to be
	 *            retrieved
	 * @return The SavedSearch
	 * @see OrganizationHierarchy
	 * @see SavedSearch
	 * 
	 * @ibm-api
	 */
	public SavedSearch getDefaultSearchTemplate(PIMObject container);

}
