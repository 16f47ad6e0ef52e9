/*
 * Maps filter attribute collection rows to FilterAttrCollection value objects and writes or
 * deletes those rows, using statements from a QueryHelper. Both read paths bind their parameters,
 * run the query and pass the ResultSet to a private mapper. That mapper reads each row through
 * processRecord and returns either a flat list or a map keyed by propagation container id. Reads
 * close the ResultSet and statement in a finally block. Inserts and deletes close the statement
 * after executeUpdate.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.mdmexport.entity.FilterAttrCollectionEntity;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.FilterAttrCollection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers mapping filter attribute collection rows to value objects; they declare
 * SQLException.
 */
public class FilterAttrCollectionProcessor{

	//populates List<FilterAttrCollection> from provided ResultSet
	private static List<FilterAttrCollection> process(ResultSet rsAttrColl) throws SQLException {
		// An empty ResultSet yields an empty list, not null.
		List<FilterAttrCollection> lsAttrColl = new ArrayList <FilterAttrCollection>();
		while(rsAttrColl.next())
		{
			FilterAttrCollectionEntity filterAttrColl = processRecord(rsAttrColl);
			lsAttrColl.add(new FilterAttrCollection(filterAttrColl));

		}
		return lsAttrColl;

	}

	private static FilterAttrCollectionEntity processRecord(ResultSet rsAttrColl) throws SQLException{  	  
		// Columns are read by position: 1 company code, 2 container id, 3 collection name; the
		// entity constructor takes them as name, code, id, so reordering either side mixes up
		// values.
		String cmpCode = rsAttrColl.getString (1);
		int propCatlgoryId = rsAttrColl.getInt(2);
		String attrCollName = rsAttrColl.getString(3);
		return new FilterAttrCollectionEntity (attrCollName,cmpCode,propCatlgoryId);
	}

	//inserts a FilterAttrCollection record
	public static void insertFilterAttrCollection(QueryHelper queryHelper,FilterAttrCollection filterAttrColl) throws SQLException, MDMExportException{
		// Insert parameters run company code, container id, name, matching the read column order.
		PreparedStatement prepStmt = queryHelper.getInsertPropagationAttrCollStatement();
		prepStmt.setString(1, filterAttrColl.getCompanyCode());
		prepStmt.setInt(2, filterAttrColl.getPropagationContainerId());
		prepStmt.setString(3, filterAttrColl.getAttrCollectionName());
		prepStmt.executeUpdate();
		prepStmt.close();
	}

	public static void deleteFilterAttrCollForContainer(QueryHelper queryHelper,String cmpCode, int containerId)throws SQLException, MDMExportException{
		PreparedStatement prepStmt = null;
		prepStmt = queryHelper.getDeletePropagationAttrCollStatement();
		// The delete statement takes container id first and company code second, the reverse of
		// the insert binding.
		prepStmt.setInt (1, containerId);
		prepStmt.setString (2, cmpCode);
		prepStmt.executeUpdate();
		prepStmt.close();
	}

	public static List<FilterAttrCollection> getFilterAttrCollectionsByContainerId (int contId,String cmpCode,QueryHelper queryHelper) throws MDMExportException, SQLException{

		PreparedStatement prepStmt = queryHelper.getReadFilterAttrCollsByContainerId();    	   
		prepStmt.setString(1, cmpCode);
		prepStmt.setInt(2, contId);

		//execute query and return a ResultSet containing FilterAttrCollection records
		ResultSet rsFilterAttrColl = prepStmt.executeQuery();

		// The finally block closes the ResultSet and statement even when mapping a row throws.
		try {
			return process(rsFilterAttrColl);
		} finally {
			rsFilterAttrColl.close();
			prepStmt.close();
		}
	}

	public static Map<Integer, List<FilterAttrCollection>> getFilterAttrCollectionsByGroupId (int groupId,String cmpCode, QueryHelper queryHelper) throws MDMExportException, SQLException{
		PreparedStatement prepStmt = queryHelper.getReadFilterAttrCollsByPrgIdAndCmpCodeStatment();   

		// Company code is bound at both positions 1 and 3, so the statement uses it twice, with
		// the group id between.
		prepStmt.setString(1, cmpCode);
		prepStmt.setInt(2, groupId);
		prepStmt.setString(3, cmpCode);
		//execute query and return a ResultSet containing FilterAttrCollection records
		ResultSet rsFilterAttrColl = prepStmt.executeQuery();
		try {
			return processByContainerId (rsFilterAttrColl);
		} finally {
			rsFilterAttrColl.close();
			prepStmt.close();
		}
	}

	//groups FilterAttrCollection records by propagation container id
	private static Map<Integer, List<FilterAttrCollection>> processByContainerId(ResultSet rsFilterAttrColl) throws SQLException {
		// Example: rows (A,5,x), (A,5,y), (A,7,z) give {5:[x,y], 7:[z]}; lists keep ResultSet
		// order, but map iteration order is unspecified.
		Map<Integer, List<FilterAttrCollection>> mContainerIdToFilterAttrCollList = new HashMap <Integer,List<FilterAttrCollection>>();

		while(rsFilterAttrColl.next()){
			FilterAttrCollectionEntity filterAttrColl = processRecord(rsFilterAttrColl);
			// The int container id is autoboxed to Integer for lookup; a null result means the
			// first row for that container, so a new list is created and stored.
			List<FilterAttrCollection> lsFilterAttrColl = mContainerIdToFilterAttrCollList.get(filterAttrColl.getPropagationContainerId());
			if(lsFilterAttrColl == null){
				lsFilterAttrColl = new ArrayList<FilterAttrCollection>();
				mContainerIdToFilterAttrCollList.put(filterAttrColl.getPropagationContainerId(), lsFilterAttrColl);
			}
			lsFilterAttrColl.add(new FilterAttrCollection(filterAttrColl));
		}
		return mContainerIdToFilterAttrCollList;
	}

	/**
	 * Deletes by group id alone, with no company code bound.
	 */
	public static void deleteFilterAttrCollForGroup(QueryHelper queryHelper, int groupId)throws MDMExportException, SQLException{
		PreparedStatement prepStmt = null;
		prepStmt = queryHelper.getDeletePropagationAttrCollForGroupStatement();
		prepStmt.setInt(1, groupId);    	

		prepStmt.executeUpdate();
		prepStmt.close();
	}   

}
