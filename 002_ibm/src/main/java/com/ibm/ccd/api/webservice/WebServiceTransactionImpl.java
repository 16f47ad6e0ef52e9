/*
 * Gives a read-only view of one stored web service transaction. The constructor loads the
 * transaction row by id once, and every getter reads from that cached row through
 * getBaseWebServiceTransaction. The request and response getters load the document at the stored
 * path, require DOCSTORE_VIEW_FILES on that document's object group, and only then wrap it.
 * AustinExceptions become PIMInternalException.
 */
package com.ibm.ccd.api.webservice;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.gendb.GenWbsWtrTransactionTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.webservice.WebServiceTransaction;

import java.util.Date;

public class WebServiceTransactionImpl extends PIMObject implements WebServiceTransaction {
	
	/**
	 * The id is appended directly to this prefix; because it is an int, only digits reach the SQL
	 * text.
	 */
	private static final String selectWtrById = "select * from wtr where wtr_id = ";
	private GenWbsWtrTransaction m_wtr;

	public WebServiceTransactionImpl(DefaultContextImpl context, int id) {
		super(context, id);
		try {
			IDBContext idbContext = ThreadResource.getResourceForCurrentThread().getDBContext();
			// Only the first row of the query result is kept.
			m_wtr = GenWbsWtrTransactionTable.execDynQuery(idbContext, WebServiceTransactionImpl.selectWtrById+ id)[0];
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
		
	}
	
	public GenWbsWtrTransaction getBaseWebServiceTransaction() {
		// Throws the not-accessible error instead of returning null, so callers never dereference
		// a missing row.
		if (null == m_wtr) {
	         throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
	    }
		return m_wtr;
	}
	
	public Date getArrivalTime(){
		try {
			return getBaseWebServiceTransaction().getArrivalTime();
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public Document getRequestDocument() {
		try {
			// The incoming path holds the request message as it was stored for this transaction.
			IDoc doc = Doc.get(getBaseWebServiceTransaction().getIncomingPath(), true);
			// The permission check needs the group id, which is only known after the document has
			// been fetched; a failed check stops before any DocumentImpl is built.
			checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());
			return new DocumentImpl(getContext(), doc);
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public Document getResponseDocument() {
		try {
			// Mirrors getRequestDocument, but reads the outgoing path, which holds the response.
			IDoc doc = Doc.get(getBaseWebServiceTransaction().getOutgoingPath(), true);
			checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());
			return new DocumentImpl(getContext(), doc);
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	

}
