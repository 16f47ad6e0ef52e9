/*
 * Adapts a backing connectivity web service object to the public WebService API by delegating each
 * getter and setter to it through getBaseWebService, which throws once the reference has been
 * cleared by delete. Setters change only the backing object and raise the inherited updateRequired
 * flag, and nothing is written until save runs. Any AustinException from a backing call is
 * rethrown as PIMInternalException carrying the unexpected-internal-error message. Class-name and
 * WSDD members work only on Java-based services, and implementation-script members only on the
 * other kind. getTransactions passes transaction ids to a PIMCollectionImpl that resolves them
 * back through this object's getByID.
 */
package com.ibm.ccd.api.webservice;

import com.ibm.ccd.api.collection.PIMCollectionImpl;
import com.ibm.ccd.api.collection.PIMIDResolver;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenWbsWtrTransaction;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.common.Doc;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.webservice.WebService;
import com.ibm.pim.webservice.WebServiceTransaction;

import java.util.Date;

/**
 * Implementation class for the interface {@link WebService}.
 * <p/>
 * Provides backing which will allow modifications. These changes are not yet persisted.
 * 
 */
public class WebServiceImpl extends PIMObject implements WebService, PIMIDResolver
{
	/** Method Parameter Values */
	private static final String PARAM_NAME_IMPL_CLASSNAME = "implClassName";
	/**
	 * Each name is passed with its argument to an APIUtils null or null-or-empty check, in the
	 * matching setter or in getTransactions.
	 */
	private static final String PARAM_NAME_IMPL_SCRIPT = "implScript";
	private static final String PARAM_NAME_NAME = "name";
	private static final String PARAM_NAME_MESSAGE_STYLE = "messageStyle";
	private static final String PARAM_NAME_WSDD_DOC = "wsddDoc";
	private static final String PARAM_NAME_WSDL_DOC = "wsdlDoc";
	/**
	 * The two date names are used only by getTransactions, which rejects a null bound for either
	 * end of the range.
	 */
	private static final String PARAM_NAME_FROM_DATE = "fromDate";
	private static final String PARAM_NAME_TO_DATE = "toDate";

	/* Reference to the backing web service */
	private com.ibm.ccd.connectivity.common.WebService m_webservice = null;

	/**
	 * @param context
	 * @param id
	 */
	public WebServiceImpl(DefaultContextImpl context, int id)
	{
		// The id goes to the superclass first, and then the backing service is loaded by that id,
		// so an unknown id or a lookup failure surfaces as PIMInternalException.
		super(context, id);
		try
		{
			m_webservice = com.ibm.ccd.connectivity.common.WebService.getWebServiceById(id);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @param context
	 * @param webService
	 */
	public WebServiceImpl(final DefaultContextImpl context, com.ibm.ccd.connectivity.common.WebService webService)
	{
		// webService.getId() is evaluated before the try, so a null argument fails here rather
		// than inside the guarded block.
		super(context, webService.getId());
		try
		{
			// Adopts the caller's backing object as is, with no lookup, so this instance and the
			// caller share one object and see each other's unsaved changes.
			m_webservice = webService;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see PIMIDResolver#getByID(int)
	 */
	public PIMObject getByID(int id) throws PIMInternalException
	{
		// Serves as the PIMIDResolver for collections built in getTransactions, so an id here
		// names a transaction and yields a WebServiceTransactionImpl, never a WebServiceImpl.
		PIMObject SOAPWebServiceTransaction = null;
		try
		{
			SOAPWebServiceTransaction = new WebServiceTransactionImpl(getContext(), id);
			return SOAPWebServiceTransaction;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete()
	{
		// Only a persisted service is removed from the backing store; in both cases the reference
		// is cleared, so every later accessor fails in getBaseWebService.
		if (persisted())
		{
			try
			{
				getBaseWebService().delete();
			}
			catch (AustinException ae)
			{
				throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
						ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
			}
		}

		// Update the reference.
		m_webservice = null;
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getDescription()
	 */
	public String getDescription()
	{
		try
		{
			return getBaseWebService().getDesc();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getImplementationClassName()
	 */
	public String getImplementationClassName()
	{
		// Only Java-based services have an implementation class; a script-based one throws
		// UnsupportedOperationException naming the service. This guard sits outside the try, so an
		// AustinException raised by it is not wrapped.
		if (!getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_JAVA_BASED, new Object[]{getBaseWebService().getName()}));
		}
		try
		{
			return getBaseWebService().getImplclass();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getImplementationScript()
	 */
	public Document getImplementationScript()
	{
		// The reverse of the Java guard: a Java-based service has no implementation script and
		// throws UnsupportedOperationException.
		if (getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_SCRIPT_BASED, new Object[]{getBaseWebService().getName()}));
		}
		try
		{
			// The script is fetched from the document store by the path kept on the backing
			// service, so the returned Document reflects whatever is stored at that path now.
			IDoc doc = Doc.get(getBaseWebService().getImplScriptPath(), true);
			// View permission is checked against the document's object group before it is wrapped,
			// so a caller without DOCSTORE_VIEW_FILES on that group gets no Document.
			checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());
			return new DocumentImpl(getContext(), doc);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getName()
	 */
	public String getName()
	{
		try
		{
			return getBaseWebService().getName();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getStyle()
	 */
	public MessageStyle getStyle()
	{
		try
		{
			// Turns the stored style text back into a MessageStyle; setStyle stores
			// messageStyle.toString(), so the round trip relies on valueOf accepting that same
			// text.
			return MessageStyle.valueOf(getBaseWebService().getStyle());
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getTransactions(java.util.Date, java.util.Date)
	 */
	public PIMCollection<WebServiceTransaction> getTransactions(Date fromDate, Date toDate)
	{
		// Check for bad input
		APIUtils.checkParameterForNull(fromDate, PARAM_NAME_FROM_DATE);
		// Both bounds are required; neither is defaulted to an open end.
		APIUtils.checkParameterForNull(toDate, PARAM_NAME_TO_DATE);

		try
		{
			// The backing lookup takes the service id as a string, so the numeric id is converted
			// with String.valueOf.
			GenWbsWtrTransaction[] wbsTxns = com.ibm.ccd.connectivity.common.WebService.getTransactions(
					String.valueOf(getBaseWebService().getId()), fromDate, toDate);

			int ids[] = null;

			// A null result leaves ids null, and that null is passed on to the collection, while
			// an empty array gives zero ids. For example, transactions with ids 7, 9 and 12 give
			// ids {7, 9, 12}, each later resolved through getByID.
			if (wbsTxns != null)
			{
				ids = new int[wbsTxns.length];
				for (int i = 0; i < wbsTxns.length; i++)
					ids[i] = wbsTxns[i].getId();
			}

			return new PIMCollectionImpl<WebServiceTransaction>(this, ids);

		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getURL()
	 */
	public String getURL()
	{
		try
		{
			return getBaseWebService().getUrl();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getWsddDocument()
	 */
	public Document getWsddDocument()
	{
		// WSDD documents belong to Java-based services only; other services throw
		// UnsupportedOperationException.
		if (!getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_JAVA_BASED, new Object[]{getBaseWebService().getName()}));
		}
		try
		{
			IDoc doc = Doc.get(getBaseWebService().getWsddDocPath(), true);
			checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());
			return new DocumentImpl(getContext(), doc);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}

	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getWsdlDocument()
	 */
	public Document getWsdlDocument()
	{
		try
		{
			// Unlike the WSDD and script getters, the WSDL has no Java or script guard, so it is
			// read for either kind of service under the same view-permission check.
			IDoc doc = Doc.get(getBaseWebService().getWsdlDocPath(), true);
			checkAccess(Permission.DOCSTORE_VIEW_FILES, doc.getObjectGroupId());
			return new DocumentImpl(getContext(), doc);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#getWsdlURL()
	 */
	public String getWsdlURL()
	{
		try
		{
			return getBaseWebService().getWsdlUrl();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isAuthenticationRequired()
	 */
	public boolean isAuthenticationRequired()
	{
		try
		{
			return getBaseWebService().isAuthRequired();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isDeployed()
	 */

	public boolean isDeployed()
	{
		try
		{
			return getBaseWebService().isDeployed();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isJavaBased()
	 */
	public boolean isJavaBased()
	{
		try
		{
			return getBaseWebService().isJavaBased(false);
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isRequestStored()
	 */
	public boolean isRequestStored()
	{
		try
		{
			return getBaseWebService().getStoreIncoming();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isResponseStored
	 */
	public boolean isResponseStored()
	{
		try
		{
			return getBaseWebService().getStoreOutgoing();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isSkipRequestValidation
	 */
	public boolean isSkipRequestValidation()
	{
		try
		{
			return getBaseWebService().getSkipRequestValidation();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#isSkipResponseValidation
	 */
	public boolean isSkipResponseValidation()
	{
		try
		{
			return getBaseWebService().getSkipResponseValidation();
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void save()
	{
		try
		{
			// A new service is saved once and takes its id from the backing object after that
			// save. Clearing updateRequired here stops the block below from saving the same new
			// object a second time.
			if (!persisted())
			{
				getBaseWebService().save();
				updateID(getBaseWebService().getId());
				updateRequired = false;
			}

			// perform an update if there are any changes that need to be updated.
			if (updateRequired)
			{
				// A persisted service is written only when a setter has flagged a change; with no
				// flagged change, save does nothing.
				getBaseWebService().save();
				updateRequired = false;
			}
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setAuthenticationRequired(boolean)
	 */
	public void setAuthenticationRequired(boolean isAuthenticationrequired)
	{
		try
		{
			getBaseWebService().setAuthRequired(isAuthenticationrequired);
			// The flag is raised only after the backing setter returns, so a failed call leaves
			// updateRequired unchanged; the value reaches storage only on save.
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setDeployed(boolean)
	 */
	public void setDeployed(boolean deployed)
	{
		try
		{
			getBaseWebService().setDeployed(deployed);
			// Deployment state is kept on the backing object like the other fields and is not
			// persisted until save.
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setDescription(String)
	 */
	public void setDescription(String description)
	{
		try
		{
			getBaseWebService().setDesc(description);
			// A null description is not rejected here, unlike a name, and is passed straight to
			// the backing object.
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setImplementationClassName(String)
	 */
	public void setImplementationClassName(String implClassName)
	{
		// Ensure the web service is java based.
		if (!getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_JAVA_BASED, new Object[]{getBaseWebService().getName()}));
		}

		// Ensure a third party class has been specified.
		APIUtils.checkParameterForNullOrEmpty(implClassName, PARAM_NAME_IMPL_CLASSNAME);

		// Look-up the classname to make sure it exists.
		try
		{
			// Class.forName must load and initialize the class before anything is stored, so an
			// unknown name leaves the backing object unchanged and becomes
			// IllegalArgumentException naming the class.
			Class.forName(implClassName);
			getBaseWebService().setImplclass(implClassName);
			updateRequired = true;
		}
		catch (ClassNotFoundException cfe)
		{
			throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_CLASS_NOT_FOUND, new Object[]{implClassName}));
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setImplementationScript(Document)
	 */
	public void setImplementationScript(Document implScript)
	{
		// Ensure the web service is script based.
		if (getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_SCRIPT_BASED, new Object[]{getBaseWebService().getName()}));
		}

		// Ensure the Implementation Script has been specified.
		APIUtils.checkParameterForNull(implScript, PARAM_NAME_IMPL_SCRIPT);

		// Set the Implementation Script on the baseWebService.
		try
		{
			// Only the document's path is stored, not the Document itself, and
			// getImplementationScript later loads it again by that path.
			getBaseWebService().setImplScriptPath(implScript.getPath());
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setName(String)
	 */
	public void setName(String name)
	{
		// A null or empty name is rejected before the backing object is touched, so no partial
		// change is flagged.
		APIUtils.checkParameterForNullOrEmpty(name, PARAM_NAME_NAME);
		try
		{
			getBaseWebService().setName(name);
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setSkipRequestValidation(boolean)
	 */
	public void setSkipRequestValidation(boolean skipRequestValidation)
	{
		// Request validation cannot be toggled while the stored style is RPC_ENCODED; to change
		// it, the style must first be set to another value with setStyle, which has no such
		// restriction.
		if (getBaseWebService().getStyle().equals(MessageStyle.RPC_ENCODED.toString()))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_MESSAGE_STYLE, new Object[]{getBaseWebService().getName()}));
		}
		try
		{
			getBaseWebService().setSkipRequestValidation(skipRequestValidation);
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setSkipResponseValidation(boolean)
	 */
	public void setSkipResponseValidation(boolean skipResponseValidation)
	{
		// Same RPC_ENCODED rule as for request validation, checked against the style currently
		// held on the backing object, saved or not.
		if (getBaseWebService().getStyle().equals(MessageStyle.RPC_ENCODED.toString()))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_INVALID_MESSAGE_STYLE, new Object[]{getBaseWebService().getName()}));
		}
		try
		{
			getBaseWebService().setSkipResponseValidation(skipResponseValidation);
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setStoreRequest(boolean)
	 */
	public void setStoreRequest(boolean storeRequest)
	{
		try
		{
			// Backing objects call this flag storeIncoming; isRequestStored reads it back through
			// getStoreIncoming.
			getBaseWebService().setStoreIncoming(storeRequest);
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setStoreResponse(boolean)
	 */
	public void setStoreResponse(boolean storeResponse)
	{
		try
		{
			// Backing objects call this flag storeOutgoing; isResponseStored reads it back through
			// getStoreOutgoing.
			getBaseWebService().setStoreOutgoing(storeResponse);
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setStyle(MessageStyle)
	 */
	public void setStyle(MessageStyle messageStyle)
	{
		APIUtils.checkParameterForNull(messageStyle, PARAM_NAME_MESSAGE_STYLE);

		try
		{
			// The style is stored as its toString text, the same form that the skip-validation
			// setters compare with RPC_ENCODED and that getStyle parses back.
			getBaseWebService().setStyle(messageStyle.toString());
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setWsddDocument(Document)
	 */
	public void setWsddDocument(Document wsddDoc)
	{
		// Ensure the web service is java based.
		if (!getBaseWebService().isJavaBased(false))
		{
			throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_WEB_SERVICE_IS_NOT_JAVA_BASED, new Object[]{getBaseWebService().getName()}));
		}

		// Ensure the WSDD Document has been specified.
		APIUtils.checkParameterForNull(wsddDoc, PARAM_NAME_WSDD_DOC);

		// Set the WSDD Doc on the baseWebService.
		try
		{
			// As with the script, only the WSDD path is kept, and getWsddDocument loads the
			// document again by that path under a view-permission check.
			getBaseWebService().setWsddDocPath(wsddDoc.getPath());
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @see com.ibm.pim.webservice.WebService#setWsdlDocument(Document)
	 */
	public void setWsdlDocument(Document wsdlDoc)
	{
		// Ensure the WSDL Document has been specified.
		APIUtils.checkParameterForNull(wsdlDoc, PARAM_NAME_WSDL_DOC);

		// No Java or script guard applies; a WSDL path can be set on any service once the document
		// is non-null.
		try
		{
			getBaseWebService().setWsdlDocPath(wsdlDoc.getPath());
			updateRequired = true;
		}
		catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * @return Returns the m_webService
	 */
	private com.ibm.ccd.connectivity.common.WebService getBaseWebService()
	{
		// A null reference after delete makes every delegating method throw the
		// reference-not-accessible PIMInternalException instead of a NullPointerException.
		if (null == m_webservice)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		return m_webservice;
	}
}
