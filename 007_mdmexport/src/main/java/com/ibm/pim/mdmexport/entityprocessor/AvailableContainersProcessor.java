/*
 * Looks up which catalogs, hierarchies and lookup tables are available to a propagation group for
 * one company, either for a new group or for an existing group given by id. Each public method
 * binds the company code, and the group id where there is one, into a statement from QueryHelper.
 * It runs the statement and hands the rows to processByContainerType, which files each row's name
 * under its type. The result map always holds exactly the keys CATALOG, HIERARCHY and
 * LOOKUP_TABLE, so callers get empty lists rather than missing keys when nothing matches.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.mdmexport.component.PropagationGroupComponent.ContainerType;
import com.ibm.pim.mdmexport.exception.MDMExportException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableContainersProcessor {

	/**
	 * Names keep result-set order within each list, and a row whose type column matches none of
	 * the three enum names is dropped.
	 */
	private static Map<String, List<String>> processByContainerType(ResultSet rsContainers)
			throws SQLException {
		Map<String, List<String>> typeToContainers = new HashMap<String, List<String>>();
		List<String> lsCtgs = new ArrayList<String>();
		List<String> lsHiers = new ArrayList<String>();
		List<String> lsLkps = new ArrayList<String>();

		// The keys are added before any row is read, so an empty result still yields three empty
		// lists.
		typeToContainers.put(ContainerType.CATALOG.name(), lsCtgs);
		typeToContainers.put(ContainerType.HIERARCHY.name(), lsHiers);
		typeToContainers.put(ContainerType.LOOKUP_TABLE.name(), lsLkps);

		while (rsContainers.next()) {
			String[] containerNameAndType = processRecord(rsContainers);
			if (containerNameAndType[1].equals(ContainerType.CATALOG.name())) {
				lsCtgs.add(containerNameAndType[0]);
			} else if (containerNameAndType[1].equals(ContainerType.HIERARCHY.name())) {
				lsHiers.add(containerNameAndType[0]);
			} else if (containerNameAndType[1].equals(ContainerType.LOOKUP_TABLE.name())) {
				lsLkps.add(containerNameAndType[0]);
			}

		}
		return typeToContainers;
	}

	/**
	 * Reads by position, so the query must select the container name first and its type name
	 * second.
	 */
	private static String[] processRecord(ResultSet rsContainers) throws SQLException {
		String containerName = rsContainers.getString(1);
		String containerType = rsContainers.getString(2);
		return new String[] { containerName, containerType };
	}
	
	public static Map<String, List<String>> getAvailablePropagationContainersForNewGroup(
			String cmpCode, QueryHelper queryHelper) throws MDMExportException, SQLException {

		PreparedStatement prepStmt = queryHelper.getReadAvailableContainersForNewGroupStatement();
		// All six placeholders take the same company code.
		prepStmt.setString(1, cmpCode);
		prepStmt.setString(2, cmpCode);
		prepStmt.setString(3, cmpCode);
		prepStmt.setString(4, cmpCode);
		prepStmt.setString(5, cmpCode);
		prepStmt.setString(6, cmpCode);

		ResultSet rsContainers = prepStmt.executeQuery();
		Map<String, List<String>> typeToContainerNames = processByContainerType(rsContainers);
		rsContainers.close();
		prepStmt.close();
		return typeToContainerNames;
	}
	
	public static Map<String, List<String>> getAvailablePropagationContainersForGroupId(int groupId,
			String cmpCode, QueryHelper queryHelper) throws MDMExportException, SQLException {
		
		PreparedStatement prepStmt = queryHelper.getReadAvailableContainersForGroupIdStatement();
		// The pattern of company, group id, company repeats three times and must match the
		// placeholder order in the statement's SQL text.
		prepStmt.setString(1, cmpCode);
		prepStmt.setInt(2, groupId);
		prepStmt.setString(3, cmpCode);
		prepStmt.setString(4, cmpCode);
		prepStmt.setInt(5, groupId);
		prepStmt.setString(6, cmpCode);
		prepStmt.setString(7, cmpCode);
		prepStmt.setInt(8, groupId);
		prepStmt.setString(9, cmpCode);
		
		ResultSet rsContainers = prepStmt.executeQuery();
		Map<String, List<String>> typeToContainerNames = processByContainerType(rsContainers);
		rsContainers.close();
		prepStmt.close();
		return typeToContainerNames;
	}
	
}
