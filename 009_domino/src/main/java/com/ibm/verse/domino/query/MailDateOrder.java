/*
 * Maildate sorting in one of two directions. Ascending uses collation 3 and the ascending field
 * list; any other orderBy value uses collation 0 and the descending list.
 */
package com.ibm.verse.domino.query;

import java.util.Arrays;
import java.util.List;

public class MailDateOrder extends Order {

	/**
	 * noteid follows maildate so that notes with equal dates still get a fixed order.
	 */
	private static final List<OrderBy> ascOrderBys = Arrays.asList(
		new OrderBy("maildate", OrderBy.ASCENDING),
		new OrderBy("noteid", OrderBy.ASCENDING));

	private static final List<OrderBy> descOrderBys = Arrays.asList(
		new OrderBy("maildate", OrderBy.DESENDING),
		new OrderBy("noteid", OrderBy.DESENDING));

	private int orderBy;

	public MailDateOrder(int orderBy) {
		this.orderBy = orderBy;
	}

	@Override
	public short getCollation() {
		// Only ASCENDING (1) gives collation 3; DESENDING (-1) or any other number falls through
		// to 0.
		return orderBy == OrderBy.ASCENDING ? (short)3 : (short)0;
	}

	@Override
	public List<OrderBy> getOrderBys() {
		return orderBy == OrderBy.ASCENDING ? ascOrderBys : descOrderBys;
	}

}
