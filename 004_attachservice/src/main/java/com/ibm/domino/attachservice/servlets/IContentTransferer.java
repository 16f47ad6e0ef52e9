package com.ibm.domino.attachservice.servlets;

import com.ibm.domino.attachservice.exceptions.ATSException;

import java.io.InputStream;
import java.util.Map;

/**
 * Attachment content transferer interface. Implementations can use different methods to get the
 * attachment content.
 */
public interface IContentTransferer {

    /**
     * Transfer attachment content through given stream.
     *
     * @param fileKey obtained file key to get attachment content
     * @param maxCacheSize max memory cache size
     * @param configSettings the config settings of mailserver environment
     * @return the transferred attachment content
     */
    public Object transferContent(InputStream fileKey, int maxCacheSize, Map<String, String> configSettings) throws ATSException;
}
