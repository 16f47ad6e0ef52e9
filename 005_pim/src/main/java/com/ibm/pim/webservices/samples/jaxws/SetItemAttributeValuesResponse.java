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
@XmlRootElement(name = "setItemAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setItemAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
public class SetItemAttributeValuesResponse {

	/**
	 * The result is bound as an unqualified "return" element. The underscore only avoids the Java
	 * keyword, and the XML name comes from the annotation. Changing that name or its namespace
	 * breaks existing clients.
	 */
	@XmlElement(name = "return", namespace = "")
	private ServiceResponse _return;

	/**
	 * Null if the response carried no return element.
	 */
	public ServiceResponse getReturn() {
		return _return;
	}

	public void setReturn(ServiceResponse _return) {
		this._return = _return;
	}

}
