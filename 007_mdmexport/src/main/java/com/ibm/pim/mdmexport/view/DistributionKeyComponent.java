package com.ibm.pim.mdmexport.view;

import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.view.SelectComponent;
import com.ibm.pim.dcl.view.WizardComponent;
import com.ibm.pim.lookuptable.LookupTableEntry;
import com.ibm.pim.mdmexport.valueobject.PropagationGroupBean;

import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * This component lets the user choose the distribution parameter key of the PropagationGroup.
 * Its options are the keys of a lookup table chosen at run-time by the synchronization style.
 */
public class DistributionKeyComponent extends SelectComponent implements WizardComponent
{
	private SynchronizationStyleComponent syncStyleComponent = null;
	public DistributionKeyComponent(SynchronizationStyleComponent syncStyleComponent, String displayLabel, String name, String value )
	{
		super(displayLabel, name, value);
		this.syncStyleComponent = syncStyleComponent;
	}

	/**
	 * This method fills the select with the keys of the distribution lookup table
	 * @param request contains HttpServletRequest Object
	 * @return StringBuffer which contains the HTML code for the select and its label, or null if the lookup has no entries
	 * @throws DCLException
	 * @throws SQLException 
	 */
	@Override
	public StringBuffer getCurrentStep(HttpServletRequest request) throws DCLException, SQLException
	{
		String[] containerNamesArray = null;
		PIMCollection<LookupTableEntry> lkpEntries = null;
		String distributionLookup = null;
		// The synchronization style value picks which lookup table supplies the keys; any value
		// other than "IIS Assisted" falls back to "MDM Server Details".
		if(syncStyleComponent.getValue().equals("IIS Assisted"))
			distributionLookup = "DS Job Params";
		else
			distributionLookup = "MDM Server Details";
		
		lkpEntries = PIMContextFactory.getCurrentContext().
		getLookupTableManager().getLookupTable(distributionLookup).getLookupTableEntries();
		// The array is sized from the collection before the loop, so the keys fill it in iteration
		// order with no gaps.
		containerNamesArray = new String[lkpEntries.size()];
		int i=0;
		for( LookupTableEntry entry : lkpEntries)
		{
			containerNamesArray[i] = entry.getKey();
			i++;
		}
		// Option labels and option values share the same array, so each option submits its own key
		// text.
		selectTxt = containerNamesArray;
		selectVal = containerNamesArray;
		StringBuffer currentStepString = null;
		// When the lookup has no entries the parent is never asked to render, and null is returned
		// instead of an empty select.
		if(containerNamesArray.length > 0)
		{
			currentStepString =super.getCurrentStep(request);
		}
		return currentStepString;
	}
	
	/**
	 * The stored distribution key is shown as the current value, with a missing key shown as an
	 * empty string.
	 */
	public void setValue(HttpServletRequest request)
	{
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
		super.setValue(StringUtils.checkString(group.getPropagationGroup().getDistributionParamKey(),""));
	}

	/**
	 * The submitted key is written straight onto the propagation group kept in the session, so
	 * later wizard steps see it.
	 */
	public void setRequestValueToObject(HttpServletRequest request, String value)
	{
		HttpSession session = request.getSession();
		PropagationGroupBean group = (PropagationGroupBean) session.getAttribute("PROPAGATION_DETAILS");
		group.getPropagationGroup().setDistributionParamKey(value);
	}

}
