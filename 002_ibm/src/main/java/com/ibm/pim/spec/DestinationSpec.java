/*
 * Adds no methods to Spec, so a destination spec offers only what Spec declares, plus the notice
 * constant.
 */
package com.ibm.pim.spec;

public interface DestinationSpec extends Spec {
	public static final String copyright = "Licensed Material - Property of Acme , 5725-E59. Copyright Acme Ltd. 2000, 2011 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
}
