/*
 * Creates, looks up and lists web service definitions for the public API, wrapping each result in
 * a WebServiceImpl built with this manager's context. The create methods check their arguments and
 * pass docstore paths and the fixed SOAP_HTTP protocol to the connectivity layer's
 * WebService.createWebService, then wrap the object it returns. The overloads that take flags also
 * run validateArguments before creating anything. Lookups read rows through the generated table
 * classes using the current thread's database context and wrap each row by its id. Every
 * AustinException caught here is rethrown as an unchecked PIMInternalException carrying the
 * localized unexpected-internal-error message.
 */
package com.ibm.ccd.api.webservice;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWbsWebservice;
import com.ibm.ccd.common.gendb.GenWbsWbsWebserviceTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.webservice.WebService;
import com.ibm.pim.webservice.WebService.MessageStyle;
import com.ibm.pim.webservice.WebServiceManager;

import java.util.ArrayList;
import java.util.Collection;

public class WebServiceManagerImpl extends AbstractManager implements WebServiceManager {

	/**
	 * Argument names handed to the APIUtils checks, so a rejected call reports which parameter was
	 * null or empty.
	 */
	private static final String PARAM_NAME_WEBSERVICE_NAME = "webServiceName";
	private static final String PARAM_NAME_IMPLEMENTING_CLASS = "implementingClass";
	private static final String PARAM_NAME_WSDL_DOC = "wsdlDoc";
	private static final String PARAM_NAME_MESSAGE_STYLE = "messageStyle";
	private static final String PARAM_NAME_IMPLEMENTATION_SCRIPT = "implementationScript";
	private static final String PARAM_NAME_WSDD_DOC = "wsddDoc";
	
	/**
	 * Protocol string passed to every create call; none of the create methods let the caller
	 * choose another one.
	 */
	public static final String PROTOCOL = "SOAP_HTTP"; 

	public WebServiceManagerImpl(DefaultContextImpl ctx) {
		super(ctx);
	}

	/**
	 * No lookup happens here: the id goes straight to the WebServiceImpl constructor, which does
	 * any loading.
	 */
	public PIMObject getByID(int id) throws PIMInternalException{
		PIMObject webService = null;
		webService = new WebServiceImpl(getContext(), id);
		return webService;
	}
	
	
	public WebService createWebService(String webServiceName,
			String description, Document wsdlDoc, MessageStyle messageStyle,
			Document implementationScript) {
		APIUtils.checkParameterForNullOrEmpty(webServiceName, PARAM_NAME_WEBSERVICE_NAME);
		APIUtils.checkParameterForNull(wsdlDoc, PARAM_NAME_WSDL_DOC);
		APIUtils.checkParameterForNull(messageStyle, PARAM_NAME_MESSAGE_STYLE);
		APIUtils.checkParameterForNull(implementationScript, PARAM_NAME_IMPLEMENTATION_SCRIPT);
		try{
			// Script-based service: the WSDL and the implementation script go in as docstore
			// paths, and the slot that the Java variants fill with the implementing class is null.
			// The six trailing flags are all false, so storing, deployment, authentication and
			// validation skipping are all off.
			com.ibm.ccd.connectivity.common.WebService webService = com.ibm.ccd.connectivity.common.WebService.createWebService(webServiceName, null,
					description, wsdlDoc.getPath(), null, PROTOCOL, messageStyle.toString(), implementationScript.getPath(), false, false, false, false, false, false);
			return new WebServiceImpl(getContext(), webService);
		}catch(AustinException ae){
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	public WebService createWebService(String webServiceName,
			String description, Document wsdlDoc, MessageStyle messageStyle,
			Document implementationScript, boolean storeIncoming,
			boolean storeOutgoing, boolean deployed,
			boolean authenticationRequired, boolean skipRequestValidation,
			boolean skipResponseValidation) {
		APIUtils.checkParameterForNullOrEmpty(webServiceName, PARAM_NAME_WEBSERVICE_NAME);
		APIUtils.checkParameterForNull(wsdlDoc, PARAM_NAME_WSDL_DOC);
		APIUtils.checkParameterForNull(messageStyle, PARAM_NAME_MESSAGE_STYLE);
		APIUtils.checkParameterForNull(implementationScript, PARAM_NAME_IMPLEMENTATION_SCRIPT);
		// Runs after the null checks, so messageStyle is known to be non-null when
		// validateArguments calls name() on it.
		validateArguments(skipRequestValidation, skipResponseValidation, messageStyle, webServiceName);
		try{
			// Same call as the short overload, but the caller's six flags are passed through in
			// place of the fixed false values.
			com.ibm.ccd.connectivity.common.WebService webService = com.ibm.ccd.connectivity.common.WebService.createWebService(webServiceName, null,
					description, wsdlDoc.getPath(), null, PROTOCOL, messageStyle.toString(), implementationScript.getPath(), storeIncoming, storeOutgoing, 
					deployed, authenticationRequired, skipRequestValidation, skipResponseValidation);
			return new WebServiceImpl(getContext(), webService);
		}catch(AustinException ae){
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Java-backed service: this createWebService overload takes the implementing class but no
	 * document paths, and its three flags are fixed to false.
	 */
	public WebService createWebServiceUsingJava(String webServiceName,
			String description, Document wsdlDoc, Document wsddDoc,
			MessageStyle messageStyle, String implementingClass) {
		APIUtils.checkParameterForNullOrEmpty(webServiceName, PARAM_NAME_WEBSERVICE_NAME);
		APIUtils.checkParameterForNull(wsdlDoc, PARAM_NAME_WSDL_DOC);
		APIUtils.checkParameterForNull(wsddDoc, PARAM_NAME_WSDD_DOC);
		APIUtils.checkParameterForNull(messageStyle, PARAM_NAME_MESSAGE_STYLE);
		APIUtils.checkParameterForNullOrEmpty(implementingClass, PARAM_NAME_IMPLEMENTING_CLASS);
		try{
			com.ibm.ccd.connectivity.common.WebService webService = com.ibm.ccd.connectivity.common.WebService.createWebService(webServiceName, implementingClass,
					description, PROTOCOL, messageStyle.toString(), false, false, false);
			// The WSDL and WSDD paths are set on the created object afterwards, because the
			// overload used above has no parameters for them.
			webService.setWsdlDocPath(wsdlDoc.getPath());
			webService.setWsddDocPath(wsddDoc.getPath());
			return new WebServiceImpl(getContext(),webService);
		}catch(AustinException ae){
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	public WebService createWebServiceUsingJava(String webServiceName,
			String description, Document wsdlDoc, Document wsddDoc,
			MessageStyle messageStyle, String implementingClass,
			boolean storeIncoming, boolean storeOutgoing, boolean deployed,
			boolean authenticationRequired, boolean skipRequestValidation,
			boolean skipResponseValidation) {
		APIUtils.checkParameterForNullOrEmpty(webServiceName, PARAM_NAME_WEBSERVICE_NAME);
		APIUtils.checkParameterForNull(wsdlDoc, PARAM_NAME_WSDL_DOC);
		APIUtils.checkParameterForNull(wsddDoc, PARAM_NAME_WSDD_DOC);
		APIUtils.checkParameterForNull(messageStyle, PARAM_NAME_MESSAGE_STYLE);
		APIUtils.checkParameterForNullOrEmpty(implementingClass, PARAM_NAME_IMPLEMENTING_CLASS);
		// Rejects the skip flags for an RPC_ENCODED service before any service object is created.
		validateArguments(skipRequestValidation, skipResponseValidation, messageStyle, webServiceName);
		try{
			com.ibm.ccd.connectivity.common.WebService webService = com.ibm.ccd.connectivity.common.WebService.createWebService(webServiceName, implementingClass,
				description, PROTOCOL, messageStyle.toString(), storeIncoming, storeOutgoing, deployed, authenticationRequired, skipRequestValidation, skipResponseValidation);
			// As in the short Java overload, the paths can only be set once the service object
			// exists.
			webService.setWsdlDocPath(wsdlDoc.getPath());
			webService.setWsddDocPath(wsddDoc.getPath());
			return new WebServiceImpl(getContext(),webService);
		}catch(AustinException ae){
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	
	/**
	 * Returns null, not an exception, when no row has the given name; a blank or null name is
	 * rejected first.
	 */
	public WebService getWebService(String webServiceName) {
		APIUtils.checkParameterForNullOrEmpty(webServiceName, PARAM_NAME_WEBSERVICE_NAME);
		WebService webService = null;
		try {
			GenWbsWbsWebservice wbsDb = GenWbsWbsWebserviceTable.getWebServiceByName(ThreadResource.getResourceForCurrentThread().getDBContext(), webServiceName);
			if(wbsDb != null){
				webService = new WebServiceImpl(getContext(),wbsDb.getId());
			}
			return webService;
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	
	/**
	 * Reports the interface's fully qualified name, not this implementation class's name.
	 */
	public String getManagerName() {
		return WebServiceManager.class.getName();
	}
	
	/**
	 * Only rows for the company in the current security context are listed, each wrapped by its id
	 * in table order; a zero-length result gives an empty collection.
	 */
	public Collection<WebService> getWebServices() {
		Collection<WebService> webServicecollection = new ArrayList<WebService>();
		try {
			GenWbsWbsWebservice wbs[] = GenWbsWbsWebserviceTable.getByCompany(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getSecurityContext().getCompanyId());
			for(int i = 0; i < wbs.length;i++){
				webServicecollection.add(new WebServiceImpl(getContext(),wbs[i].getId()));
			}
			return webServicecollection;
		} catch(AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	// Skipping request or response validation is not allowed for RPC encoded services.
	private void validateArguments(boolean skipRequestValidation, boolean skipResponseValidation, MessageStyle messageStyle, String webServiceName){
		// Example: skipRequestValidation true with RPC_ENCODED throws an IllegalArgumentException
		// naming the service; the same flag with any other style passes, and with both flags false
		// every style passes. Styles are compared by name().
		if( skipRequestValidation || skipResponseValidation){
			if(messageStyle.name().equals(MessageStyle.RPC_ENCODED.name()))
				throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_MESSAGE_STYLE,  new Object[]{webServiceName}));
		}
	}

	
}
