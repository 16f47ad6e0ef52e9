package com.ibm.pim.search;

import java.util.List;

/**
 * The SearchQuery interface is used to carry out all search operation once they
 * have been setup.
 * <p>
 * The decision tree used for the search is set up and saved into the
 * SearchQuery.
 * <p>
 * The execution of the search yields the SearchResultSet.
 * 
 * 
 * @see SearchResultSet
 */
public interface SearchQuery {

	/** The copyright notice */
	public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Carries out the search based upon the SearchQuery object.
	 * <p>
	 * This yields a SearchResultSet.
	 * 
	 * @return the search result set
	 * 
	 * @see SearchResultSet
	 * @see SearchQuery
	 * 
	 * @ibm-api
	 */
	public SearchResultSet execute();

	/**
	 * Get the column types for the search result set
	 * 
	 * @return the column types as a list
	 */
	public List<ColumnType> getColumnTypes();

	/**
	 * Checks if this is an item based query
	 * 
	 * @return true if this is an item based query
	 */
	public boolean isItemQuery();

	/**
	 * Enumeration for search queries. This represents the column type of an
	 * output column as the result of a search.
	 */
	public enum ColumnType {
		/**
		 * The column holds the number type
		 */
		NUMBER,
		/**
		 * The column holds the date type
		 */
		DATE,
		/**
		 * The column holds the string type
		 */
		STRING,
		/**
		 * The column holds the boolean type
		 */
		BOOL,
		/**
		 * The column holds the item type
		 */
		ITEM,
		/**
		 * The column holds the category type
		 */
		CATEGORY,
		/**
		 * The column holds the spec(taxonomy) type
		 */
		SPEC,
		/**
		 * The column holds the catalog type
		 */
		CATALOG,

		/**
		 * The column holds the hierarchy type
		 */
		HIERARCHY,
		/**
		 * The column holds the PK type
		 */
		PK,

		/**
		 * The column holds the user defined log entry type
		 */
		LOGENTRY;
	}

	/**
	 * Enumeration for column second search operation
	 */
	public enum SearchQueryOp {
		/**
		 * Indicates that the second search operation should be a UNION
		 */
		UNION,
		/**
		 * Indicates that the second search operation should be an INTERSECT
		 */
		INTERSECT
	}

}
