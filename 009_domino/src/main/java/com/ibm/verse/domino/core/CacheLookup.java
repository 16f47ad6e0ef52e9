package com.ibm.verse.domino.core;

import lotus.domino.Session;

/**
 * Interface with two methods for looking up mail file path and getting the path cache
 *
 */
public interface CacheLookup {

    
    /**
     * @param session a Domino Session in the context of the user we are interested in, 
     * which generally will be the effective user (e.g. result of lotus.domino.Session#getEffectiveUserName())
     * @return the mail file path for the user associated with the session 
     */
    String getMailFilePath(Session session);

    
    /**
     * @return the mail file representation cache
     */
    MailCache getMailCache();

}
