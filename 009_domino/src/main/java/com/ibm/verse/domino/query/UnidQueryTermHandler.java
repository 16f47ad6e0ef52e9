/*
 * Builds an ID table holding the single note whose universal ID is the payload string, resolving
 * the note ID through a read-only database handle.
 */
package com.ibm.verse.domino.query;

import com.ibm.domino.napi.c.BackendBridge;
import com.ibm.domino.napi.c.IdTable;
import com.ibm.domino.napi.c.Nsf;
import com.ibm.domino.napi.c.ref.IntRef;
import com.ibm.domino.napi.c.struct.UNIVERSALNOTEID;
import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.backend.NAPIUtils;

public class UnidQueryTermHandler implements QueryTermHandler {

	@Override
	public long getMatchingIdTable(final MailSource mailSource, final QueryParam param) {
		String unid = (String)param.getPayload();

		// The native UNID struct is released in the finally block whether or not the lookup
		// succeeds.
		UNIVERSALNOTEID unidRef = new UNIVERSALNOTEID();
				
		long hDB = BackendBridge.getDatabaseHandleRO( mailSource.getDatabase() );
		long hMatchingIdTable = 0L;
		try {
			unidRef.setUNID( unid );
			hMatchingIdTable = NAPIUtils.IDCreateTable();
			IntRef noteIdRef = new IntRef();
			Nsf.NSFDbGetNoteInfoByUNID( hDB, unidRef, noteIdRef, null, null, null );
			IdTable.IDInsert(hMatchingIdTable, noteIdRef.value);
		}
		catch( Exception e ) {
			// A partly built table is destroyed before rethrowing so it is neither leaked nor
			// returned; if creation itself failed the handle is still 0.
			NAPIUtils.IDDestroyTable( hMatchingIdTable );
			throw ( e instanceof RuntimeException ) ? ((RuntimeException)e) : new RuntimeException( e );
		}
		finally {
			unidRef.free();
		}
		// On success the caller owns the returned table handle.
		return hMatchingIdTable;
	}

}
