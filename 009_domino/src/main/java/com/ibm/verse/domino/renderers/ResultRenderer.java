package com.ibm.verse.domino.renderers;

import com.ibm.verse.domino.backend.MailSource;
import com.ibm.verse.domino.query.BaseQuery;
import com.ibm.verse.domino.resultmessages.ActionResult;

/**
 * Turns a query on the user's mail database into a result: status and JSON payload.
 */
public interface ResultRenderer {

    /**
     * The caller owns mailSource and closes it after this returns.
     */
    ActionResult renderQuery(MailSource mailSource, BaseQuery query);
}
