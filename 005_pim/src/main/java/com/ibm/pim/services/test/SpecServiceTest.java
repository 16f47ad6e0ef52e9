/*
 * Entry point that builds a Context from a login string and a password.
 */
package com.ibm.pim.services.test;

import com.ibm.pim.services.common.Context;

public class SpecServiceTest {

	public static void main(String[] args) {
		Context context = new Context("user@company1", "<password>");
	}

}
