/*
 * Turns a sort string into an Order that supplies a view collation and the fields to sort by. Only
 * the three PoBConstants sort names are recognised.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.core.PoBConstants;

import java.util.List;

public abstract class Order {

	public static Order createOrder(String sort) {

		// Null becomes descending maildate; other input is trimmed and lowercased before
		// comparing, so case and surrounding spaces do not matter.
		sort = null == sort ? PoBConstants.SORT_MAILDATE_DESC : sort.trim().toLowerCase();

		if (sort.equals(PoBConstants.SORT_MAILDATE_DESC)) {

			return new MailDateOrder(OrderBy.DESENDING);

		} else if (sort.equals(PoBConstants.SORT_MAILDATE_ASC)) {

			return new MailDateOrder(OrderBy.ASCENDING);

		} else if (sort.equals(PoBConstants.SORT_FOLLOWUPDATE)) {

			return new FollowupDateOrder();

		}

		// Any unrecognised text, such as an empty string, also ends up as descending maildate.
		return new MailDateOrder(OrderBy.DESENDING);
	}

	public abstract short getCollation();

	public abstract List<OrderBy> getOrderBys();

}
