package com.ibm.pim.sequoia.osgi.servlets.domi;

/**
 * A meeting request as posted by the client; Gson fills the inherited fields from the JSON body.
 */
public class RequestProps extends RORequestProps {

}
