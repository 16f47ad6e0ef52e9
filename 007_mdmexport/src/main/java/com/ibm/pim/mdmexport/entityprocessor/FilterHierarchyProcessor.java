/*
 * Reads and writes filter hierarchy rows for propagation containers, turning each row into a
 * FilterHierarchy value object through processRecord. Reads bind the company code and a container
 * or group id, then map the ResultSet into a flat list or a map grouped by container id. Inserts
 * and deletes bind their parameters and call executeUpdate on statements obtained from the
 * QueryHelper.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.mdmexport.entity.FilterHierarchyEntity;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.FilterHierarchy;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterHierarchyProcessor{

	//populates List<FilterHierarchy> from provided ResultSet
	private static List<FilterHierarchy> process(ResultSet rsHierarchy) throws SQLException {
		List<FilterHierarchy> lsHierarchy = new ArrayList <FilterHierarchy>();
		while(rsHierarchy.next())
		{
			FilterHierarchyEntity filterHier = processRecord(rsHierarchy);
			lsHierarchy.add(new FilterHierarchy(filterHier));
		}
		return lsHierarchy;

	}

	/**
	 * Column positions are 1 company code, 2 container id, 3 hierarchy name; this entity's
	 * constructor takes name, id, code, which is not the order used by FilterAttrCollectionEntity.
	 */
	private static FilterHierarchyEntity processRecord(ResultSet rsHierarchy) throws SQLException{  	  
		String cmpCode = rsHierarchy.getString (1);
		int propCatlgoryId = rsHierarchy.getInt(2);
		String hierarchyName = rsHierarchy.getString(3);
		return new FilterHierarchyEntity (hierarchyName,propCatlgoryId,cmpCode);
	}

	//groups FilterHierarchy records by propagation container id
	private static Map<Integer, List<FilterHierarchy>> processByContainerId(ResultSet rsFilterHierarchy) throws SQLException {
		// Groups rows by container id; for example, rows for containers 3, 3, 8 yield two keys,
		// with key 3 holding two hierarchies in result order.
		Map<Integer, List<FilterHierarchy>> mContainerIdToFilterHierarchyList = new HashMap <Integer,List<FilterHierarchy>>();

		while(rsFilterHierarchy.next()){
			FilterHierarchyEntity filterHierarchy = processRecord(rsFilterHierarchy);
			List<FilterHierarchy> lsFilterHierarchy = mContainerIdToFilterHierarchyList.get(filterHierarchy.getPropagationContainerId());
			if(lsFilterHierarchy == null){
				lsFilterHierarchy = new ArrayList<FilterHierarchy>();
				mContainerIdToFilterHierarchyList.put(filterHierarchy.getPropagationContainerId(), lsFilterHierarchy);
			}
			lsFilterHierarchy.add(new FilterHierarchy(filterHierarchy));
		}
		return mContainerIdToFilterHierarchyList;
	}


	//inserts a FilterHierarchy record
	public static void insertFilterHierarchy(QueryHelper queryHelper, FilterHierarchy filterHier) throws SQLException, MDMExportException{
		// Binds company code, container id, then hierarchy name, the same order in which
		// processRecord reads the columns.
		PreparedStatement prepStmt = queryHelper.getInsertFilerHierarchyStatement();
		prepStmt.setString(1, filterHier.getCompanyCode());
		prepStmt.setInt(2, filterHier.getPropagationContainerId());
		prepStmt.setString(3, filterHier.getHierarchyName());
		prepStmt.executeUpdate();
	}

	public static void deleteFilterHierarchyForContainer(QueryHelper queryHelper,String cmpCode, int containerId)throws SQLException, MDMExportException{
		PreparedStatement prepStmt = null;
		prepStmt = queryHelper.getDeleteFilterHierarchyStatement();
		// Container id goes to parameter 1 and company code to parameter 2.
		prepStmt.setInt (1, containerId);
		prepStmt.setString (2, cmpCode);
		prepStmt.executeUpdate();
	}

	/**
	 * Despite its name, the method filters by company code and container id only; no catalog name
	 * is bound.
	 */
	public static List< FilterHierarchy> getFilterHierarchiesByCatalogNameAndGroupId (int contId,String cmpCode,QueryHelper queryHelper) throws MDMExportException, SQLException{
		PreparedStatement prepStmt = queryHelper.getReadFilterHiersByCtgIdAndCmpCodeStatement();
		prepStmt.setString(1, cmpCode);
		prepStmt.setInt (2, contId);

		//execute query and return a ResultSet containing FilterHierarchy records

		ResultSet rsFilterHiers = prepStmt.executeQuery();

		// Returns an empty list when no hierarchy rows match.
		List< FilterHierarchy> lsFilterHierarchy = process(rsFilterHiers);

		return lsFilterHierarchy;
	}


	public static Map<Integer, List<FilterHierarchy>> getFilterHierarchiesByGroupId (int groupId,String cmpCode, QueryHelper queryHelper) throws MDMExportException, SQLException{
		PreparedStatement prepStmt = queryHelper.getReadFilterHiersByPrgIdAndCmpCodeStatement();

		// Company code fills positions 1 and 3 around the group id at position 2.
		prepStmt.setString(1, cmpCode);
		prepStmt.setInt(2, groupId);
		prepStmt.setString(3, cmpCode);
		//execute query and return a ResultSet containing FilterHierarchy records
		ResultSet rsFilterHier = prepStmt.executeQuery();
		// Containers without matching hierarchies do not appear as keys, so callers get null from
		// get for them.
		return processByContainerId (rsFilterHier);
	}

	/**
	 * Removes hierarchy rows for a whole group using only the group id, without any company code.
	 */
	public static void deleteFilterHierarchyForGroup(QueryHelper queryHelper,  int groupId)throws MDMExportException, SQLException{
		PreparedStatement prepStmt = null;
		prepStmt = queryHelper.getDeleteFilterHiersForGroupStatement();
		prepStmt.setInt(1, groupId);    	 
		prepStmt.executeUpdate();
	}    
}
