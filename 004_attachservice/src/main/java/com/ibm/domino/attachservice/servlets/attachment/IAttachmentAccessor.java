package com.ibm.domino.attachservice.servlets.attachment;

import com.ibm.domino.attachservice.exceptions.ATSException;
import com.ibm.domino.attachservice.exceptions.ATSNotesException;
import com.ibm.domino.attachservice.servlets.IContentTransferer;

import java.util.Map;

/**
 * The interface of attachment accessor to do the following two things: 
 * 1. Transfers the content of a specific attachment.
 * 2. Gets the attachment files key of specific attachment.
 */
public interface IAttachmentAccessor {
	
	/**
	 * 
	 * Transfers the content of specific attachment to client-side.
	 * @return The transfer operation will return a transfer entity, the specific object type of which depends on IContentTransferer interface implementation.
	 * @throws ATSException
	 */
	public Object transfer(IContentTransferer instance, Map<String, String> args) throws ATSException;
	
	/**
	 * Gets the attachment files key of specific attachment.
	 * @return The hashed string value of file key
	 * @throws ATSNotesException 
	 */
	public String getAttachmentFileKey() throws ATSNotesException;
}
