/*
 * Servlet-side helper that turns UI requests, chosen by the "doit" parameter, into operations on
 * data change configurations and their pluggable processors. List requests go straight to a
 * DataChangeConfigComponent, which can first delete one configuration and then reloads all of the
 * company's configurations. Editing keeps a DataChangeConfigurationBean in the HTTP session under
 * "DCL_CONFIG". processRequestForDCLConfig loads or creates that bean, and processRequestForPLP
 * changes only the session copy and marks it dirty, so nothing is stored until a later SAVE. Every
 * method that creates a component calls cleanupForConnection in a finally block, and results for
 * the page go into the request attribute "MESSAGE_FOR_LAST_ACTION".
 */
package com.ibm.pim.dcl.view;

import com.ibm.pim.context.Context;
import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.DataChangeConfigComponent;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.configuration.PLPProcessor;
import com.ibm.pim.dcl.dispatcher.Dispatcher;
import com.ibm.pim.dcl.exception.DCLException;
import com.ibm.pim.dcl.formatter.Formatter;
import com.ibm.pim.dcl.utils.CustomMessageContext;
import com.ibm.pim.dcl.utils.StringUtils;
import com.ibm.pim.dcl.utils.ValidationUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Class which holds processing logic for different requests. One more than on controller actions on the UI
 * request the data storage and retrieval. This class caters to majority of the controller 
 * action requests.
 *
 */
public class DCLUiHelper {
	/**
	 * Process the requests which require showing the DCL list.
	 * 
	 * @param request HttpServletRequest.
	 * @return Map map containing two HashMaps.
	 * @throws DCLException DCLException.
	 */
	public Map<String, Map<String, DataChangeConfiguration>> processRequestForDCLList(HttpServletRequest request) throws DCLException {
			
		Map<String, Map<String, DataChangeConfiguration>> mDCLConfig = null;
		DataChangeConfigComponent dclConfigComponent = null;
		try {
			// The component is created inside the try so that the finally block below releases its
			// connection on every path.
			dclConfigComponent = new DataChangeConfigComponent();

			Context ctx = PIMContextFactory.getCurrentContext();

			String doit = request.getParameter("doit");
			// The company code scopes both the delete and the listing to the current user's
			// company.
			String cmpCode = ctx.getCurrentUser().getCompany().getCode();
			// The null check comes first, so a missing or unrecognised "doit" value simply lists
			// the configurations.
			if(doit != null && doit.equals("DELETE")) {
				String containerName = request.getParameter("containerName");
				String containerType = request.getParameter("containerType");
				
				DataChangeConfigComponent.DCLSaveResult deleteResult = dclConfigComponent.deleteDataChangeConfiguration(containerName, containerType, cmpCode);
				String deleteResultMessage = "";
				
				// Only the two named failure results map to error messages; any other result is
				// reported as a successful delete.
				if (deleteResult.equals(DataChangeConfigComponent.DCLSaveResult.DCL_DELETE_FAILED)) {
					deleteResultMessage = CustomMessageContext.getMessage("INFO_DCL_DELETE_FAILED");
				}else if(deleteResult.equals(DataChangeConfigComponent.DCLSaveResult.DELETE_DCL_NOT_EXIST))
				{
					deleteResultMessage = CustomMessageContext.getMessage("INFO_DELETE_DCL_NOT_EXISTS");
				}
				else
				{
					deleteResultMessage = CustomMessageContext.getMessage("INFO_DCL_DELETE");
				}
				
				request.setAttribute("MESSAGE_FOR_LAST_ACTION", deleteResultMessage);
			}
			// The fetch runs after the delete, so the returned map reflects whatever the delete
			// removed.
			mDCLConfig = dclConfigComponent.getDataChangeConfigurationByCompany(cmpCode);
		 
		}
		finally {
			// This runs even when the delete or the fetch throws, so the exception still
			// propagates after cleanup.
			dclConfigComponent.cleanupForConnection();
		}

		return mDCLConfig;
	}

	/**
	 * Process the requests which require DCL configuration.
	 * 
	 * @param request HttpServletRequest.
	 * @return DataChangeConfigurationBean.
	 * @throws DCLException A DCL exception occurred.
	 */
	public DataChangeConfigurationBean processRequestForDCLConfig(HttpServletRequest request) throws DCLException {
		Context ctx = PIMContextFactory.getCurrentContext();

		String doit = request.getParameter("doit");
		HttpSession session = request.getSession();
		
		// A bean in the session means an edit is already in progress; null means this request
		// starts a new create or edit.
		DataChangeConfigurationBean dclConfig = 
		    (DataChangeConfigurationBean)session.getAttribute("DCL_CONFIG");
		String containerName = "";
		String containerType = StringUtils.checkString(request.getParameter("containerType"), "");
		List<PLPProcessor> lsProcessors = null;
		String cmpCode = ctx.getCurrentUser().getCompany().getCode();
		int seq = 0;
		// The value -1 is the fallback passed to checkInt when the request has no usable
		// "dispatchSequence".
		int dispatchSequence = StringUtils.checkInt(request.getParameter("dispatchSequence"), -1);
		if(dclConfig == null) {
			// Means starting afresh. Either the create DCL or going to the edit DCL.
			if("EDIT".equals(doit)) {
				containerName = request.getParameter("containerName");
				containerType = request.getParameter("containerType");
				
				DataChangeConfigComponent dclConfigComponent = new DataChangeConfigComponent();
				DataChangeConfiguration dclConfigObj = null;
				try {
					dclConfigObj = dclConfigComponent.getDataChangeConfiguration(containerName, containerType, cmpCode, 1);
				} catch (DCLException dce) {
					// The exception is rethrown unchanged; the try exists only so the finally
					// block can release the connection.
					throw dce;
				} finally {
					dclConfigComponent.cleanupForConnection();
				}
			
				// If nothing is stored for this container, dclConfig stays null and the block
				// below creates a new bean instead.
				if(dclConfigObj != null)
					dclConfig = new DataChangeConfigurationBean(dclConfigObj);
			}
			if(dclConfig == null) {
				// ADD, or nothing stored to edit: a new configuration.
				dclConfig = new DataChangeConfigurationBean();
				dclConfig.setCompanyCode(cmpCode);
				dclConfig.setConfigId(-1);  // -1 means not fetched from database.
			}
			lsProcessors = dclConfig.getProcessors();
			// The bean is stored only on a fresh start; later requests in the same session reuse
			// and modify this same object.
			session.setAttribute("DCL_CONFIG", dclConfig);
		}else{
			lsProcessors = dclConfig.getProcessors();
			// The dirty flag is sticky. The client can set it by sending "dirtyFlag"="true" but
			// cannot clear it, and only the SAVE branch resets it.
			dclConfig.setDirtyFlag(dclConfig.isDirtyFlag() || StringUtils.checkString(request.getParameter("dirtyFlag"), "").equals("true") );// the 'true' is from client script
			
			if(doit.equals("SAVE")) {
				DataChangeConfigComponent dclConfigComponent = new DataChangeConfigComponent();
				boolean saveResult = false;
				try {
					// The dirty flag is cleared once persist returns, whether it returned true or
					// false. If persist throws, the flag keeps its value.
					saveResult = dclConfigComponent.persistDataChangeConfig(dclConfig.getDataChangeConfiguration());
					dclConfig.setDirtyFlag(false);
				}catch(Exception e) {
					// Every exception, not only DCLException, is turned into the save-failed
					// message instead of being propagated.
					saveResult = false;
				}finally{
					// The message is chosen in the finally block so the page gets feedback on both
					// the success path and the failure path.
					String saveResultMessage = saveResult ? CustomMessageContext.getMessage("INFO_DCL_SAVE") : CustomMessageContext.getMessage("INFO_DCL_SAVE_FAILED");
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", saveResultMessage);
					dclConfigComponent.cleanupForConnection();
				}
			}else if(doit.equals("MOVEUP_PROCESSOR")) {
				dispatchSequence = dclConfig.moveProcessor(dispatchSequence, "UP");
				dclConfig.setDirtyFlag(true);
			}else if(doit.equals("MOVEDOWN_PROCESSOR")) {
				dispatchSequence = dclConfig.moveProcessor(dispatchSequence, "DOWN");
				dclConfig.setDirtyFlag(true);
			}else if(doit.equals("DELETE_PROCESSOR")) {
				dclConfig.removeProcessor(dispatchSequence);
				dclConfig.setDirtyFlag(true);
			}else if(doit.equals("ENABLE_PROCESSOR")) {
				dclConfig.enableProcessor(dispatchSequence);
				dclConfig.setDirtyFlag(true);
			}else if(doit.equals("DISABLE_PROCESSOR")) {
				dclConfig.disableProcessor(dispatchSequence);
				dclConfig.setDirtyFlag(true);
			}
		}
		// This runs on every path, including a fresh start, where the value is the request's
		// sequence or -1.
		dclConfig.setDispatchSequence(dispatchSequence);
 	

		return dclConfig;
	}
	
	/**
	 * Process the requests which require the PLPProcessors associated with a DCL.
	 * 
	 * @param request HttpServletRequest.
	 * @return PLPProcessor.
	 */
	public PLPProcessor processRequestForPLP(HttpServletRequest request) {
		HttpSession session = request.getSession();
		PLPProcessor processor = null;
		// The bean is the one placed in the session by processRequestForDCLConfig; this method
		// never creates one.
		DataChangeConfigurationBean dclConfig = 
		    (DataChangeConfigurationBean)session.getAttribute("DCL_CONFIG");
        String formatterClass = "";
        String dispatcherClass = "";
        boolean enabled = true;
		String doit = request.getParameter("doit");
		String retVal = "";
		String retValDispatcher = "";
		int dispatchSequence = -1;
		if(doit != null) {
			if(doit.equals("SAVE_PROCESSOR")) {
				formatterClass = request.getParameter("formatterClass");
				dispatcherClass = request.getParameter("dispatcherClass");
				// A processor is enabled only when "Enabled" is exactly "Y"; an absent parameter,
				// as from an unchecked box, means disabled.
				enabled = request.getParameter("Enabled") !=null && request.getParameter("Enabled").equals("Y");
				// Integer.parseInt throws NumberFormatException if the parameter is missing or not
				// numeric.
				dispatchSequence = Integer.parseInt(request.getParameter("dispatchSequence"));
				
				List<PLPProcessor> processors = dclConfig.getProcessors();
				retVal = ValidationUtil.validateClassNameAndReturnError(formatterClass, Formatter.class);
				retValDispatcher = ValidationUtil.validateClassNameAndReturnError(dispatcherClass, Dispatcher.class);
				// Each validator returns an empty string for an acceptable class name, so both
				// must be empty to apply the change.
				if(retVal.equals("") && retValDispatcher.equals(""))
				{
					// Sequences are 1-based. With 3 processors, sequence 4 appends a new
					// processor, while sequence 2 updates processors.get(1).
					if(dispatchSequence > dclConfig.getProcessors().size()) {
						processor = new PLPProcessor();
						processor.setDispatcher(dispatcherClass);
						processor.setFormatter(formatterClass);
						processor.setEnabled(enabled);
						processor.setDispatchSequence(dispatchSequence);
						// The id is the negated value from getSequenceForNewProcessor, which marks
						// the processor as not yet stored.
						processor.setProcessorId(-(dclConfig.getSequenceForNewProcessor()));// -ve value means not fetched from db.
						dclConfig.addProcessor(processor);
					}else if (dispatchSequence != 0) {
						processor = processors.get(dispatchSequence - 1);
						processor.setDispatcher(dispatcherClass);
						processor.setFormatter(formatterClass);
						processor.setEnabled(enabled);
						processor.setDispatchSequence(dispatchSequence);
					}
					// The message reminds the user to save the DCL, because only the session copy
					// has changed so far.
					request.setAttribute("MESSAGE_FOR_LAST_ACTION",CustomMessageContext.getMessage("INFO_PROCESSOR_SAVED_SAVE_DCL"));						
				}
				else
				{
					// When the formatter check fails, "<BR>" is always appended. For example, a
					// formatter error "X" with no dispatcher error gives "X<BR>".
					request.setAttribute("MESSAGE_FOR_LAST_ACTION", retVal + (retVal.equals("")?retValDispatcher:("<BR>"+retValDispatcher)));
					
					//In the case of error, the UI need to be in the same state; so initialize with whatever entered
					processor = new PLPProcessor();
					processor.setDispatcher(dispatcherClass);
					processor.setFormatter(formatterClass);
					processor.setEnabled(enabled);
					processor.setDispatchSequence(dispatchSequence);				
					
				}
				// The bean is marked dirty even when validation failed and nothing in the bean
				// changed.
				dclConfig.setDirtyFlag(true);
			}else if(doit.equals("EDIT_PROCESSOR")) {
				dispatchSequence = Integer.parseInt(request.getParameter("dispatchSequence"));
				// The processor is looked up through the bean by its sequence rather than by list
				// index as in the save branch.
				processor = dclConfig.getProcessor(dispatchSequence);
				formatterClass = processor.getFormatter();
				dispatcherClass = processor.getDispatcher();
				enabled = processor.isEnabled();
			}
		}
		
		return processor;
	}
	/**
	 * Process the requests which require the default PLPProcessor.
	 * 
	 * @param request HttpServletRequest.
	 * @return PLPProcessor.
	 * @throws DCLException A DCL exception occurred.
	 */
	public PLPProcessor processRequestForDefaultPLP(HttpServletRequest request) throws DCLException{
		
		String doit = request.getParameter("doit");
		DataChangeConfigComponent dclConfigComponent = null;
        String formatterClass = "";
        String dispatcherClass = "";
        boolean enabled = true;
		String retVal = "";
		String retValDispatcher = "";
		// Saves always write the default processor with dispatch sequence 1.
		int dispatchSequence = 1;
		PLPProcessor processor = null;
		
		if(doit != null) {
			try {
				if(doit.equals("SAVE")) {
					dclConfigComponent = new DataChangeConfigComponent();
					formatterClass = request.getParameter("formatterClass");
					dispatcherClass = request.getParameter("dispatcherClass");
		
					retVal = ValidationUtil.validateClassNameAndReturnError(formatterClass, Formatter.class);
					retValDispatcher = ValidationUtil.validateClassNameAndReturnError(dispatcherClass, Dispatcher.class);
					enabled = request.getParameter("Enabled") !=null && request.getParameter("Enabled").equals("Y");
		
					// The stored default is fetched and its fields overwritten, so the returned
					// processor shows the entered values even when validation fails.
					processor = dclConfigComponent.getDefaultPluggableProcessor();
					processor.setDispatcher(dispatcherClass);
					processor.setFormatter(formatterClass);
					processor.setEnabled(enabled);
					processor.setDispatchSequence(dispatchSequence);
					if(retVal.equals("") && retValDispatcher.equals(""))
					{
						// The default is written only when both class names pass validation;
						// otherwise only the error text is set.
						dclConfigComponent.saveDefaultPluggableProcessor(processor);
						request.setAttribute("MESSAGE_FOR_LAST_ACTION",CustomMessageContext.getMessage("INFO_DEFAULT_PROCESSOR_SAVED"));
										
					}
					else
					{
						request.setAttribute("MESSAGE_FOR_LAST_ACTION", retVal + (retVal.equals("")?retValDispatcher:("<BR>"+retValDispatcher)));	
					}
						
				}
				else if(doit.equals("EDIT"))
				{
					dclConfigComponent = new DataChangeConfigComponent();
					processor =  dclConfigComponent.getDefaultPluggableProcessor();
					formatterClass = processor.getFormatter();
					dispatcherClass = processor.getDispatcher();
					enabled = processor.isEnabled();
		                        dispatchSequence = 
		                            processor.getDispatchSequence();
				}
			}
			catch (DCLException de)
			{
				// DCLException is rethrown as-is, while SQLException is wrapped below so callers
				// see only DCLException.
				throw de;
			}
			catch (SQLException de)
			{
				throw new DCLException(de);
			}
			finally
			{
				// no component is created for an unknown action
				if (dclConfigComponent != null) {
					dclConfigComponent.cleanupForConnection();
				}
			}
		}
		
		// The result is null when "doit" is absent or is neither "SAVE" nor "EDIT".
		return processor;
		
	}
		
 }
