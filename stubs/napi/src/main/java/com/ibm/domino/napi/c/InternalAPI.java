package com.ibm.domino.napi.c;

/**
 * Stand-in for the C API bridge's internal calls used by the cloud attachment service: the
 * per-user secret key is read from the system property
 * "saas.secretkey.&lt;server&gt;.&lt;customer&gt;.&lt;user&gt;" (null when not set).
 */
public class InternalAPI {

    public static String saasSECGetSecretKey(String server, String customerId, String userId) {
        return System.getProperty("saas.secretkey." + server + "." + customerId + "." + userId);
    }
}
