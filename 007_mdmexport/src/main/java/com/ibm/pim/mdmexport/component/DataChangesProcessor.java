package com.ibm.pim.mdmexport.component;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.mdmexport.entityprocessor.DLQueryProcessor;
import com.ibm.pim.mdmexport.entityprocessor.QueryHelper;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.DataChange;
import com.ibm.pim.mdmexport.valueobject.Delta;
import com.ibm.pim.mdmexport.valueobject.Event;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.axis.utils.XMLUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class contains functionality to process the retrieved {@link DataChange}s. Currently is 
 * covers the below.
 * <ul>
 * <li>Identifies Refreshed entries.</li>
 * <li>Identifies Rolled back entries.</li>
 * <li>Identifies Deleted entries</li>
 * <li>Merges the Event and Delta details.</li>
 * <li>Filtering based on leaf attributes and categories</li>
 * </ul> 
 * It is assumed that the order of the {@link DataChange} entries in the passed <code>dataChanges</code> Collection 
 * objects reflect the order of the database records obtained.   
 */
public class DataChangesProcessor 
{
	/**
	 * There will be only one instance for {@link DocumentBuilderFactory} through out the application. 
	 */
	private static DocumentBuilderFactory docBuilderFactory = null;
	/**
	 * There will be only one instance for {@link DocumentBuilder} through out the application. 
	 */
	private static DocumentBuilder docBuilder = null;
	/**
	 * There will be only one instance for {@link XPath} through out the application. 
	 */
	private static XPath xpath = null;
	
	private static final String ITEM_DATA_LOG_ATTRIBUTE_LIST = "/ItemDataLog/AttributeList";
	
	private static final String ITEM_DATA_CHANGE_LOG_ADDED_ATTRIBUTES = "/ItemDataChangeLog/AttributeChanges/AddedAttributes";
	
	private static final String ITEM_DATA_CHANGE_LOG_MODIFIED_ATTRIBUTES = "/ItemDataChangeLog/AttributeChanges/ModifiedAttributes";
	
	private static final String ITEM_DATA_CHANGE_LOG_DELETED_ATTRIBUTES = "/ItemDataChangeLog/AttributeChanges/DeletedAttributes";
	
	private static final String CATEGORY_DATA_LOG_ATTRIBUTE_LIST = "/CategoryDataLog/AttributeList";
	
	private static final String CATEGORY_DATA_CHANGE_LOG_ADDED_ATTRIBUTES = "/CategoryDataChangeLog/AttributeChanges/AddedAttributes";
	
	private static final String CATEGORY_DATA_CHANGE_LOG_MODIFIED_ATTRIBUTES = "/CategoryDataChangeLog/AttributeChanges/ModifiedAttributes";
	
	private static final String CATEGORY_DATA_CHANGE_LOG_DELETED_ATTRIBUTES = "/CategoryDataChangeLog/AttributeChanges/DeletedAttributes";
	
	private static final String ATTRIBUTE = "Attribute";
	
	private static final String PATH = "path";
	
	private static final String ITEM_DATA_LOG_CATEGORY_MAPPING_LIST = "/ItemDataLog/CategoryMappingList/Category";
	
	private static final String ITEM_DATA_CHANGE_LOG_ADDED_CATEGORY_MAPPINGS = "/ItemDataChangeLog/CategoryMappingChanges/AddedCategoryMappings/Category";
	
	private static final String ITEM_DATA_CHANGE_LOG_DELETED_CATEGORY_MAPPINGS = "/ItemDataChangeLog/CategoryMappingChanges/RemovedCategoryMappings/Category";
	
	private static final String HIERARCHY = "Hierarchy";
	
	/**
	 * This method is used to prepare a list of {@link DataChange} objects gathered from the DataLog and 
	 * DataChangeLog tables of the database for exporting to MDM. It has the capability of identifying
	 * Newly created, Updated, Deleted and Refreshed entries for a {@link DataChange} object. It also identifies
	 * that if an entry has been rolled back.
	 * 
 	 * Newly created entries are the ones whose first {@link DataChange} has an event type equal to 'I'.
 	 * Refreshed entries are new or updated entries whose number of 'I' and 'U' events differs from the 
 	 * update count found in the database.
 	 * 
 	 * Rolled back entries are the ones having at least one {@link DataChange} with an event type equal to 'R' 
 	 * 
 	 * Deleted entries are the ones whose last {@link DataChange} has an event type equal to 'D'
 	 * 
 	 * @param queryHelper is an instance of the {@link QueryHelper} class through which connection to the database can be established to run the 
	 * queries which can fetch the data for preparing {@link DataChange} objects.
	 * @param dataChanges is a collection of {@link DataChange} objects retrieved from querying the DataLog and DataChangeLog tables in the 
	 * MDMExport database tables.
	 * @param beginTimestamp is the timestamp of the last export.
	 * @param endTimestamp is the timestamp of the current export.
 	 * @throws MDMExportException If there is an error in executing any of the underlying operations. 
 	 * 
	 */
	public static void prepareForExport(QueryHelper queryHelper, List<DataChange> dataChanges, Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException
	{
		// dataChanges must be non-empty and ordered oldest first, since the first and last entries
		// decide new, deleted and deleted-by-rollback.
		boolean isEntryNew = isEntryNew(dataChanges);
		boolean isEntryRolledBack = isEntryRolledBack(dataChanges);
		boolean isEntryRefreshed = false;
		boolean isEntryDeleted = isEntryDeleted(dataChanges);
		boolean isEntryDeletedByRollback = isEntryDeletedByRollback(dataChanges);
		boolean isEntryUpdated = false;
		// An entry counts as refreshed or updated only if it is new or has a U event and has no R
		// event; otherwise both flags stay false.
		if(isEntryNew || isEntryUpdated(dataChanges))
		{
			if(!isEntryRolledBack)
			{
				int updationsCount = 0;
				for(DataChange dataChange : dataChanges)
				{
					if(dataChange.getEvent().getEventType().equals("U") || dataChange.getEvent().getEventType().equals("I"))
					{
						updationsCount++;
					}
				}
				
				// Container and entity are taken from the first change only, so every change in
				// the list must belong to the same entity.
				int updateCount = DLQueryProcessor.getUpdateCount(queryHelper, dataChanges.get(0).getContainerType(), dataChanges.get(0).getContainerName(), dataChanges.get(0).getEvent().getEntityId(), beginTimestamp, endTimestamp);
				System.out.println(updateCount);
				if(updationsCount != updateCount)
				{
					isEntryRefreshed = true;
				}
				else
				{
					isEntryUpdated = true;
				}
			}
		}
		
		populateDeltaInDataChange(queryHelper, dataChanges, beginTimestamp, endTimestamp, isEntryNew, isEntryUpdated, isEntryRefreshed, isEntryRolledBack, isEntryDeleted, isEntryDeletedByRollback);
	}
	
	private static void populateDeltaInDataChange(QueryHelper queryHelper, List<DataChange> dataChanges, Timestamp beginTimestamp, Timestamp endTimestamp, boolean isEntryNew, boolean isEntryUpdated, boolean isEntryRefreshed, boolean isEntryRolledBack, boolean isEntryDeleted, boolean isEntryDeletedByRollback) throws MDMExportException
	{
		// Entries that are new and deleted, refreshed or rolled back are trimmed here and get no
		// Delta. Only the remaining cases fetch deltas below.
		if((isEntryNew && isEntryDeleted) || isEntryRefreshed || isEntryRolledBack )
		{
			// Created and then deleted, or removed by rollback, within the same window leaves
			// nothing to export, so the list is emptied.
			if((isEntryNew && isEntryDeleted) || (isEntryNew && isEntryDeletedByRollback))
			{
				dataChanges.clear();
			}
			/** A refreshed or rolled back entry that ends deleted keeps only its delete events. */
			else if((isEntryRefreshed && isEntryDeleted) || (isEntryRolledBack && isEntryDeleted))
			{
				// A delete wins over refresh or rollback. Only D events survive.
				removeOtherChanges(dataChanges, "D");
			}
			else if(isEntryRolledBack)
			{
				removeOtherChanges(dataChanges, "R");
			}
			/** A refreshed entry is reduced to its last change, carrying the first change's old PK. */
			else if(isEntryRefreshed && dataChanges.size() >= 2)
			{
				// Collapses the history into the last change while keeping the earliest old PK.
				// For example, changes (pk p1, old p0) and (pk p2, old p1) leave one change with
				// pk p2 and old p0.
				dataChanges.get(0).getEvent().setEntityPK(dataChanges.get(dataChanges.size()-1).getEvent().getEntityPK());
				dataChanges.get(dataChanges.size()-1).getEvent().setOldEntityPK(dataChanges.get(0).getEvent().getOldEntityPK());
				dataChanges.subList(0, dataChanges.size()-1).clear();
			}
		}
		else
		{
			// Deltas are paired with changes by position, so both lists must share the same order.
			// Changes beyond the number of deltas keep no Delta.
			List<Delta> deltas = DLQueryProcessor.fetchDelta(queryHelper, dataChanges.get(0).getContainerType(), dataChanges.get(0).getContainerName(), dataChanges.get(0).getEvent().getEntityId(), beginTimestamp, endTimestamp);
			if(deltas != null && deltas.size() > 0)
			{
				for(int i=0; i<dataChanges.size(); i++)
				{
					if(deltas.size() > i)
					{
						dataChanges.get(i).setDelta(deltas.get(i));
					}
				}
			}
		}
	}
	
	/**
	 * This method purges the entries in DatatChanges List whose EventType is not equal to the eventType input parameter.  
	 */
	private static void removeOtherChanges(List<DataChange> dataChanges, String eventType)
	{
		// Iterates over a copy so that removing from dataChanges does not break the loop.
		// remove(Object) drops the first equal element.
		List<DataChange> copy = new ArrayList<DataChange>(dataChanges);
		for(DataChange change : copy)
		{
			if(!change.getEvent().getEventType().equals(eventType))
			{
				dataChanges.remove(change);
			}
		}
	}
	
	private static boolean isEntryDeleted(List<DataChange> dataChanges)
	{
		return dataChanges.get(dataChanges.size()-1).getEvent().getEventType().equals("D");
	}
	
	private static boolean isEntryDeletedByRollback(List<DataChange> dataChanges)
	{
		Event event = dataChanges.get(dataChanges.size()-1).getEvent();
		// A rollback that leaves no entity PK is treated as the entity having been removed.
		return event.getEventType().equals("R") && event.getEntityPK()==null; 
	}
	
	private static boolean isEntryNew(List<DataChange> dataChanges)
	{
		return dataChanges.get(0).getEvent().getEventType().equals("I");
	}
	
	private static boolean isEntryOperatedInMode(List<DataChange> dataChanges, String mode)
	{
		for(DataChange dataChange : dataChanges)
		{
			if(dataChange.getEvent().getEventType().equals(mode))
			{
				return true;
			}	
		}
		return false;
	}
	
	private static boolean isEntryRolledBack(List<DataChange> dataChanges)
	{
		return isEntryOperatedInMode(dataChanges, "R");
	}
	
	private static boolean isEntryUpdated(List<DataChange> dataChanges)
	{
		return isEntryOperatedInMode(dataChanges, "U");
	}
	
	/**
	 * This method prepares the {@link DataChange} objects for export as
	 * {@link #prepareForExport(QueryHelper, List, Timestamp, Timestamp)} does
	 * & filter the IBM DIM modified MDM D_Leaf_ArttributeList Attributes .   
	 *  
 	 * @param queryHelper is an instance of the {@link QueryHelper} class through which connection to the database can be established to run the 
	 * queries which can fetch the data for preparing {@link DataChange} objects.
	 * @param dataChanges is a collection of {@link DataChange} objects retrieved from querying the DataLog and DataChangeLog tables in the MDMExport database tables.
	 * @param beginTimestamp is the timestamp of the last export.
	 * @param endTimestamp is the timestamp of the current export.
	 * @param attributePaths is a collection of String type objects containing the MDMOutputPath field values of MDM_Attribute records. 
 	 * This is the list of Leaf_Attribute_List attributes from IBM DIM MDM system.
 	 *
 	 * @throws MDMExportException If there is an error in executing any of the underlying operations. 
 	 * 
	 */
	public static void prepareForExport(QueryHelper queryHelper, List<DataChange> dataChanges, Timestamp beginTimestamp, Timestamp endTimestamp, Collection<String> attributePaths) throws MDMExportException
	{
		/* The below will perform check of Those which are refreshed ,Roll Back items,deleted items */
		prepareForExport(queryHelper, dataChanges, beginTimestamp, endTimestamp);
		/** This check is to filter the MDM specific Leaf_list_attributes */
		performFiltering(dataChanges, attributePaths);
	}
	/**
	 * This overloaded version of performFiltering is used for filtering attributes and hierarchy changes 
	 * in an item Delta.
	 * @param dataChanges is a collection of {@link DataChange} objects retrieved from querying the DataLog and DataChangeLog tables in the MDMExport database tables.
	 * @param attributePaths is a collection of String type objects containing the MDMOutputPath field values of MDM_Attribute records. 
 	 * This is the list of Leaf_Attribute_List attributes from IBM DIM MDM system.
	 * @param hierarchyNames Is a collection containing the names of the hierarchies whose category mappings 
	 * are kept in an item level delta.
	 * @throws MDMExportException If there is an error in executing any of the underlying operations. 
	 */
	private static void performFiltering(List<DataChange> dataChanges, Collection<String> attributePaths, Collection<String> hierarchyNames) throws MDMExportException 
	{
		// Skips all parsing when both filter lists are empty, so each delta log stays exactly as
		// fetched.
		if(!attributePaths.isEmpty() || !hierarchyNames.isEmpty())
		{
			for(DataChange dataChange : dataChanges)
			{
				Delta delta = dataChange.getDelta();
				if(delta != null)
				{
					String deltaXML = delta.getDeltaLog();
					if(deltaXML != null)
					{
						Document deltaDoc = getDocument(deltaXML);
					
						// An empty attribute list means keep all attributes, and an empty
						// hierarchy list means keep all mappings.
						if(!attributePaths.isEmpty())
						{
							// CATALOG selects the ItemDataLog and ItemDataChangeLog paths.
							filterAttributes(DataChangeConfiguration.ContainerType.CATALOG, delta.getEventType(), deltaDoc, attributePaths);
						}
						
						if(!hierarchyNames.isEmpty())
						{
							filterItemCategoryMappings(deltaDoc, delta.getEventType(), hierarchyNames);
						}
						
						String deltaLog = XMLUtils.DocumentToString(deltaDoc);
						// Drops everything up to the first '>' of the serialized document, so the
						// stored log starts after the leading declaration the serializer writes.
						delta.setDeltaLog(deltaLog.substring(deltaLog.indexOf(">")+1));
					}
				}
			}
		}
	}
	
	/**
	 * This overloaded version of performFiltering is used for filtering attributes in a category Delta.
	 * @param dataChanges is a collection of {@link DataChange} objects retrieved from querying the DataLog and DataChangeLog tables in the MDMExport database tables.
	 * @param attributePaths is a collection of String type objects containing the MDMOutputPath field values of MDM_Attribute records. 
 	 * This is the list of Leaf_Attribute_List attributes from IBM DIM MDM system.
	 * @throws MDMExportException If there is an error in executing any of the underlying operations.
	 */
	private static void performFiltering(List<DataChange> dataChanges, Collection<String> attributePaths) throws MDMExportException 
	{
		if(!attributePaths.isEmpty())
		{
			for(DataChange dataChange : dataChanges)
			{
				Delta delta = dataChange.getDelta();
				if(delta != null)
				{
					String deltaXML = delta.getDeltaLog();
					if(deltaXML != null)
					{
						Document deltaDoc = getDocument(deltaXML);
					
						// HIERARCHY selects the CategoryDataLog and CategoryDataChangeLog paths.
						// This overload filters category deltas.
						filterAttributes(DataChangeConfiguration.ContainerType.HIERARCHY, delta.getEventType(), deltaDoc, attributePaths);
						
						String deltaLog = XMLUtils.DocumentToString(deltaDoc);
						delta.setDeltaLog(deltaLog.substring(deltaLog.indexOf(">")+1));
					}
				}
			}
		}
	}
	
	/**
	 * Removes the attributes whose path is not in attributePaths from an item or category Delta.  
	 */
	private static void filterAttributes(DataChangeConfiguration.ContainerType containerType, String eventType, Document deltaDoc, Collection<String> attributePaths)
		throws MDMExportException
	{
		try
		{
			Node attributeChangesNode = null;
			// The shared XPath is not thread-safe, so creation and every evaluation happen under
			// the class lock.
			synchronized(DataChangesProcessor.class)
			{
				if(xpath == null)
				{
					xpath = XPathFactory.newInstance().newXPath(); 
				}
				
				switch (containerType) {
				case CATALOG: 
					if("I".equals(eventType) || "R".equals(eventType))
					{
						attributeChangesNode = (Node)xpath.evaluate(ITEM_DATA_LOG_ATTRIBUTE_LIST, deltaDoc, XPathConstants.NODE);
						filterAttributes(attributeChangesNode, attributePaths);
					}
					else if("U".equals(eventType))
					{
						attributeChangesNode = (Node)xpath.evaluate(ITEM_DATA_CHANGE_LOG_ADDED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}
						
						attributeChangesNode = (Node)xpath.evaluate(ITEM_DATA_CHANGE_LOG_MODIFIED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}
						
						attributeChangesNode = (Node)xpath.evaluate(ITEM_DATA_CHANGE_LOG_DELETED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}
					}
					break;
				case HIERARCHY: 
					if("I".equals(eventType))
					{
						attributeChangesNode = (Node)xpath.evaluate(CATEGORY_DATA_LOG_ATTRIBUTE_LIST, deltaDoc, XPathConstants.NODE);
						filterAttributes(attributeChangesNode, attributePaths);
					}
					else if("U".equals(eventType))
					{
						attributeChangesNode = (Node)xpath.evaluate(CATEGORY_DATA_CHANGE_LOG_ADDED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}
						
						attributeChangesNode = (Node)xpath.evaluate(CATEGORY_DATA_CHANGE_LOG_MODIFIED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}

						attributeChangesNode = (Node)xpath.evaluate(CATEGORY_DATA_CHANGE_LOG_DELETED_ATTRIBUTES, deltaDoc, XPathConstants.NODE);
						if(attributeChangesNode != null)
						{
							filterAttributes(attributeChangesNode, attributePaths);
						}
					}
					break;
				default:
					break;
				}
			}
		}
		catch (XPathExpressionException e) {
			throw new MDMExportException(e);
		}
		catch(DOMException e)
		{
			throw new MDMExportException(e);
		}
	}
	
	private static void filterAttributes(Node attributeChangesNode, Collection<String> attributePaths)
		throws XPathExpressionException
	{
		NodeList attributeNodes = null;
		// Selects only the direct Attribute children of the change node.
		attributeNodes = (NodeList)xpath.evaluate(ATTRIBUTE, attributeChangesNode, XPathConstants.NODESET);
		System.out.println(attributeNodes.getLength());
		for(int i=0; i<attributeNodes.getLength(); i++)
		{
			Node node = attributeNodes.item(i);
			Node nodeUnderAddedAttributes = node;
			// Walks down the first nested Attribute at each level. If any level's path is not in
			// attributePaths, the whole top-level attribute is removed. For example, a/b kept but
			// a/b/c not kept removes a/b.
			while(node != null)
			{
				NamedNodeMap nodeMap = node.getAttributes();
				// Every Attribute element in the chain must carry a path attribute.
				Node attributePath = nodeMap.getNamedItem(PATH);
				String path = attributePath.getNodeValue();
				System.out.println("Path: " + path);
				if(!attributePaths.contains(path))
				{
					// Only called from filterAttributes above, which holds the class lock while
					// this method uses the shared xpath.
					nodeUnderAddedAttributes.getParentNode().removeChild(nodeUnderAddedAttributes);
					break;
				}
				node = (Node)xpath.evaluate(ATTRIBUTE, node, XPathConstants.NODE);
			}
		}
	}
	
	/**
	 * Filters the category mappings in an item Delta by the given hierarchy names.
	 */
	private static void filterItemCategoryMappings(Document deltaDoc, String eventType, Collection<String> hierarchyNames)
		throws MDMExportException
	{
		try
		{
			synchronized(DataChangesProcessor.class)
			{
				if(xpath == null)
				{
					xpath = XPathFactory.newInstance().newXPath(); 
				}
				
				if("I".equals(eventType) || "R".equals(eventType))
				{
					NodeList categoryNodes = (NodeList)xpath.evaluate(ITEM_DATA_LOG_CATEGORY_MAPPING_LIST, deltaDoc, XPathConstants.NODESET);
					filterItemCategoryMappings(categoryNodes, hierarchyNames);
				}
			
				if("U".equals(eventType))
				{
					NodeList categoryNodes = (NodeList)xpath.evaluate(ITEM_DATA_CHANGE_LOG_ADDED_CATEGORY_MAPPINGS, deltaDoc, XPathConstants.NODESET);
					if(categoryNodes != null)
					{
						filterItemCategoryMappings(categoryNodes, hierarchyNames);
					}
					
					categoryNodes = (NodeList)xpath.evaluate(ITEM_DATA_CHANGE_LOG_DELETED_CATEGORY_MAPPINGS, deltaDoc, XPathConstants.NODESET);
					if(categoryNodes != null)
					{
						filterItemCategoryMappings(categoryNodes, hierarchyNames);
					}
				}
			}
		}
		catch (XPathExpressionException e) {
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
		catch(DOMException e)
		{
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}
	
	/**
	 * Removes the Hierarchy element of each category whose hierarchy is not in hierarchyNames.
	 */
	private static void filterItemCategoryMappings(NodeList categoryNodes, Collection<String> hierarchyNames)
		throws XPathExpressionException
	{
		for(int i=0; i<categoryNodes.getLength(); i++)
		{
			Node node = categoryNodes.item(i);
			// The STRING result is the text of the first Hierarchy child; a Category with no
			// Hierarchy yields "", which is kept only if "" is listed.
			String hierarchyName = (String)xpath.evaluate(HIERARCHY, node, XPathConstants.STRING);
			if(!hierarchyNames.contains(hierarchyName))
			{
				// Only the Hierarchy element is removed. The Category element and its other
				// children remain.
				node = (Node)xpath.evaluate(HIERARCHY, node, XPathConstants.NODE);
				if(node != null)
				{
					node.getParentNode().removeChild(node);
				}
			}
		}
	}
	
	/**
	 * Resets the shared {@link XPath} instance.
	 */
	public static void setXPathNull()
	{
		synchronized(DataChangesProcessor.class)
		{
			// The next filtering call creates a fresh XPath instance.
			xpath = null;
		}
	}
	
	/**
	 * Parses the given XML, creating the shared {@link DocumentBuilder} on first use.
	 * @param deltaXML is the value of an XML field in the DataChangeLog table.
	 * @return A {@link Document} object. 
	 * @throws MDMExportException If the XML cannot be parsed.    
	 */
	private static synchronized Document getDocument(String deltaXML) throws MDMExportException 
	{
		try
		{
			// Lazy creation and parsing are under the class lock. The parser is non-validating and ignores
			// external entities and external DTDs.
			if(docBuilderFactory == null)
			{
				docBuilderFactory = DocumentBuilderFactory.newInstance();
				docBuilderFactory.setValidating(false);
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				docBuilder = docBuilderFactory.newDocumentBuilder();
			}
			// A DocumentBuilder must not be used concurrently, so callers share this one parser.
			return docBuilder.parse(new InputSource(new StringReader(deltaXML)));
		} catch (ParserConfigurationException e) {
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		} catch (SAXException e) {
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		} catch (IOException e) {
			PIMContextFactory.getCurrentContext().getLogger("MDMExport").logError(e);
			throw new MDMExportException(e);
		}
	}
	
	/**
	 * Prepares the data changes for export and filters their attributes and item category mappings.
	 */
	public static void prepareForExport(QueryHelper queryHelper, List<DataChange> dataChanges, Timestamp beginTimestamp, Timestamp endTimestamp, Collection<String> attributePaths, Collection<String> hierarchyNames) throws MDMExportException
	{
		// The five-argument call already filters attributes as category deltas. The call below
		// then filters attributes again as item deltas, plus hierarchy mappings.
		prepareForExport(queryHelper, dataChanges, beginTimestamp, endTimestamp, attributePaths);
        performFiltering(dataChanges, attributePaths, hierarchyNames);
	}
}
