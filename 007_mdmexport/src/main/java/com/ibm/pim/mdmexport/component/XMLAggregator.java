/*
 * Builds one XML string describing a propagation group's changes: a PropagationGroupChanges root
 * whose attributes come from the current PIM user and the init arguments, holding Container
 * elements that wrap entity XML fragments. Calls must run in order: init, then for each container
 * initContainer, any number of aggregate calls and completeContainer, then complete and finally
 * retrieve. At least one container must be completed before complete, and out-of-order calls throw
 * MDMExportException.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.mdmexport.exception.MDMExportException;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XMLAggregator {
	private boolean isInitialized;

	private boolean isCompleted;

	private boolean isContainerInitialized;

	/**
	 * Once any container has closed this stays true, which is all complete checks about
	 * containers.
	 */
	private boolean isContainerCompleted;

	private StringBuilder entitiesXML;

	/**
	 * Message used for every state error except the one thrown by retrieve.
	 */
	private String NOT_INITIALIZED;

	private String NOT_COMPLETED;

	public XMLAggregator() {
		isInitialized = false;
		isCompleted = false;
		isContainerInitialized = false;
		isContainerCompleted = false;
		NOT_INITIALIZED = null;
		NOT_COMPLETED = null;
		NOT_INITIALIZED = "XMLAggregrator not initialized";
		NOT_COMPLETED = "XMLAggregrator not completed";
		entitiesXML = new StringBuilder();
	}

	public void init(int letId, int propagationGroupId, String name, Timestamp timestamp) {
		// Every attribute value passes through escapeAttribute; the two ids are turned into text
		// through StringBuilder before that.
		entitiesXML.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		entitiesXML.append("<PropagationGroupChanges");
		appendAttribute(" CompanyCode=\"", PIMContextFactory.getCurrentContext().getCurrentUser().getCompany().getCode());
		appendAttribute(" PropagationGroupId=\"", (new StringBuilder()).append(propagationGroupId).toString());
		appendAttribute(" PropagationGroupName=\"", name);
		appendAttribute(" FeedNumber=\"", (new StringBuilder()).append(letId).toString());
		// The timestamp is written to whole seconds, with milliseconds dropped, in the JVM's
		// default time zone.
		appendAttribute(" Timestamp=\"", (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).format(new Date(timestamp.getTime())));
		appendAttribute(" MDMForPIMUser=\"", PIMContextFactory.getCurrentContext().getCurrentUser().getUserName());
		entitiesXML.append(">");
		isInitialized = true;
	}

	public void aggregate(StringBuilder entityXML) throws MDMExportException {
		if (isInitialized && isContainerInitialized) {
			entitiesXML.append(entityXML);
		} else {
			throw new MDMExportException(NOT_INITIALIZED);
		}
	}

	public void complete() throws MDMExportException {
		if (isInitialized && isContainerCompleted) {
			entitiesXML.append("</PropagationGroupChanges>");
			isCompleted = true;
		} else {
			throw new MDMExportException(NOT_INITIALIZED);
		}
	}

	public String retrieve() throws MDMExportException {
		if (isCompleted) {
			return entitiesXML.toString();
		} else {
			throw new MDMExportException(NOT_COMPLETED);
		}
	}

	public void initContainer(DataChangeConfiguration.ContainerType containerType, String containerName) throws MDMExportException {
		if (isInitialized && !isContainerInitialized) {
			entitiesXML.append("<Container");
			entitiesXML.append(" Type=\"");
			// The type is written through its string form without escaping, while the name is
			// escaped.
			entitiesXML.append(containerType);
			entitiesXML.append("\" ");
			entitiesXML.append("Name");
			entitiesXML.append("=\"");
			entitiesXML.append(escapeAttribute(containerName));
			entitiesXML.append("\" ");
			entitiesXML.append(">");
			isContainerInitialized = true;
		} else {
			throw new MDMExportException(NOT_INITIALIZED);
		}
	}

	public void completeContainer() throws MDMExportException {
		if (isContainerInitialized) {
			entitiesXML.append("</Container>");
			isContainerInitialized = false;
			isContainerCompleted = true;
		} else {
			throw new MDMExportException(NOT_INITIALIZED);
		}
	}

	private void appendAttribute(String attributeName, String value) {
		// attributeName already holds the leading space, the name and the opening quote, so this
		// closes the quote and adds a trailing space; a null value is appended by StringBuilder as
		// the text null.
		entitiesXML.append(attributeName).append(escapeAttribute(value)).append("\" ");
	}

	// Escapes characters that would break a double-quoted XML attribute value
	private static String escapeAttribute(String value) {
		if (value == null) {
			return null;
		}
		// The ampersand is replaced first so that the entities added by the later replacements are
		// not escaped again; for example A&"B" becomes A&amp;&quot;B&quot;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}
}
