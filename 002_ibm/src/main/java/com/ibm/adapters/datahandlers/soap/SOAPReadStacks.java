/*
 * Tracks namespaces as two separate stacks, one for elements and one for attributes, each starting
 * with the SOAP envelope namespace, and holds a body name and namespace set for later reading.
 * Callers push on entering a scope and pop on leaving it, so pushes and pops must pair up.
 */
package com.ibm.adapters.datahandlers.soap;

import java.util.Stack;

public class SOAPReadStacks
{
	private Stack elemNSStack;
	private Stack attrNSStack;
	private String returnBodyName = null;
	private String returnBodyNS = null;
	
	
	public SOAPReadStacks()
	{
		this.elemNSStack = new Stack();
		this.attrNSStack = new Stack();
		// The seed keeps getLast calls working while pops match pushes; one extra pop empties the
		// stack, and lastElement then throws NoSuchElementException.
		this.elemNSStack.push("http://schemas.xmlsoap.org/soap/envelope/");
		this.attrNSStack.push("http://schemas.xmlsoap.org/soap/envelope/");
	}

	
	public void pushToElemStack(String ns)
	{
		this.elemNSStack.push(ns);
	}
	
	
	public void pushToAttrStack(String ns)
	{
		this.attrNSStack.push(ns);
	}
	
	
	public void popFromElemStack()
	{
		this.elemNSStack.pop();
	}
	
	
	public void popFromAttrStack()
	{
		this.attrNSStack.pop();
	}
	
	
	public String getLastElemStack()
	{
		// Stack pushes onto the end of its Vector, so lastElement reads the top without removing
		// it.
		return (String) this.elemNSStack.lastElement();
	}
	
	
	public String getLastAttrStack()
	{
		return (String) this.attrNSStack.lastElement();
	}
	
	
	public String getReturnBodyName() 
	{
		return returnBodyName;
	}


	public String getReturnBodyNS() 
	{
		return returnBodyNS;
	}


	public void setReturnBodyName(String returnBodyName) 
	{
		this.returnBodyName = returnBodyName;
	}


	public void setReturnBodyNS(String returnBodyNS) 
	{
		this.returnBodyNS = returnBodyNS;
	}
}
