package com.ibm.pim.services.impl;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.common.ServiceRequest;
import com.ibm.pim.services.common.ServiceResponse;
import com.ibm.pim.services.objects.Workflow;
import com.ibm.pim.services.objects.WorkflowStep;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

/**
 * Document/literal wrapped binding: each operation's parameters travel inside one element named
 * after the method, so renaming a method or reordering its parameters changes the wire contract.
 */
@WebService(targetNamespace = "http://services.pim.ibm.com/", serviceName = "WorkflowService", portName = "WorkflowPort")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public class WorkflowService {

	/**
	 * CREATE Workflow
	 * 
	 * Returns a response for the given context; the workflow is not processed.
	 */
	@WebMethod
	public ServiceResponse createWorkflow(Context context,
			Workflow workflow) {
		// Only the context reaches the response; the workflow argument may be null and is never
		// read.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * UPDATE Workflow
	 * 
	 * Returns a response for the given context; the workflow is not processed.
	 */
	@WebMethod
	public ServiceResponse updateWorkflow(Context context,
			Workflow workflow) {
		// Only the context reaches the response; the workflow argument is never read.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * GET Workflow
	 * 
	 * Returns a response for the given context; the workflow is not processed.
	 */
	@WebMethod
	public ServiceResponse getWorkflow(Context context,
			Workflow workflow) {
		// Nothing is looked up; the response carries only the request built from the context.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * DELETE Workflow
	 * 
	 * Returns a response for the given context; the workflow is not processed.
	 */
	@WebMethod
	public ServiceResponse deleteWorkflow(Context context,
			Workflow workflow) {
		// Nothing is deleted; the response carries only the request built from the context.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * CREATE WorkflowStep
	 * 
	 * Returns a response for the given context; the step is not processed.
	 */
	@WebMethod
	public ServiceResponse createWorkflowStep(Context context,
			WorkflowStep workflowStep) {
		// Only the context reaches the response; the step argument is never read.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * UPDATE WorkflowStep
	 * 
	 * Returns a response for the given context; the step is not processed.
	 */
	@WebMethod
	public ServiceResponse updateWorkflowStep(Context context,
			WorkflowStep workflowStep) {
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * GET WorkflowStep
	 * 
	 * Returns a response for the given context; the step is not processed.
	 */
	@WebMethod
	public ServiceResponse getWorkflowStep(Context context,
			WorkflowStep workflowStep) {
		// Nothing is looked up; the response carries only the request built from the context.
		return new ServiceResponse(new ServiceRequest(context));
	}

	/**
	 * DELETE WorkflowStep
	 * 
	 * Returns a response for the given context; the step is not processed.
	 */
	@WebMethod
	public ServiceResponse deleteWorkflowStep(Context context,
			WorkflowStep workflowStep) {
		// Nothing is deleted; the response carries only the request built from the context.
		return new ServiceResponse(new ServiceRequest(context));
	}

}
