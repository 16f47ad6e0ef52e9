package com.ibm.pim.userdefinedlog;

/**
 * <code>UserDefinedLogWriter</code> is the interface for all user defined log writers.
 *
 */

public interface UserDefinedLogWriter {

    /**
     * The writer is handed the log through UserDefinedLog.accept, a visitor pattern; visit
     * receives the top of the hierarchy, so a writer that filters or formats entries starts its
     * work here.
     */
    public static final String copyright =
                               "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2011 - All Rights Reserved." +
                               " US Government Users Restricted Rights - Use, duplication or disclosure restricted by" +
                               " GSA ADP Schedule Contract with IBM Corp.";


    /**
     * Visit the user defined log.  Implementors can do special processing here such
     * as programs which have special filtering or writing functionality, but also want to know when
     * they are at the top of the object hierarchy.
     *
     * @param userDefinedLog the user defined log which is top of this hierarchy
     */
    public void visit(UserDefinedLog userDefinedLog);
}
