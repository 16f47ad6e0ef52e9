/*
 * Runs a custom tools user function. run wraps the context in a DefaultArgumentMappings and passes
 * this object to customTools, ignoring what it returns. No authorization check is overridden, so
 * the inherited one does nothing. The getters hand out the writers and the servlet request and
 * response through the mapping.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.pim.extensionpoints.CustomToolsFunction;
import com.ibm.pim.extensionpoints.CustomToolsFunctionArguments;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * CustomToolsFunctionArgumentsImpl
 * 
 */
public class CustomToolsFunctionArgumentsImpl
	extends AbstractUserFunctionInvoker
	implements CustomToolsFunctionArguments {

	private DefaultArgumentMappings defaultMapping;
	private CustomToolsFunction scriptClass;
  
	/**
	 * @see com.ibm.ccd.api.extensionpoints.AbstractUserFunctionInvoker#run(java.lang.Object, java.util.HashMap, java.util.ArrayList, java.lang.String)
	 */
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args,
      String methodName) {
		// hmContext is not set here; custom parameters depend on _run having set it first.
		defaultMapping = new DefaultArgumentMappings( hmContext );
		this.scriptClass = (CustomToolsFunction)scriptClass;
		this.scriptClass.customTools( this );
		return null;
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CustomToolsFunctionArguments#getErrors()
	 */
	public PrintWriter getErrors() {
		return defaultMapping.getErrors( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CustomToolsFunctionArguments#getOutput()
	 */
	public PrintWriter getOutput() {
		return defaultMapping.getOutput( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CustomToolsFunctionArguments#getRequest()
	 */
	public HttpServletRequest getRequest() {
		// Each getter passes null to the mapping and reads nothing itself, so it can be used only
		// once run has created the mapping.
		return defaultMapping.getRequest( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CustomToolsFunctionArguments#getResponse()
	 */
	public HttpServletResponse getResponse() {
		return defaultMapping.getResponse( null );
	}

	/**
	 * @see com.ibm.pim.extensionpoints.CustomToolsFunctionArguments#getWarnings()
	 */
	public PrintWriter getWarnings() {
		return defaultMapping.getWarnings( null );
	}
}
