/*
 * Lets implementers expose one long time stamp through getTimeStamp.
 */
package com.ibm.pim.sequoia.osgi.servlets;

public interface Stamped {
    long getTimeStamp();
}
