/*
 * Reads, inserts, updates and deletes propagation group rows through JDBC statements obtained from
 * a QueryHelper. Each result row becomes a PropagationGroupEntity wrapped in a PropagationGroup.
 * Every read goes through processRecord, so every read statement must return the same nine columns
 * in the same order. Each public method binds parameters, runs its statement and closes it itself.
 * The write methods report success only when exactly one row was affected.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.mdmexport.entity.PropagationGroupEntity;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PropagationGroupProcessor {

    /**
     * Walks the cursor to the end, giving one group per row in result order; an empty result
     * yields an empty list, never null.
     */
    private static List<PropagationGroup> process(ResultSet rsGroup) throws SQLException {
        List<PropagationGroup> groups = new ArrayList<PropagationGroup>();
        while (rsGroup.next()) {
            PropagationGroupEntity group = processRecord(rsGroup);
            groups.add(new PropagationGroup(group));
        }
        return groups;
    }

    /**
     * Reads by position: 1 company code, 2 group id, 3 name, 4 description, 5 synchronization
     * style, 6 synchronization mode, 7 report name, 8 deployed state, 9 distribution parameter
     * key. The entity constructor takes the id before the company code and the report name before
     * the two synchronization values, so its argument order differs from the column order.
     */
    private static PropagationGroupEntity processRecord(ResultSet rsGroup) throws SQLException {
        String cmpCode = rsGroup.getString(1);
        int groupId = rsGroup.getInt(2);
        String groupName = rsGroup.getString(3);
        String groupDesc = rsGroup.getString(4);
        String synchronizationStyle = rsGroup.getString(5);
        String synchronizationMode = rsGroup.getString(6);
        String reportName = rsGroup.getString(7);
        String deployedState = rsGroup.getString(8);
        String distribParamKey = rsGroup.getString(9);

        return new PropagationGroupEntity(groupId, cmpCode, groupName, groupDesc, reportName, synchronizationStyle,
                synchronizationMode, deployedState, distribParamKey);
    }

    public static boolean updatePropagationGroup(PropagationGroup group, QueryHelper queryHelper) throws SQLException,
            MDMExportException {
        PreparedStatement prepStmt = null;
        prepStmt = queryHelper.getUpdatePropagationGroupStatement();
        // Parameters 1 to 7 carry the editable values, and 8 and 9 carry the group id and company
        // code, so the update statement's placeholders must follow this order.
        prepStmt.setString(1, group.getPropagationName());
        prepStmt.setString(2, group.getPropagationDesc());
        prepStmt.setString(3, group.getSynchronizationStyle());
        prepStmt.setString(4, group.getSynchronizationMode());
        prepStmt.setString(5, group.getReportName());
        prepStmt.setString(6, group.getDeployedStatus());
        prepStmt.setString(7, group.getDistributionParamKey());
        prepStmt.setInt(8, group.getPropagationGroupId());
        prepStmt.setString(9, group.getCompanyCode());

        int rowsUpdated = prepStmt.executeUpdate();
        prepStmt.close();
        // Zero matching rows or more than one both give false.
        return rowsUpdated == 1;
    }

    public static boolean insertPropagationGroup(PropagationGroup group, QueryHelper queryHelper) throws SQLException,
            MDMExportException {
        PreparedStatement prepStmt = null;

        // get Next Val
        int groupId = getNextSeqForPropagationGroup(queryHelper); // query to get nextseq
        // The fetched id is stored on the caller's group before binding, so afterwards the object
        // carries the new id, or -1 if the sequence query returned no row.
        group.setPropagationGroupId(groupId);

        prepStmt = queryHelper.getInsertPropagationGroupStatement();
        // Insert order differs from update order: company code and id come first here, then the
        // seven editable values.
        prepStmt.setString(1, group.getCompanyCode());
        prepStmt.setInt(2, group.getPropagationGroupId());
        prepStmt.setString(3, group.getPropagationName());
        prepStmt.setString(4, group.getPropagationDesc());
        prepStmt.setString(5, group.getSynchronizationStyle());
        prepStmt.setString(6, group.getSynchronizationMode());
        prepStmt.setString(7, group.getReportName());
        prepStmt.setString(8, group.getDeployedStatus());
        prepStmt.setString(9, group.getDistributionParamKey());

        int rowsUpdated = prepStmt.executeUpdate();
        prepStmt.close();
        return rowsUpdated == 1;
    }

    static int getNextSeqForPropagationGroup(QueryHelper queryHelper) throws SQLException, MDMExportException {
        // -1 is what the caller receives when the sequence statement yields no row; only the first
        // column of the first row is read.
        int groupId = -1;

        PreparedStatement prepStmt1 = queryHelper.getReadNextValForPropagationGroupStatement();
        ResultSet rsSeq = prepStmt1.executeQuery();
        if (rsSeq.next()) {
            groupId = rsSeq.getInt(1);
        }
        rsSeq.close();
        prepStmt1.close();
        return groupId;
    }

    public static PropagationGroup getPropagationGroupById(int groupId, QueryHelper queryHelper) throws SQLException,
            MDMExportException {
        PreparedStatement prepStmt = queryHelper.getReadPropagationGroupById();
        prepStmt.setInt(1, groupId);
        ResultSet rsGroup = prepStmt.executeQuery();
        // Null when no group has this id.
        PropagationGroup group = processSingleRecord(rsGroup);

        rsGroup.close();
        prepStmt.close();
        return group;
    }

    public static PropagationGroup getPropagationGroupByNameAndCompany(String groupName, String cmpCode,
            QueryHelper queryHelper) throws SQLException, MDMExportException {

        PreparedStatement prepStmt = queryHelper.getReadPropagationGroupByNameAndCompanyStatement();
        prepStmt.setString(1, groupName);
        prepStmt.setString(2, cmpCode);
        ResultSet rsGroups = prepStmt.executeQuery();

        PropagationGroup group = processSingleRecord(rsGroups);

        rsGroups.close();
        prepStmt.close();
        return group;
    }

    /**
     * Only the first row is mapped; any further rows are ignored, and an empty result gives null.
     */
    private static PropagationGroup processSingleRecord(ResultSet rsGroups) throws SQLException {
        PropagationGroup group = null;
        if (rsGroups.next()) {
            PropagationGroupEntity groupEntity = processRecord(rsGroups);
            group = new PropagationGroup(groupEntity);
        }
        return group;
    }

    public static List<PropagationGroup> getPropagationGroupsByCompany(String cmpCode, QueryHelper queryHelper)
            throws MDMExportException, SQLException {
        PreparedStatement prepStmt = queryHelper.getReadPropagationGroupByCompanyStatement();
        prepStmt.setString(1, cmpCode);

        ResultSet rsGroups = prepStmt.executeQuery();
        List<PropagationGroup> groups = process(rsGroups);
        rsGroups.close();
        prepStmt.close();
        return groups;
    }

    public static boolean deletePropagationGroupById(int groupId, QueryHelper queryHelper) throws SQLException,
            MDMExportException {
        PreparedStatement prepStmt = queryHelper.getDeletePropagationGroupStatement();
        prepStmt.setInt(1, groupId);
        // Binds only the id, not the company code; true only when exactly one row was removed.
        boolean retVal = (prepStmt.executeUpdate() == 1);
        prepStmt.close();
        return retVal;
    }

    public static boolean updatePropagationGroupForDeployStatus(int groupId, boolean deployed, QueryHelper queryHelper)
            throws MDMExportException, SQLException {
        PreparedStatement prepStmt = queryHelper.getUpdateDeployStatusStatement();
        // The deployed flag is stored as the single character Y or N.
        prepStmt.setString(1, (deployed ? "Y" : "N"));
        prepStmt.setInt(2, groupId);
        int updateCount = prepStmt.executeUpdate();
        prepStmt.close();
        return updateCount == 1;
    }

}
