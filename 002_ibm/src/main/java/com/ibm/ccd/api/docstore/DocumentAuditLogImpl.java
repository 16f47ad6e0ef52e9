/*
 * Wraps one docstore audit record and exposes its date, access type, document and user as PIM API
 * objects. Each getter reads the record and turns an AustinException into a PIMInternalException
 * with a localized unexpected-error message. The document and user getters build a new wrapper on
 * every call, each sharing this object's context. Two entries are equal when doc path, type, date,
 * user id and getCmpId all match. compareTo orders first by hash code and then falls back to those
 * same fields.
 */
package com.ibm.ccd.api.docstore;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.DocAuditTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenDocDadDocstoreAudit;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.docstore.DocumentAuditLog;
import com.ibm.pim.organization.User;

import java.util.Date;

/**
 * The PIM Java API implementation of an Austin DocumentAuditLog.
 */
public class DocumentAuditLogImpl implements DocumentAuditLog {

    /** The standard copyright string */
    public static final String copyright =
            "Licensed Material - Property of Example Corp , 5725-E59. "
                    + "Copyright Example Corp. 2000, 2010 - All Rights Reserved. "
                    + "US Government Users Restricted Rights - Use, duplication"
                    + " or disclosure restricted by GSA ADP Schedule "
                    + "Contract with Example Corp.";
    
    /**
     * Context passed to each DocumentImpl and UserImpl this entry creates.
     */
    private final DefaultContextImpl context;

    /**
     * The doc audit bean that represents doc audit log data.
     * 
     */
    private GenDocDadDocstoreAudit m_docAudit;

    /**
     * Creates an instance of a DocumentAuditLogImpl.
     *
     * @param context the context this objects is associated with
     * @param docAudit the docAudit bean that represents doc audit log data
     */
    public DocumentAuditLogImpl(DefaultContextImpl context,
                                GenDocDadDocstoreAudit docAudit) {
        this.context = context;
        m_docAudit = docAudit;
    }
    
    public final DefaultContextImpl getContext()
    {
        return this.context;
    }

    public Date getAccessedDate() {
        Date result = null;
        try {
            // The date comes straight from the wrapped record, with no copy made in this method.
            result = m_docAudit.getDate();
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return result;
    }

    public AccessType getAccessType() {
        AccessType result = null;
        try {
            // The record stores the type as a database name. It is mapped to a DocAuditTypeEnum,
            // and that enum's str is matched to an AccessType constant by name. valueOf throws
            // IllegalArgumentException if no constant has that name.
            result =
                    AccessType.valueOf(DocAuditTypeEnum.getEnumFromDbName(m_docAudit.getType()).str);
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return result;
    }

    public Document getDocument() {
        Document document = null;
        try {
            // The document is built from the recorded path, not from an id, so a new wrapper is
            // made on each call.
            document = new DocumentImpl(getContext(), m_docAudit.getDocPath());

        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return document;
    }

    public User getUser() {
        User retUser = null;
        try {
            // The user is built from the recorded user id, again as a new wrapper on each call.
            retUser = new UserImpl(getContext(), m_docAudit.getUserId());
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(
                    ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return retUser;
    }

    /**
     * Default equals implementation for DocumentAuditLogImpl.
     *
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object objectToCompare) {        
        boolean equalsResult = false;
        // Requires the exact same runtime class. The compared values are all read from the two
        // wrapped records, and the user id and getCmpId are compared as primitives.
        if ((objectToCompare != null) && (objectToCompare.getClass() == this.getClass())) {
            DocumentAuditLogImpl other = (DocumentAuditLogImpl)objectToCompare;
            equalsResult =
                    m_docAudit.getDocPath().equals(other.m_docAudit.getDocPath())
                            && m_docAudit.getType().equals(other.m_docAudit.getType())
                            && m_docAudit.getDate().equals(other.m_docAudit.getDate())
                            && m_docAudit.getUserId() == other.m_docAudit.getUserId()
                            && m_docAudit.getCmpId() == other.m_docAudit.getCmpId();
        }
        return equalsResult;
    }

    /**
     * Default hashcode implementation for DocumentAuditLogImpl.
     *
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
    	int hashCode = 0;
    	
    	hashCode += m_docAudit.getDate().getTime();
    	// Combines the doc path, type and user id hash codes with weights 2, 3 and 4. Each of
    	// these fields is also compared in equals, so equal entries get equal codes.
    	hashCode = m_docAudit.getDocPath().hashCode()*2;
    	hashCode += m_docAudit.getType().hashCode()*3;
    	hashCode += m_docAudit.getUserId()*4;
    	return hashCode;
        
    }

  
	    /**
	     * Orders by hash code, then by the audit fields used in equals, so distinct entries
	     * do not compare as 0.
	     */
	    public int compareTo(Object o){
	    
	       if(o instanceof DocumentAuditLog){
			   DocumentAuditLog other = (DocumentAuditLog)o;			  
			   // Integer.compare is used rather than subtraction, so large hash codes cannot wrap
			   // the sign of the result.
			   int retVal = Integer.compare(hashCode(), other.hashCode());
			   // Hash-code ties are broken only against another DocumentAuditLogImpl. Against any
			   // other DocumentAuditLog, a tie returns 0.
			   if (retVal == 0 && other instanceof DocumentAuditLogImpl) {
			       GenDocDadDocstoreAudit od = ((DocumentAuditLogImpl) other).m_docAudit;
			       // Tie-breaks run in order: date, then doc path, type, user id and getCmpId,
			       // each step consulted only while the result is still 0.
			       retVal = Long.compare(m_docAudit.getDate().getTime(), od.getDate().getTime());
			       if (retVal == 0) {
			           // String.valueOf turns a null path or type into "null", so this comparison
			           // does not throw on missing values.
			           retVal = String.valueOf(m_docAudit.getDocPath()).compareTo(String.valueOf(od.getDocPath()));
			       }
			       if (retVal == 0) {
			           retVal = String.valueOf(m_docAudit.getType()).compareTo(String.valueOf(od.getType()));
			       }
			       if (retVal == 0) {
			           retVal = Integer.compare(m_docAudit.getUserId(), od.getUserId());
			       }
			       if (retVal == 0) {
			           retVal = Integer.compare(m_docAudit.getCmpId(), od.getCmpId());
			       }
			   }
			   return retVal;
		   } 
    // Any argument that is not a DocumentAuditLog gets a localized ClassCastException naming its
    // class. A null argument fails the instanceof test and then throws NullPointerException at
    // o.getClass().
    throw new ClassCastException(AustinContext.getCurrentContext().getMessage(
                ResourceList.JAVAAPI_ERROR_THE_CLASS_CANNOT_BE_COMPARED_TO_OBJ, new Object[] { o.getClass() }));		   	    	    
	    }
   

    /**
     * Default implementation of toString() for DocumentAuditLogImpl.
     * 
     * @return the string representation of this audit log entry
     */
    @Override
    public String toString() {
        // Localized detail text built from Object.toString, the doc path and the access date.
        return AustinContext.getCurrentContext().getMessage(
            ResourceList.JAVAAPI_ERROR_DOCUMENT_AUDIT_LOG_INSTANCE_DETAIL,
                                                            new Object[] { super.toString(),
                                                                          m_docAudit.getDocPath(),
                                                                          m_docAudit.getDate() });
    }
}
