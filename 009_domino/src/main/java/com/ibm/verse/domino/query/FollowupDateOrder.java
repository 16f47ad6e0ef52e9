/*
 * Describes the order for follow-up date views: collation 7, with sort keys followupdate, then
 * maildate, then noteid.
 */
package com.ibm.verse.domino.query;

import java.util.Arrays;
import java.util.List;

public class FollowupDateOrder extends Order {

    // REVIEW think about having a global cache of Orders
    private static final List<OrderBy> orderBys = Arrays.asList(new OrderBy("followupdate", 1),
            new OrderBy("maildate", -1), new OrderBy("noteid", -1));

    @Override
    public short getCollation() {
        return 7;
    }

    @Override
    public List<OrderBy> getOrderBys() {
        // Every call, on every instance, returns the same fixed-size list.
        return orderBys;
    }

}
