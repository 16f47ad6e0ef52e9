/*
 * Runs a UI refresh function against this object and then copies the writer that getOutput returns
 * back into the context map. run must come first, because getOutput reads the argument mapping
 * that run builds.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.extensionpoints.UIRefreshFunction;
import com.ibm.pim.extensionpoints.UIRefreshFunctionArguments;
import com.ibm.pim.system.PIMWriter;

import java.util.ArrayList;
import java.util.HashMap;

public class UIRefreshFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements UIRefreshFunctionArguments {
	
	private DefaultArgumentMappings defaultMapping;
	private UIRefreshFunction scriptClass;
	
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.scriptClass = (UIRefreshFunction) scriptClass;
		this.scriptClass.uiRefresh(this);
		// The step runs after uiRefresh returns, so anything the function wrote through getOutput
		// is in the writer that is handed to the context.
		defaultMapping.updateContextForWPCWriter(hmContext, getOutput());
		return null;
	}
	
	public PIMWriter getOutput() {
		return defaultMapping.getWPCOutput(null);
	}

}
