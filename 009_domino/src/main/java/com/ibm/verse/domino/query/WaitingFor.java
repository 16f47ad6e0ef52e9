/*
 * Defines the waiting-for query; the no-argument constructor sets sorting to the follow-up date
 * before BaseQuery.getQuery applies the payload fields.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;
import com.ibm.verse.domino.core.PoBConstants;

import java.util.Map;

public class WaitingFor extends BaseQuery implements DominoJSON{
		
	public static WaitingFor getQuery( Map<String,String> payload ) {
		
		WaitingFor waitingFor = new WaitingFor();
	
		return (WaitingFor)BaseQuery.getQuery( payload, waitingFor );
	}
	
	public WaitingFor() {
		super();
		this.setSort(PoBConstants.SORT_FOLLOWUPDATE);
	}

	/**
	 * This constructor does not set the follow-up-date sort itself.
	 */
	public WaitingFor( BaseQuery query ) {
		super(query);
	}	
}
