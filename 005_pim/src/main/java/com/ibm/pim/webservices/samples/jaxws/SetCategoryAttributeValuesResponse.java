package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXWS method response wrapper class for the Catalog service.
 * 
 * Provides a method wrapper that provides the getters/setters for all Java
 * beans and adds the annotations so that JAXWS knows the correct naming of all
 * of the xml elements in the SOAP message.
 * 
 */
@XmlRootElement(name = "setCategoryAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setCategoryAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
public class SetCategoryAttributeValuesResponse {

	/**
	 * Unqualified "return" element holding the service result. Field access lets the setter and
	 * getter stay plain. Changing the element name or giving it a namespace makes existing clients
	 * stop finding the value.
	 */
	@XmlElement(name = "return", namespace = "")
	private ServiceResponse _return;

	/**
	 * This is null if the reply omitted the return element.
	 */
	public ServiceResponse getReturn() {
		return _return;
	}

	public void setReturn(ServiceResponse _return) {
		this._return = _return;
	}

}
