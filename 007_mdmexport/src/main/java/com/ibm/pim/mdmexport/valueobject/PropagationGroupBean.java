/*
 * Tracks one PropagationGroup along with per-type records of which containers were removed, which
 * were modified and which had their filters changed. It also keeps a loaded flag per key and a
 * dirty flag. The per-type maps are keyed by the name() of PropagationGroupComponent.ContainerType
 * values, for example "CATALOG", and each value is a set of strings, so adding the same string
 * twice records it once. All maps are returned by reference and changed in place by callers.
 */
package com.ibm.pim.mdmexport.valueobject;

import com.ibm.pim.mdmexport.component.PropagationGroupComponent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PropagationGroupBean {
	private PropagationGroup propagationGroup;
	private Map<String, Boolean> containerLoaded = new HashMap<String, Boolean>(); //Indicate the status Ctg/Hier/Lkp get loaded
	private Map<String, HashSet<String>> removedContainers;//{Ctg,Hier,Lkp}
	private Map<String, HashSet<String>> modifiedContainers;//{Ctg,Hier,Lkp}
	private Map<String, HashSet<String>> containersWithModifiedFilters;//The filters in the existed Ctg/Hier are changed
	private boolean isDirty = false;

	/**
	 * Fills the removed and modified maps with an empty set for each of CATALOG, HIERARCHY and
	 * LOOKUP_TABLE, so callers can add to them without null checks. The group itself stays null
	 * until setPropagationGroup is called.
	 */
	public PropagationGroupBean(){
		removedContainers = new HashMap<String, HashSet<String>>();
		HashSet<String> removedCtgs = new HashSet<String>();
		HashSet<String> removedHiers = new HashSet<String>();
		HashSet<String> removedLkps = new HashSet<String>();
		removedContainers.put(PropagationGroupComponent.ContainerType.CATALOG.name(), removedCtgs);
		removedContainers.put(PropagationGroupComponent.ContainerType.HIERARCHY.name(), removedHiers);
		removedContainers.put(PropagationGroupComponent.ContainerType.LOOKUP_TABLE.name(), removedLkps);

		modifiedContainers = new HashMap<String, HashSet<String>>();
		HashSet<String> modifiedCtgs = new HashSet<String>();
		HashSet<String> modifiedHiers = new HashSet<String>();
		HashSet<String> modifiedLkps = new HashSet<String>();
		modifiedContainers.put(PropagationGroupComponent.ContainerType.CATALOG.name(), modifiedCtgs);
		modifiedContainers.put(PropagationGroupComponent.ContainerType.HIERARCHY.name(), modifiedHiers);
		modifiedContainers.put(PropagationGroupComponent.ContainerType.LOOKUP_TABLE.name(), modifiedLkps);

		// Only CATALOG and HIERARCHY get a set here, so looking up the LOOKUP_TABLE key returns
		// null.
		containersWithModifiedFilters = new HashMap<String, HashSet<String>>();
		HashSet<String> ctgsWithModifiedFilters = new HashSet<String>();
		HashSet<String> hiersWithModifiedFilters = new HashSet<String>();
		containersWithModifiedFilters.put(PropagationGroupComponent.ContainerType.CATALOG.name(), ctgsWithModifiedFilters);
		containersWithModifiedFilters.put(PropagationGroupComponent.ContainerType.HIERARCHY.name(), hiersWithModifiedFilters);
	}
	
	/**
	 * Stores the two maps as given and leaves containersWithModifiedFilters null, so its getter
	 * returns null unless a setter stores a map later.
	 */
	public PropagationGroupBean(PropagationGroup propagationGroup, Map<String, HashSet<String>> removedContainers
			, Map<String, HashSet<String>> modifiedContainers){
		this.propagationGroup = propagationGroup;
		this.removedContainers = removedContainers;
		this.modifiedContainers = modifiedContainers;
	}

	/**
	 * A missing key counts as not loaded. The null check comes first so that a null Boolean is
	 * never unboxed; for example, a "HIERARCHY" key that was never set yields false.
	 */
	public boolean getContainerLoaded(String container) {
		return (containerLoaded.get(container) != null && containerLoaded.get(container));
	}

	/**
	 * A later call for the same key overwrites the earlier flag.
	 */
	public void setContainerLoaded(String container, boolean isLoaded) {
		containerLoaded.put(container, isLoaded);
	}

	public Map<String, HashSet<String>> getModifiedContainers() {
		return modifiedContainers;
	}

	public void setModifiedContainers(Map<String, HashSet<String>> modifiedContainers) {
		this.modifiedContainers = modifiedContainers;
	}

	/**
	 * Reads containersWithModifiedFilters, the per-type sets of containers whose filters changed.
	 */
	public Map<String, HashSet<String>> getContainersWithModifiedFilters() {
		return containersWithModifiedFilters;
	}

	/**
	 * Writes containersWithModifiedFilters, replacing the stored filter-change map.
	 */
	public void setContainersWithModifiedFilters(
			Map<String, HashSet<String>> modifiedContainers) {
		this.containersWithModifiedFilters = modifiedContainers;
	}

	public PropagationGroup getPropagationGroup() {
		return propagationGroup;
	}

	public void setPropagationGroup(PropagationGroup propagationGroup) {
		this.propagationGroup = propagationGroup;
	}

	public Map<String, HashSet<String>> getRemovedContainers() {
		return removedContainers;
	}

	public void setRemovedContainers(Map<String, HashSet<String>> removedContainers) {
		this.removedContainers = removedContainers;
	}

	/**
	 * The flag is only stored here; nothing in this class changes it when the sets change.
	 */
	public void setDirtyFlag(boolean dirtyFlag) {
		this.isDirty = dirtyFlag;
	}

	public boolean isDirtyFlag() {
		return isDirty;
	}
	
}
