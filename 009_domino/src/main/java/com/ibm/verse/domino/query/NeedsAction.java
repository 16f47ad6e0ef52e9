/*
 * Query with no fields of its own whose default sort is follow-up date. Order.createOrder maps
 * that sort to a FollowupDateOrder.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.DominoJSON;
import com.ibm.verse.domino.core.PoBConstants;

import java.util.Map;

public class NeedsAction extends BaseQuery implements DominoJSON {
	
	public static NeedsAction getQuery(Map<String, String> payload) {
		NeedsAction _query = new NeedsAction();

		return (NeedsAction)BaseQuery.getQuery(payload, _query);
		
	}
	
	public NeedsAction() {
		super();
		// Set before getQuery applies the payload, so a "sort" in the payload may still replace
		// it.
		this.setSort(PoBConstants.SORT_FOLLOWUPDATE);
	}
	
	public NeedsAction(BaseQuery query) {
		// The copy constructor does not force the follow-up sort; the sort comes from
		// super(query).
		super(query);
	}

}
