/*
 * Adds no methods to Spec; it gives script input specs their own interface type, matching the
 * Spec.Type constant SCRIPT_INPUT_SPEC.
 */
package com.ibm.pim.spec;

/**
 * Interface defining the ScriptInputSpec
 */
public interface ScriptInputSpec extends Spec {
	public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

}
