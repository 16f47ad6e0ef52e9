/*
 * Wraps a native distribution group as an API object, built either by loading an existing group by
 * id or by naming a new one in memory with id -1. addDistribution and removeDistribution change
 * membership on the native group and set updateRequired; save then calls commitToDb, and for a new
 * group also records the group's id through updateID. delete removes a persisted group and drops
 * the native reference, after which getBaseGroup throws IllegalStateException.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.Distribution;
import com.ibm.pim.utils.DistributionGroup;

import java.util.ArrayList;
import java.util.Collection;

public class DistributionGroupImpl extends PIMObject implements DistributionGroup {

	/**
	 * Null after delete; every method that reaches getBaseGroup checks it before use.
	 */
	private com.ibm.ccd.connectivity.common.DistributionGroup m_nativeDistributionGroup = null;
	
	public DistributionGroupImpl(DefaultContextImpl context, int id) {
		super(context, id);
		try
		{
			// Load failures surface as PIMInternalException from the constructor, so no half-built
			// object is returned.
			m_nativeDistributionGroup = com.ibm.ccd.connectivity.common.DistributionGroup.getById(id);
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * The constructor used by API to create a new group.
	 */
	public DistributionGroupImpl(DefaultContextImpl context, String name)
	{
		super(context, -1);
		APIUtils.checkParameterForNullOrEmpty(name, "name");
		try
		{
			m_nativeDistributionGroup = new com.ibm.ccd.connectivity.common.DistributionGroup();
			m_nativeDistributionGroup.setDistributionGroupName(name);
		}
		catch(AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.utils.DistributionGroup#getName()
	 */
	public String getName() {
		try {
			return getBaseGroup().getDistributionGroupName();
		} catch ( AustinException e ) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
		}
	}

	/**
	 * @see com.ibm.pim.utils.DistributionGroup#addDistribution(com.ibm.pim.utils.Distribution)
	 */
	public void addDistribution(Distribution distribution) {
		APIUtils.checkParameterForNull(distribution, "distribution");
		// The casts require the argument to be a DistributionImpl; any other Distribution
		// implementation raises ClassCastException. Only the distribution's id is handed to the
		// native group.
		APIUtils.checkForIllegalObjectState((PIMObject)distribution, "distribution");
		
		try
		{
			this.getBaseGroup().addDistribution(((DistributionImpl)distribution).getBaseDistribution().getDistributionId());
			updateRequired = true;
		}
		catch( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.utils.DistributionGroup#removeDistribution(com.ibm.pim.utils.Distribution)
	 */
	public void removeDistribution(Distribution distribution) {
		APIUtils.checkParameterForNull(distribution, "distribution");
		APIUtils.checkForIllegalObjectState((PIMObject)distribution, "distribution");
		
		try
		{
			this.getBaseGroup().removeDistribution(((DistributionImpl)distribution).getBaseDistribution().getDistributionId());
			// Setting the flag makes the next save call commitToDb for an already persisted group.
			updateRequired = true;
		}
		catch( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.utils.DistributionGroup#getDistributions()
	 */
	public Collection<Distribution> getDistributions() {
		try
		{
			com.ibm.ccd.connectivity.common.Distribution[] dists = this.getBaseGroup().getDistributions();
			Collection<Distribution> alDists = new ArrayList<Distribution>();
			
			// Each native entry becomes a new DistributionImpl built from its id with this
			// object's context; an empty array yields an empty list.
			for ( int i = 0; i < dists.length; i++ ) {
				alDists.add(new DistributionImpl(this.getContext(), dists[i].getDistributionId()));
			}
			
			return alDists;
		} catch ( AustinException ae ) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.common.PIMObject#delete()
	 */
	public void delete() {
		try
		{
			// An unsaved group has no stored row, so only the reference is cleared; if deleteById
			// throws, the reference stays set.
			if ( this.persisted() ) {
				com.ibm.ccd.connectivity.common.DistributionGroup.deleteById(getBaseGroup().getDistributionGroupId());
			}
			m_nativeDistributionGroup = null;
		}
		catch ( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
	}

	/**
	 * @see com.ibm.pim.common.PIMObject#save()
	 */
	public void save() {
		try
		{
			if ( ! this.persisted() ) {
				
				
				getBaseGroup().commitToDb();
				
				// The id is read only after commitToDb, and updateRequired is cleared so a later
				// save with no changes does nothing.
				this.updateID(getBaseGroup().getDistributionGroupId());

				updateRequired = false;
			}
			else if ( updateRequired )
			{
				getBaseGroup().commitToDb();
				updateRequired = false;
			}
		}
		catch ( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);						
		}
	}
	
	
	/*
	 * Additional utility method beyond DistributionGroup interface
	 */
	
	/**
	 * Returns the native PIM DistributionGroup bean
	 */
	public com.ibm.ccd.connectivity.common.DistributionGroup getBaseGroup() {
		checkForIllegalState();
		return m_nativeDistributionGroup;
	}
	
	/**
	 * Checks whether the local DistributionGroup is in an illegal state, which is the case
	 * once the native DistributionGroup reference has been cleared, e.g. after delete().
	 */
	private void checkForIllegalState()
	{
		if ( null == m_nativeDistributionGroup ) {
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
	}
}
