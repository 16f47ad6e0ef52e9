/*
 * Looks up matching IDs by key through the mail source with collation 7, the value
 * FollowupDateOrder also reports, passing softDeletion and the payload through unchanged.
 */
package com.ibm.verse.domino.query;

import com.ibm.verse.domino.backend.MailSource;

public class FollowUpDateQueryTermHandler implements QueryTermHandler {

    @Override
    public long getMatchingIdTable(MailSource mailSource, QueryParam param) {
        return mailSource.getMatchingIdTableByKey(param.getSoftDeletion(), (short) 7,
                param.getPayload());
    }

}
