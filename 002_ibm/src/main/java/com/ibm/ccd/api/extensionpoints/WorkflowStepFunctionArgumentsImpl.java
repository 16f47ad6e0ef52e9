/*
 * Runs one workflow step entry point (in, out or timeout) on a step function object, with this
 * instance as its argument view. During that call the function may ask for the step, the items or
 * categories wrapped from the first entry set, and a transition configuration built from the
 * context's exit values. Each of these except the step is built lazily once and cached. After the
 * call, any exit values held by the configuration are written back into the context as strings.
 * run must set the arguments, context and mapping before any getter is used.
 */
package com.ibm.ccd.api.extensionpoints;

import com.ibm.ccd.api.collaboration.CollaborationStepTransitionConfigurationImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.workflow.ExitValueImpl;
import com.ibm.ccd.api.workflow.WorkflowImpl;
import com.ibm.ccd.api.workflow.WorkflowStepImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ScriptContextEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.fastcollections.FastIntObjectHashMap;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICategorySet;
import com.ibm.ccd.content.interfaces.IItemSet;
import com.ibm.ccd.element.interfaces.IEntrySet;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;
import com.ibm.pim.collaboration.CollaborationCategory;
import com.ibm.pim.collaboration.CollaborationItem;
import com.ibm.pim.collaboration.CollaborationStep;
import com.ibm.pim.collaboration.CollaborationStepTransitionConfiguration;
import com.ibm.pim.collection.PIMCollection;
import com.ibm.pim.extensionpoints.WorkflowStepFunction;
import com.ibm.pim.extensionpoints.WorkflowStepFunctionArguments;
import com.ibm.pim.workflow.ExitValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkflowStepFunctionArgumentsImpl extends AbstractUserFunctionInvoker implements WorkflowStepFunctionArguments {
   
	private DefaultArgumentMappings defaultMapping;
	private WorkflowStepFunction scriptClass;
    private ArrayList args = null;
	
    private boolean exitValueConfigurationCached = false;
    private CollaborationStepTransitionConfigurationImpl exitValueConfiguration = null;
    private boolean itemsCached = false;
    private PIMCollection<CollaborationItem> items = null;
    private boolean categoriesCached = false;
    private PIMCollection<CollaborationCategory> categories = null;
    
	@Override
	public Object run(Object scriptClass, HashMap hmContext, ArrayList args, String methodName) {
		boolean recognised = false;
		this.args = args;
		// The context is kept on the instance because getTransitionConfiguration reads it later,
		// while the function is running.
		this.hmContext = hmContext;
		defaultMapping = new DefaultArgumentMappings(hmContext);
		this.scriptClass = (WorkflowStepFunction) scriptClass;
		
		// Names are matched exactly and are case-sensitive. For example, "in" matches none of the
		// branches and ends in the exception below.
		if(methodName.equals("IN")){
			recognised = true;
			this.scriptClass.in(this);	
		}
		
		if(methodName.equals("OUT")){
			recognised = true;
			this.scriptClass.out(this);	
		}
		
		if(methodName.equals("TIMEOUT")){
			recognised = true;
			this.scriptClass.timeout(this);	
		}
		
		// An unknown method name is reported only after the other checks, so a name such as "STEP"
		// throws and the exit values are not copied back.
		if(!recognised){
			throw new AustinException(AustinContext.getCurrentContext().getErrorMessage(ResourceList.JAVAAPI_ERROR_INTERNAL_ERROR_UNABLE_TO_EXECUTE_0,
					new Object[] { methodName }));			
		}
        
        // Propagate exit values held by the transition configuration back into the context
		if(exitValueConfiguration != null){
			// The configuration exists only if the function called getTransitionConfiguration.
			// Otherwise the context's exit values stay as they were.
			Map<Integer, ExitValue> exitValueMap = exitValueConfiguration.getExitMap();	            
			FastIntObjectHashMap exitValueStrMap = (FastIntObjectHashMap)hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
			// Each key in the configuration overwrites the string under the same key in the
			// context map. Keys it lacks keep their old strings.
			for (int i : exitValueMap.keySet()) {
				exitValueStrMap.put(i, exitValueMap.get(i).toString());
			}    			
		}
                
		return null;
	}

	@Override
	public PIMCollection<CollaborationCategory> getCategories() {
		if(!categoriesCached){
			// The first entry of args must be present. Only a category set produces categories.
			IEntrySet entrySet = (IEntrySet)this.args.get(0);
			PIMCollection<CollaborationCategory> collabCategories = null;
			if (entrySet instanceof ICategorySet) {
				ICategorySet categorySet = (ICategorySet)entrySet;
				collabCategories = defaultMapping.getCollabCategories(categorySet);
			}
			// A null result is cached as well, so a later call does not look at the entry set
			// again.
			this.categories =  collabCategories;
			this.categoriesCached = true;
		}
		return this.categories;
	}

	@Override
	public CollaborationStepTransitionConfiguration getTransitionConfiguration() {
		
		// Built once per invocation, so each later call returns the same object that run reads
		// back after the function returns.
		if(!exitValueConfigurationCached){	        
	        DefaultContextImpl context = defaultMapping.getJavaApiCtx();
	        // The workflow and step wrappers are built from the step held in the context, and
	        // every exit value is tied to that step.
	        IWorkflowStep wfs = (IWorkflowStep)hmContext.get(ScriptContextEnum.CURRENT_WORKFLOW_STEP_ENUM.db);
	        
	        WorkflowImpl workflow = new WorkflowImpl(context, wfs.getWorkflow()); 
			WorkflowStepImpl workflowStep = new WorkflowStepImpl(context, wfs, workflow);
	
			// Default exit value
			String defaultExitValueStr = (String)hmContext.get(ScriptContextEnum.DEFAULT_EXIT_VALUE_ENUM.db);
			ExitValueImpl defaultExitValue = new ExitValueImpl(defaultExitValueStr, workflowStep);
	
			// Map of exit values and associated transitions
	        FastIntObjectHashMap exitValueStrMap = (FastIntObjectHashMap)hmContext.get(ScriptContextEnum.EXIT_VALUES_ENUM.db);
	        Map<Integer, ExitValue> exitValueMap = new HashMap<Integer, ExitValue>(exitValueStrMap.size());
	        // For example, a context entry of 1 to "DONE" becomes 1 to an ExitValue for "DONE",
	        // bound to the current step.
	        for(int i : exitValueStrMap.keys()){
	        	// Wrap each exit value string in an ExitValue under the same key
	        	String value = (String)exitValueStrMap.get(i);
	        	ExitValue nextExitValue = new ExitValueImpl(value, workflowStep);
	        	exitValueMap.put(i, nextExitValue);
	        }
	        
	        // Exit point method
	        String methodName = (String)hmContext.get(ScriptContextEnum.SCRIPT_EXIT_POINT_METHOD_ENUM.db);
					
		    // The configuration receives both the wrapped map and the original string map from the
		    // context.
		    this.exitValueConfiguration =  new CollaborationStepTransitionConfigurationImpl(workflowStep, defaultExitValue, exitValueMap, exitValueStrMap, methodName);
		    this.exitValueConfigurationCached = true;
		}
		
		return this.exitValueConfiguration;
	}

	@Override
	public PIMCollection<CollaborationItem> getItems() {
		if(!itemsCached){
			IEntrySet entrySet = (IEntrySet)this.args.get(0);
			PIMCollection<CollaborationItem> collabItems = null;
			// Any other kind of entry set leaves the items null, and that null is cached just like
			// a real result.
			if (entrySet instanceof IItemSet)
	            collabItems = defaultMapping.getCollabItems(new IItemSet[] {(IItemSet) entrySet});
			this.items = collabItems;
			this.itemsCached = true;
		}
		return this.items;
	}


	@Override
	public CollaborationStep getCollaborationStep() {
		// This is not cached, so the mapping is asked again on each call.
		return defaultMapping.getCollaborationStep(null);
	}
}
