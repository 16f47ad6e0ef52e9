package com.ibm.ccd.api.common;

import com.ibm.ccd.content.common.ItemMergeSet;
import com.ibm.pim.common.BatchStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Purpose of this object is to fulfill the following responsibilities:
 * - provide a transient store for optimization during merge processing of batched items
 * -- hold a reference to an open merge set 
 * -- hold the statistics for each batched entity
 *
 */

public class BatchProcessor {
	
	/**
	 * Per-entity map of the batch: each entity ID maps to a small map holding the open merge set
	 * and its statistics under fixed keys.
	 */
	private Map<Integer, HashMap> batchedEntities = new HashMap<Integer, HashMap>();
	private static final String ITEMMERGESET = "ItemMergeSet";
	private static final String STATS = "Stats";
	
	/**
	 * 
	 * @param entityId - The id of the entity to be retrieved from the data store
	 * @return - The ItemMergeSet to execute the scripts on the Item, previously created. If there 
	 * is no merge set in the datastore for this entity id, null will be returned
	 */
	public ItemMergeSet getMergeSetForEntityInBatch(int entityId) {
		ItemMergeSet mergeSet = null;
		HashMap datamap = batchedEntities.get(new Integer(entityId));
		if (datamap != null) {
			mergeSet = (ItemMergeSet)datamap.get(ITEMMERGESET);
		}
		return mergeSet;
	}
	
	/**
	 * 
	 * @param entityId - The entity id to associate with the merge set to store in the data store.
	 * If the entity id is already associated with a merge set, this method will overwrite the 
	 * entry of the entity id
	 * @param mergeSet - The merge set to store, associated with the entity id
	 */
	public void setMergeSetForEntityInBatch(int entityId, ItemMergeSet mergeSet) {
		HashMap<String, Object> datamap = (HashMap<String, Object>)batchedEntities.get(new Integer(entityId));
		if (datamap == null) {
			datamap = new HashMap<String, Object>();
			// The per-entity map is created on first write and never removed; clear methods only
			// null out values.
			batchedEntities.put(new Integer(entityId), datamap);
		}
		datamap.put(ITEMMERGESET, mergeSet);
	}
	
	/**
	 * 
	 * @param entityId - Any merge set associated with the entity id will be set to null in the data store. No
	 * effect if the entity id is not found 
	 */
	public void clearItemMergeSetForEntityInBatch(int entityId) {
		HashMap datamap = batchedEntities.get(new Integer(entityId));
		if (datamap != null) {
			// The entity stays in the map after this, but isInBatch now reports false since it
			// checks the merge set.
			datamap.put(ITEMMERGESET, null);
		}
	}
	
	/**
	 * 
	 * @param entityId - The id of the entity to be retrieved from the data store
	 * @return - The BatchStatistics, previously created, for this merge set. If there 
	 * is no BatchStatistics in the datastore for this entity id, null will be returned
	 */
	public BatchStatistics getStatsForEntityInBatch(int entityId) {
		BatchStatistics stats = null;
		HashMap datamap = batchedEntities.get(new Integer(entityId));
		if (datamap != null) {
			stats = (BatchStatistics)datamap.get(STATS);
		}
		return stats;
	}
	
	/**
	 * 
	 * @param entityId - The entity id to associate with the statistics to store in the data store.
	 * If the entity id is already associated with a statistic, this method will overwrite the 
	 * entry of the entity id
	 * @param stats - The statistics to store, associated with the entity id
	 */
	public void setStatsForEntityInBatch(int entityId, BatchStatistics stats) {
		HashMap<String, Object> datamap = (HashMap<String, Object>)batchedEntities.get(new Integer(entityId));
		if (datamap == null) {
			datamap = new HashMap<String, Object>();
			batchedEntities.put(new Integer(entityId), datamap);
		}
		datamap.put(STATS, stats);
	}
	
	/**
	 * 
	 * @param entityId - Any statistics associated with the entity id will be set to null in the data store.
	 * No effect if the entity id is not found 
	 */
	public void clearStatsForEntityInBatch(int entityId) {
		HashMap datamap = batchedEntities.get(new Integer(entityId));
		if (datamap != null) {
			datamap.put(STATS, null);
		}
	}
	
	/**
	 * 
	 * @param entityId - The entity id to check if it is in this batch
	 * @return true if the entity id is found in the batched entity hashmap. False if otherwise. 
	 * Also checks if there is a ItemMergeSet for the Item
	 */
	public boolean isInBatch(int entityId) {
		// Membership means the merge set is present; statistics alone don't count.
		HashMap<String, Object> datamap = (HashMap<String, Object>)batchedEntities.get(new Integer(entityId));
		if (datamap == null) {
			return false;
		} else if (datamap.get(ITEMMERGESET) == null) {
			return false;
		}
		return true;
	}

}
