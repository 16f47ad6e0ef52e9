/*
 * Runs a distribution script function with this object as its arguments, then hands the function's
 * output, error and warning writers back through the context map. The documents and writers that
 * the function sees all come from a DefaultArgumentMappings built from that map at the start of
 * run.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.extensionpoints.DistributionFunction;
import com.ibm.pim.extensionpoints.DistributionFunctionArguments;
import com.ibm.pim.system.PIMWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class DistributionFunctionArgumentsImpl extends AbstractUserFunctionInvoker
		implements
			DistributionFunctionArguments {

	private DefaultArgumentMappings defaultMapping;
	private DistributionFunction scriptClass;

	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object,
	 *      java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	@Override
	public Object run(Object scriptClass, HashMap hmContext,
			ArrayList args, String methodName) {

		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.scriptClass = (DistributionFunction)scriptClass;

		this.scriptClass.distribution(this);

		// These calls come after distribution so that whatever the function wrote is carried into
		// the context map. Each writer is handed over in a separate call.
		defaultMapping.updateContextForWPCWriter(hmContext, this.getOutput());
		defaultMapping.updateContextForWPCWriter(hmContext, this.getErrors());
		defaultMapping.updateContextForWPCWriter(hmContext, this.getWarnings());

		return null;
	}

	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#checkAuthorization(java.util.HashMap)
	 */
	@Override
	public void checkAuthorization(HashMap hmContext) throws PIMAuthorizationException {
		// Only document viewing is checked; the context map argument is not used.
		checkViewDocuments();
	}



	/**
	 * Each accessor passes a null key to the mapping, so it works only after run has built
	 * defaultMapping.
	 */
	public Document[] getDocuments() {
		return defaultMapping.getDocuments(null);
	}


	public PIMWriter getErrors() {
		return defaultMapping.getWPCErrors(null);
	}



	public PIMWriter getOutput() {
		return defaultMapping.getWPCOutput(null);
	}



	public PIMWriter getWarnings() {
		return defaultMapping.getWPCWarnings(null);
	}

}
