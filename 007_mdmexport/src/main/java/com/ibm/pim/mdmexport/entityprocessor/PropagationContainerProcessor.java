package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.mdmexport.component.PropagationGroupComponent;
import com.ibm.pim.mdmexport.entity.PropagationContainerEntity;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.utils.SQLUtils;
import com.ibm.pim.mdmexport.valueobject.PropagationCatalog;
import com.ibm.pim.mdmexport.valueobject.PropagationContainer;
import com.ibm.pim.mdmexport.valueobject.PropagationHierarchy;
import com.ibm.pim.mdmexport.valueobject.PropagationLookup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stateless static helpers. The SQL and parameter order of each statement come from the
 * QueryHelper passed in, except in deleteContainersByNameAndType, which builds its own.
 */
public class PropagationContainerProcessor {
	/**
	 * Get the Propagation Container(s) for the supplied group ID
	 * On return the Map of Propagation Containers is suitably populated. The map is keyed by a string value equivalent to the container type.
	 * 
	 * @param groupId the propagation group ID whose containers are being queried
	 * @param cmpCode the company code
	 * @param queryHelper the query helper object
	 * @return the containers grouped by container type
	 * @throws SQLException
	 * @throws MDMExportException
	 */
	public static Map<String, LinkedHashMap<String, ? extends PropagationContainer>> getPropagationContainersByGroupId(int groupId, String cmpCode, QueryHelper queryHelper) throws SQLException, MDMExportException {
		
		PreparedStatement prepStmt = queryHelper.getReadPropagationContainersByGroupIdStatement();
		
		prepStmt.setInt(1, groupId);
		prepStmt.setString(2, cmpCode);

		ResultSet rsContainers = prepStmt.executeQuery();

		// The result always holds the CATALOG, HIERARCHY and LOOKUP_TABLE keys. With no rows, each
		// key maps to an empty map.
		Map<String, LinkedHashMap<String, ? extends PropagationContainer>> typeToContainers = processByContainerTypeAndName(rsContainers);
		
		return typeToContainers;
	}

	/**
	 * Process the result set row by row and populate the entity bean and the value object for each container.
	 * Then store them in a map.
	 * The return map is structured as:
	 * 		[ContainerType : Value]
	 * where:
	 * 		ContainerType is an enumerated string of ContainerType. For example: CATALOG, HIERARCHY etc
	 * 		Value is a map of Containers of the (above associated) Container type keyed by the container name. 
	 * 		   The value of the inner map is some sub type of  PropagationContainer value objects. e.g. PropagationCatalog
	 * 
	 * @param rsContainers the result set of containers
	 * @return the containers grouped by container type
	 * @throws SQLException 
	 */
	private static Map<String, LinkedHashMap<String, ? extends PropagationContainer>> processByContainerTypeAndName(ResultSet rsContainers) throws SQLException 
	{
		PropagationContainerEntity containerEntity; 
		PropagationContainer container;
		
		// One map per container type known to PropagationGroupComponent
		Map<String, LinkedHashMap<String, ? extends PropagationContainer>> typeToPropagationGroup = new HashMap<String, LinkedHashMap<String, ? extends PropagationContainer>>();
		// Insertion order keeps the query's row order within each type. A later row with the same
		// name replaces the earlier one but keeps the earlier one's position.
		LinkedHashMap<String, PropagationCatalog> propagationCtgs = new  LinkedHashMap<String, PropagationCatalog>();
		LinkedHashMap<String, PropagationHierarchy> propagationHiers = new  LinkedHashMap<String, PropagationHierarchy>();
		LinkedHashMap<String, PropagationLookup> propagationLkps = new LinkedHashMap<String, PropagationLookup>();
		
		// Set up the map as initially containing those types as keys, with each value being a map of containers of
		// that type, keyed by container name
		typeToPropagationGroup.put(PropagationGroupComponent.ContainerType.CATALOG.name(), propagationCtgs);
		typeToPropagationGroup.put(PropagationGroupComponent.ContainerType.HIERARCHY.name(), propagationHiers);
		typeToPropagationGroup.put(PropagationGroupComponent.ContainerType.LOOKUP_TABLE.name(), propagationLkps);
		
		// now process each result set row and store it
		for (;rsContainers.next(); ) {
			containerEntity = PropagationContainerProcessor.processRecord(rsContainers);
			
			container = null;
			
			// Rows of any other type are read and then dropped. A null type column throws
			// NullPointerException here.
			if ( containerEntity.getContainerType().equals(PropagationGroupComponent.ContainerType.CATALOG.name())) {
				container = new PropagationCatalog(containerEntity);
				propagationCtgs.put(container.getContainerName(), (PropagationCatalog)container);
			} else if ( containerEntity.getContainerType().equals(PropagationGroupComponent.ContainerType.HIERARCHY.name()) ) {
				container = new PropagationHierarchy(containerEntity);
				propagationHiers.put(container.getContainerName(), (PropagationHierarchy)container);
			} else if ( containerEntity.getContainerType().equals(PropagationGroupComponent.ContainerType.LOOKUP_TABLE.name()) ) {
				container = new PropagationLookup(containerEntity);
				propagationLkps.put(container.getContainerName(), (PropagationLookup)container);
			}
		}

		return typeToPropagationGroup;
	}
	
	/**
	 * Process the row of the result set of containers and convert each into a container entity
	 * @param rsContainers the result set positioned on the row to read
	 * @return the container entity for the row
	 * @throws SQLException
	 */
	private static PropagationContainerEntity processRecord(ResultSet rsContainers) throws SQLException {
		PropagationContainerEntity containerEntity;

		// get columns for the row
		String cmpCode = rsContainers.getString(1);
		// Columns are read by position: company code, container id, group id, name, type, export
		// order. A NULL integer column comes back as 0.
		int containerId = rsContainers.getInt(2);
		int groupId = rsContainers.getInt(3);
		String containerName = rsContainers.getString(4);
		String containerType = rsContainers.getString(5);
		int orderForExport = rsContainers.getInt(6);
		
		containerEntity = new PropagationContainerEntity(containerName, containerType, cmpCode, containerId, groupId, orderForExport);
		
		return containerEntity;
	}

	/**
	 * Update the order for export of the container
	 * @param queryHelper the query helper object
	 * @param container the container to update
	 * @return true if exactly one row was updated
	 * @throws SQLException
	 * @throws MDMExportException
	 */
	public static boolean updatePropagationContainer(QueryHelper queryHelper, PropagationContainer container) throws SQLException, MDMExportException {

		PreparedStatement prepStmt = null;
		
		prepStmt = queryHelper.getUpdatePropagationContainerForOrderOfExportStatement();
		
		prepStmt.setInt(1, container.getOrderForExport());
		prepStmt.setInt(2, container.getPropagationContainerId());
		prepStmt.setInt(3, container.getPropagationGroupId());
		prepStmt.setString(4, container.getCompanyCode());
			
		int count = prepStmt.executeUpdate();
		
		// False both when no row matched the container id, group id and company code, and when
		// more than one did.
		return (count == 1);
	}
	
	/**
	 * The new id is written to the container before the insert runs, so the container keeps it
	 * even when the insert throws or affects no row. Returns true only when exactly one row is
	 * inserted.
	 */
	public static boolean insertPropagationContainer(QueryHelper queryHelper, PropagationContainer container) throws SQLException, MDMExportException {
		
		PreparedStatement prepStmt = null;

		// get the next sequence for the propagation container ID
		int sequence = PropagationContainerProcessor.getNextSeqForPropagationContainer(queryHelper);
		
		// update the container with the propagation container ID once we have it
		container.setPropagationContainerId(sequence);
		
		prepStmt = queryHelper.getInsertPropagationContainerStatement();
		
		prepStmt.setString(1, container.getCompanyCode());
		prepStmt.setInt(2, sequence);
		prepStmt.setInt(3, container.getPropagationGroupId());
		prepStmt.setString(4, container.getContainerName());
		prepStmt.setString(5, container.getContainerType());
		prepStmt.setInt(6, container.getOrderForExport());

		int count = prepStmt.executeUpdate();

		return (count == 1);
	}

	/**
	 * Get the next sequence for a new propagation container. This should be used to set the propagationContainerId
	 * when the container is inserted into the database.
	 * @param queryHelper the query Helper object.
	 * @return the next sequence number, or -1 if none was returned
	 * @throws SQLException 
	 * @throws MDMExportException 
	 */
	private static int getNextSeqForPropagationContainer(QueryHelper queryHelper)
		throws SQLException, MDMExportException {

		PreparedStatement prepStmt = null;

		prepStmt = queryHelper.getReadNextSeqForPropagationContainerIdStatement();

		ResultSet rsSequence = prepStmt.executeQuery();

		// Stays -1 when the sequence query returns no row, and insertPropagationContainer then
		// binds -1 as the id unchanged.
		int sequence = -1;

		if (rsSequence.next()) {
			sequence = rsSequence.getInt(1);
		}

		return sequence;
	}

	public static void deleteContainersByNameAndType(QueryHelper queryHelper, Collection<String> removedContainers, String containerType, int groupId, String cmpCode) throws SQLException {
		// Only rows matching the name list and all three other conditions are deleted. The type
		// and company code pass through escapeLiteral, and the group id is appended as a number.
		String deleteSql = "DELETE FROM TEXP_PCN_PROPAGATION_CONTAINER " +
			"WHERE " + SQLUtils.fixInStatement("PCN_CONTAINER_NAME", removedContainers) +
				" AND PCN_CONTAINER_TYPE='" + escapeLiteral(containerType) + "'" +
				" AND PCN_PRG_ID=" + groupId +
				" AND PCN_COMPANY_CODE='" + escapeLiteral(cmpCode) + "'";

		queryHelper.executeUpdate(deleteSql);
	}

	// Doubles single quotes so the value cannot end the SQL string literal
	private static String escapeLiteral(String value) {
		// O'Neil becomes O''Neil. A null value stays null, and the caller's concatenation then
		// writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	public static void deleteContainersForGroup(QueryHelper queryHelper, int groupId) throws MDMExportException, SQLException {
		PreparedStatement prepStmt = null;
		
		prepStmt = queryHelper.getDeleteContainersForGroupStatement();
		
		prepStmt.setInt(1, groupId);
		
		// The update count is discarded, so a group with no containers deletes nothing and raises
		// no error.
		prepStmt.executeUpdate();
	}
}
