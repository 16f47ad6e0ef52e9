/*
 * Builds one aggregated data-log XML string for a propagation group over a time window.
 * deltaExport opens the aggregator, then walks the group's lookup tables, hierarchies and catalogs
 * in that order. Each container is bracketed by initContainer and completeContainer. For each
 * container its events are fetched, grouped by entity, prepared by DataChangesProcessor and
 * sorted, and each resulting data change is turned into XML and aggregated. The query helper and
 * the aggregator are instance state shared by every step of an export, and the aggregator needs
 * init, the container pairs, complete and then retrieve in that order.
 */
package com.ibm.pim.mdmexport.component;

import com.ibm.pim.attribute.AttributeCollection;
import com.ibm.pim.attribute.AttributeCollectionManager;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration.ContainerType;
import com.ibm.pim.mdmexport.entityprocessor.ELQueryProcessor;
import com.ibm.pim.mdmexport.entityprocessor.QueryHelper;
import com.ibm.pim.mdmexport.exception.MDMExportException;
import com.ibm.pim.mdmexport.valueobject.DataChange;
import com.ibm.pim.mdmexport.valueobject.Event;
import com.ibm.pim.mdmexport.valueobject.FilterAttrCollection;
import com.ibm.pim.mdmexport.valueobject.FilterHierarchy;
import com.ibm.pim.mdmexport.valueobject.PropagationCatalog;
import com.ibm.pim.mdmexport.valueobject.PropagationGroup;
import com.ibm.pim.mdmexport.valueobject.PropagationHierarchy;
import com.ibm.pim.mdmexport.valueobject.PropagationLookup;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class is a wrapper over ELQueryProcessor that makes it easier to
 * retrieve all the data change notifications for a propagation group, then
 * build data log XMLs from them and aggregate.
 */
public class Exporter
{
	public static final String INSERT = "I";
	public static final String ROLLBACK = "R";
	public static final String UPDATE = "U";
	public static final String DELETE = "D";
	/**
	 * Shared with ELQueryProcessor and DataChangesProcessor for every query of an export, and
	 * cleaned up after each container's events are loaded.
	 */
	private QueryHelper queryHelper = null;
	/**
	 * Collects XML across all containers of one deltaExport call; init starts each call with the
	 * run's LET id, group id, group name and end timestamp.
	 */
	private XMLAggregator xmlAggregator;

	public Exporter(QueryHelper queryHelper)
	{
		this.queryHelper = queryHelper;
		this.xmlAggregator = new XMLAggregator();
	}

	public String deltaExport(int letId, PropagationGroup propagationGroup, Timestamp beginTimestamp, Timestamp endTimestamp)
			throws MDMExportException
	{
		xmlAggregator.init(letId, propagationGroup.getPropagationGroupId(), propagationGroup.getPropagationName(), endTimestamp);

		LinkedHashMap<String, PropagationLookup> lookups = propagationGroup.getPropagationLkps();
		if (lookups != null)
		{
			// LinkedHashMap iteration keeps the group's configured container order, so the XML
			// sections follow that order.
			for (Entry<String, PropagationLookup> lookupEntry : lookups.entrySet())
			{
				xmlAggregator.initContainer(ContainerType.LOOKUP_TABLE, lookupEntry.getKey());
				// Lookup tables take no attribute or hierarchy filter, so empty sets are passed
				// both for preparation and for XML generation.
				deltaExportForContainer(ContainerType.LOOKUP_TABLE, lookupEntry.getKey(), Collections.<String> emptySet(), Collections.<String> emptySet(), beginTimestamp, endTimestamp);
				xmlAggregator.completeContainer();
			}
		}

		LinkedHashMap<String, PropagationHierarchy> hierarchies = propagationGroup.getPropagationHierarchies();
		if (hierarchies!=null)
		{
			for (Entry<String, PropagationHierarchy> hierarchyEntry : hierarchies.entrySet())
			{
				xmlAggregator.initContainer(ContainerType.HIERARCHY, hierarchyEntry.getKey());
				// Hierarchies are filtered by attribute paths only; the hierarchy-name filter
				// stays empty.
				deltaExportForContainer(ContainerType.HIERARCHY, hierarchyEntry.getKey(), getAttributePaths(hierarchyEntry.getValue().getFilterAttrColl()), Collections
						.<String> emptySet(), beginTimestamp, endTimestamp);
				xmlAggregator.completeContainer();
			}
		}

		LinkedHashMap<String, PropagationCatalog> catalogs = propagationGroup.getPropagationCatalogs();
		if (catalogs != null)
		{
			for (Entry<String, PropagationCatalog> catalogEntry : catalogs.entrySet())
			{
				xmlAggregator.initContainer(ContainerType.CATALOG, catalogEntry.getKey());
				// Catalogs are the one container type filtered both by attribute paths and by
				// hierarchy names.
				deltaExportForContainer(ContainerType.CATALOG, catalogEntry.getKey(), getAttributePaths(catalogEntry.getValue().getFilterAttrColl()), getHierarchyNames(catalogEntry.getValue()
						.getFilterHierarchy()), beginTimestamp, endTimestamp);
				xmlAggregator.completeContainer();
			}
		}
		// Must run before retrieve so the aggregator can finish the document.
		xmlAggregator.complete();
		return xmlAggregator.retrieve();
	}

	private void deltaExportForContainer(ContainerType containerType, String containerName, Collection<String> attrPaths, Collection<String> hierarchyNames,
			Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException
	{
		List<Event> events = ELQueryProcessor.fetchDataChange(queryHelper, containerType, containerName, beginTimestamp, endTimestamp);
		System.out.println(beginTimestamp +"    " + endTimestamp);
		// With no events nothing is aggregated, but the caller has still opened and will complete
		// the container.
		if (events != null && events.size() > 0)
		{
			System.out.println("Events is not null");
			List<DataChange> dataChanges = loadDataChangeActions(containerType, containerName, attrPaths, hierarchyNames, events, beginTimestamp, endTimestamp);
			// since the main query to fetch events has been executed now, this will cleanup the query helper object
			queryHelper.cleanUp();

			// One generator per container, chosen by type, and reused for all of that container's
			// data changes.
			XMLGenerator xmlGenerator = XMLGenerator.getXMLGenerator(containerType);
			for (DataChange dataChange : dataChanges)
			{
				// The same filters used to prepare the changes are passed again so the XML holds
				// only the filtered attributes and hierarchies.
				xmlAggregator.aggregate(xmlGenerator.generateXML(dataChange, attrPaths, hierarchyNames));
			}
		}
	}

	/**
	 * Groups consecutive events of the same entity into data changes, prepares
	 * each group for export and returns all data changes sorted.
	 */
	private List<DataChange> loadDataChangeActions(ContainerType containerType, String containerName, Collection<String> attrPaths, Collection<String> hierarchyNames,
			List<Event> events, Timestamp beginTimestamp, Timestamp endTimestamp) throws MDMExportException
	{
		List<DataChange> dataChanges = new ArrayList<DataChange>();
		// Holds the current run of consecutive events for one entity; it is flushed and replaced
		// when the entity changes.
		List<DataChange> tempDataChanges = new ArrayList<DataChange>();
		if (events != null)
		{
			for (Event event : events)
			{
				// A run ends only when the entity id differs from the run's first event, so only
				// adjacent events group together: ids 5,5,7,5 give the groups [5,5], [7] and [5].
				if (tempDataChanges.size() > 0 && tempDataChanges.get(0).getEvent().getEntityId() != event.getEntityId())
				{
					// Preparation is chosen by container type; a type other than these three is
					// added without preparation.
					if (ContainerType.LOOKUP_TABLE.equals(containerType))
					{
						DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp);
					}
					else if (ContainerType.HIERARCHY.equals(containerType))
					{
						DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp, attrPaths);
					}
					else if (ContainerType.CATALOG.equals(containerType))
					{
						DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp, attrPaths, hierarchyNames);
					}
					dataChanges.addAll(tempDataChanges);
					tempDataChanges = new ArrayList<DataChange>();
				}
				tempDataChanges.add(new DataChange(containerType, containerName, event));
			}
			// Flushes the last run, which the loop never closes because no later event follows it.
			if (tempDataChanges.size() > 0)
			{
				if (ContainerType.LOOKUP_TABLE.equals(containerType))
				{
					DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp);
				}
				else if (ContainerType.HIERARCHY.equals(containerType))
				{
					DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp, attrPaths);
				}
				else if (ContainerType.CATALOG.equals(containerType))
				{
					DataChangesProcessor.prepareForExport(queryHelper, tempDataChanges, beginTimestamp, endTimestamp, attrPaths, hierarchyNames);
				}
				dataChanges.addAll(tempDataChanges);
			}
		}
		// Sorting by DataChange's natural order after grouping means the output order need not
		// match the event order.
		Collections.sort(dataChanges);
		return dataChanges;
	}

	/**
	 * Gathers the path of each attribute in every named attribute collection plus the paths of all
	 * its ancestors. The TreeSet drops duplicates and sorts, so an attribute with a parent and a
	 * grandparent adds three paths, and a shared parent is kept once. A null list gives an empty
	 * set.
	 */
	private Collection<String> getAttributePaths(List<FilterAttrCollection> filterAttrCollections)
	{
		Set<String> attributePaths = new TreeSet<String>();
		if( filterAttrCollections!= null)
		{
			// Needs a current PIM context to look up attribute collections by name.
			AttributeCollectionManager manager = PIMContextFactory.getCurrentContext().getAttributeCollectionManager();
			for (FilterAttrCollection filterAttrCollection : filterAttrCollections)
			{
				AttributeCollection attrCollection = manager.getAttributeCollection(filterAttrCollection.getAttrCollectionName());
				for (AttributeDefinition attrDef : attrCollection.getAttributes())
				{
					attributePaths.add(attrDef.getPath());
					// Reuses attrDef to climb the parent chain until getParent returns null.
					for (attrDef = attrDef.getParent(); attrDef != null; attrDef = attrDef.getParent())
					{
						attributePaths.add(attrDef.getPath());
					}
				}
			}
		}
		return attributePaths;
	}

	/**
	 * Returns hierarchy names in list order, keeping duplicates; a null list gives an empty list.
	 */
	private Collection<String> getHierarchyNames(List<FilterHierarchy> filterHierarchies)
	{
		Collection<String> hierarchyNames = new ArrayList<String>();
		if( filterHierarchies != null)
		{
			for (FilterHierarchy filterHierarchy : filterHierarchies)
			{
				hierarchyNames.add(filterHierarchy.getHierarchyName());
			}
		}
		return hierarchyNames;
	}

}
