/*
 * Declares an Error subclass that adds nothing beyond its serialization id.
 */
package com.ibm.pim.sequoia.osgi.servlets;

public class NoAccessSignalError extends Error {
   private static final long serialVersionUID = 6585147933335715580L;
}
