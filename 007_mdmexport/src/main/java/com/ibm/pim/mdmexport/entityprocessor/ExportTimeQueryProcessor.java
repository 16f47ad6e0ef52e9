/*
 * Keeps the last-export-time bookkeeping for MDM export in the database, using prepared statements
 * supplied by a QueryHelper. Every method except readCurrentTime and getNextValForSequenceLET
 * binds the current PIM user's company code, so rows are scoped to that company. A caller can take
 * a sequence value and the database time, run an export, and then store that time with
 * writeExportTime. The next run reads it back through readLastExportTime. Any SQLException is
 * logged to the "MDMExport" logger and rethrown wrapped in MDMExportException.
 */
package com.ibm.pim.mdmexport.entityprocessor;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.mdmexport.exception.MDMExportException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class ExportTimeQueryProcessor{

	/**
	 * Inserts one export-time row with parameters bound in the order letId, company code, pgId,
	 * timestamp; letId is typically taken from getNextValForSequenceLET.
	 */
	public static void writeExportTime(QueryHelper queryHelper, int letId, int pgId, Timestamp letTs) throws MDMExportException {
		
		try{
			PreparedStatement writeQueryStatement = queryHelper.getWriteExportTimeStatement();
			String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
			writeQueryStatement.setInt(1, letId);
			writeQueryStatement.setString(2, companyCode);
			writeQueryStatement.setInt(3, pgId);
			writeQueryStatement.setTimestamp(4, letTs);
			writeQueryStatement.execute();
			writeQueryStatement.close();

		}catch(SQLException e){
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}


	public static Timestamp readLastExportTime(QueryHelper queryHelper, String pgName) throws MDMExportException {

		try{
			PreparedStatement readQueryStatement = queryHelper.getReadLastExportTimeStatement();
			String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
			readQueryStatement.setString(1, companyCode);
			readQueryStatement.setString(2, pgName);
			ResultSet rs = readQueryStatement.executeQuery();
			// An absent row and a NULL column are both turned into time zero (the epoch), so
			// callers get a non-null lower bound that any real timestamp is after.
			Timestamp value = null; 
			if(rs.next()){
				value = rs.getTimestamp(1);
				if(value == null){
					value = new Timestamp(0l);
				}
			} else{
				value = new Timestamp(0l);
			}

			rs.close();
			readQueryStatement.close();
			return value;

		}catch(SQLException e){
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}

	/**
	 * Returns the first column of the first row as the database's current time, or null when the
	 * query yields no row.
	 */
	public static Timestamp readCurrentTime(QueryHelper queryHelper) throws MDMExportException
	{
		try{

			PreparedStatement readCurrentTimeStatement = queryHelper.getReadCurrentTimeStatement();
			ResultSet rs = readCurrentTimeStatement.executeQuery();
			Timestamp time = null;
			if(rs.next()){
				time = rs.getTimestamp(1);
			} 
			rs.close();
			readCurrentTimeStatement.close();
			return time;

		}catch(SQLException e){
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}

	}

	public static int getNextValForSequenceLET(QueryHelper queryHelper) throws MDMExportException{

		try{
			PreparedStatement getNextValForSeqLETQueryStatement = queryHelper.getNextValForLETStatement();
			ResultSet rs = getNextValForSeqLETQueryStatement.executeQuery();
			// Stays 0 when the sequence query returns no row, so callers cannot tell that case
			// from a real value of 0.
			int nextVal = 0;
			if(rs.next()){
				nextVal = rs.getInt(1);
			} 
			rs.close();
			getNextValForSeqLETQueryStatement.close();
			return nextVal;

		}catch(SQLException e){
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}
	
	/**
	 * Removes the export-time rows for a propagation group within the current company.
	 */
	public static boolean deleteLETForPropagationGroup(QueryHelper queryHelper, String propagationGroupName) throws MDMExportException{
		try{
			PreparedStatement getDeleteLETForPropagationGroup = queryHelper.getDeleteLETForPropagationGroupStatement();
			String companyCode = PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode();
			getDeleteLETForPropagationGroup.setString(1, companyCode);
			getDeleteLETForPropagationGroup.setString(2, propagationGroupName);
			// JDBC execute returns true only when the first result is a ResultSet; for a delete it
			// reports false, so this flag does not say whether any rows were removed.
			boolean result = getDeleteLETForPropagationGroup.execute();
			getDeleteLETForPropagationGroup.close();
			return result;
		}catch(SQLException e){
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}	   
	}

}
