package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXWS method wrapper class for the Catalog service.
 * 
 * Provides a method wrapper that provides the getters/setters for all Java
 * beans and adds the annotations so that JAXWS knows the correct naming of all
 * of the xml elements in the SOAP message and the order to write the elements
 * with "propOrder" annotations
 * 
 */
@XmlRootElement(name = "setItemAttributeValues", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setItemAttributeValues", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1",
		"arg2" })
public class SetItemAttributeValues {

	// Names are positional, so arg0 must stay first in propOrder. With FIELD access, every
	// non-transient field must be listed in propOrder, otherwise JAXB rejects the class when it
	// builds the context.
	@XmlElement(name = "arg0", namespace = "")
	// define the element name so that JAXWS knows the XML name of this element
	// as opposed to its Java naming
	private Context arg0;
	@XmlElement(name = "arg1", namespace = "")
	private Item arg1;

	// The list is written as one repeated arg2 element per string, with no wrapper element. An
	// empty or null list writes no arg2 elements, so the two cannot be told apart on the wire.
	@XmlElement(name = "arg2", namespace = "")
	private List<String> arg2;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Item getArg1() {
		return arg1;
	}

	public void setArg1(Item arg1) {
		this.arg1 = arg1;
	}

	// The live field is returned, so changes made through it change what gets sent.
	public List<String> getArg2() {
		return arg2;
	}

	public void setArg2(List<String> arg2) {
		this.arg2 = arg2;
	}

}
