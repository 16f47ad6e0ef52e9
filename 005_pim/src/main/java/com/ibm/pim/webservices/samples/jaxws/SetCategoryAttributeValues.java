package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Category;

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
@XmlRootElement(name = "setCategoryAttributeValues", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setCategoryAttributeValues", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0",
		"arg1" })
public class SetCategoryAttributeValues {

	// With FIELD access JAXB binds these fields directly, so the names and the propOrder list must
	// stay in step. A field missing from propOrder, or an extra name in the list, makes the JAXB
	// context fail to build.
	@XmlElement(name = "arg0", namespace = "")
	// define the element name so that JAXWS knows the XML name of this element
	// as opposed to its Java naming
	private Context arg0;
	// The second element after arg0, as propOrder requires. Element names follow position, not
	// meaning, so swapping the order changes which value the service reads as which argument.
	@XmlElement(name = "arg1", namespace = "")
	private Category arg1;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Category getArg1() {
		return arg1;
	}

	public void setArg1(Category arg1) {
		this.arg1 = arg1;
	}

}
