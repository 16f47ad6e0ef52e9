package com.ibm.adapters.datahandlers.soap;

import java.util.Stack;

import org.apache.soap.util.xml.NSStack;

/**
 * Holds the namespace and prefix stacks used while writing a SOAP message.
 */

public class SOAPWriteStacks 
{
	private static final String NS = "ns";
	
	/**
	 * Scope-based Namespace stack
	 */
	private NSStack envStack = null;
	/**
	 * Used by getNextPrefix, so generated prefixes are ns0, ns1, ns2 and so on, unique for the
	 * life of this instance.
	 */
	private int prefixCounter;
	/**
	 * Not read or updated by any method in this class.
	 */
	private int pushCounter;
	private Stack prefixStack = null;
	
	private boolean binarySwitch;


	/**
	 * Constructs a new namespace stack and prefix stack, pushes an
	 * initial scope and adds the default namespaces.
	 */
	public SOAPWriteStacks()
	{
		envStack = new NSStack();
		prefixCounter = 0;
		pushCounter = 0;
		prefixStack = new Stack();
		binarySwitch = false;
		
		// Bootstrap the s11n defaults
		pushStack();
		addURIToStack("SOAP-ENV", "http://schemas.xmlsoap.org/soap/envelope/");
		addURIToStack("xsd", "http://www.w3.org/2001/XMLSchema");
		addURIToStack("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		addURIToStack("SOAP-ENC", "http://schemas.xmlsoap.org/soap/encoding/");
		// This entry has no matching pushStack of its own; the constructor's pushStack covers both
		// stacks.
		pushToPrefixStack("SOAP-ENV");
	}



	/**
	 * Returns whether it is safe to encode binary info in the header/return BOs.
	 * Returns true if it is; false otherwise.
	 */
	public boolean getBinarySwitch()
	{
		return binarySwitch;
	}


	/**
	 * Setter method for binarySwitch.
	 */
	public void setBinarySwitch(boolean b)
	{
		binarySwitch = b;
	}


	/**
	 * Calls and returns the prefix found from the call to the 
	 * NSStack.getPrefixFromURI() method.
	 */
	public String getPrefixFromURIInEnvStack(String uri)
	{
		return envStack.getPrefixFromURI(uri);
	}


	/**
	 * Adds to the prefix -> string mapping established with the default 
	 * constructor.
	 */
	public void addNSDeclarationToEnvStack(String prefix, String uri)
	{
		envStack.addNSDeclaration(prefix, uri);
	}


	/**
	 * Pushes a new namespace scope onto the namespace stack.
	 */
	public void pushStack() 
	{
		// Only the namespace stack is pushed here, while popStack pops both, so callers must push
		// a prefix with pushToPrefixStack for every pushStack.
		envStack.pushScope();
	}


	/**
	 * Pops each of the stacks.
	 */
	public void popStack()
	{
		envStack.popScope();
		popFromPrefixStack();
	}


	/** 
	 * Adds a URI to the namespace stack for the current scope.
	 *
	 * @param prefix of the URI.
	 * @param uri namespace URI to add to current scope.
	 */
	public void addURIToStack(String prefix, String uri)
	{
		envStack.addNSDeclaration(prefix, uri);
	}



	/**
	 * A namespace prefix is generated through a counter combined with
	 * the value of NS.
	 */
	public String getNextPrefix()
	{
		// The counter is post-incremented, so the first call returns "ns0".
		return NS + prefixCounter++;
	}


	/**
	 * Get the last element (the current ns prefix) in the prefix stack
	 * @return A String
	 */
	public String getCurrentPrefix()
	{	
		// Throws NoSuchElementException if the prefix stack is empty.
		return (String) prefixStack.lastElement();
	}


	/**
	 * Pops the last element of the prefixStack.
	 */
	public void popFromPrefixStack()
	{
		prefixStack.pop();
	}


	/**
	 * If prefix is null then it treats this new element
	 * as if it has the same namespace prefix as the last 
	 * one in the prefixStack.
	 */
	public void pushToPrefixStack(String prefix)
	{	
		if (prefix == null)
		{
			// Passing null repeats the current prefix, so every push still has an entry to pop
			// even when the element keeps the parent prefix.
			prefixStack.push(getCurrentPrefix());
		} else {
			prefixStack.push(prefix);
		}
	}

}
