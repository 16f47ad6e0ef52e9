/*
 * JAXB response wrapper for deleteItem, holding one ServiceResponse in an element named "return".
 */
package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="deleteItemResponse", namespace="http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="deleteItemResponse", namespace="http://services.pim.ibm.com/")
public class DeleteItemResponse {

	/**
	 * The field is called _return because return is a Java keyword, and the element name maps it
	 * back.
	 */
	@XmlElement(name="return", namespace="")
	private ServiceResponse _return;
	
	public ServiceResponse getReturn() {
		return _return;
	}

	public void setReturn(ServiceResponse _return) {
		this._return = _return;
	}
}
