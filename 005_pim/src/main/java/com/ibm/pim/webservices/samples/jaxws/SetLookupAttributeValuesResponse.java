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
@XmlRootElement(name = "setLookupAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "setLookupAttributeValuesResponse", namespace = "http://services.pim.ibm.com/")
public class SetLookupAttributeValuesResponse {

	/**
	 * The result goes in an unqualified element named "return", while the field carries an
	 * underscore because return is a Java keyword. Changing the element name or namespace stops
	 * clients from finding the value.
	 */
	@XmlElement(name = "return", namespace = "")
	private ServiceResponse _return;

	/**
	 * Null when the reply has no return element.
	 */
	public ServiceResponse getReturn() {
		return _return;
	}

	public void setReturn(ServiceResponse _return) {
		this._return = _return;
	}

}
