package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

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
@XmlRootElement(name = "setLookupAttributeValues", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setLookupAttributeValues", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class SetLookupAttributeValues {

	// propOrder fixes arg0 before arg1 in the request. Since the names are positional, reordering
	// the list changes which value the service takes as which argument. A new field has to be
	// added to propOrder as well.
	@XmlElement(name = "arg0", namespace = "")
	// define the element name so that JAXWS knows the XML name of this element
	// as opposed to its Java naming
	private Context arg0;
	// Second positional argument, expected directly after arg0.
	@XmlElement(name = "arg1", namespace = "")
	private Item arg1;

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

}
