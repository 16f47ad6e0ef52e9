/*
 * Wraps a createCategory reply for JAXB; unlike the catalog response, it returns a generic
 * ServiceResponse rather than the created category.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createCategoryResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCategoryResponse", namespace = "http://services.pim.ibm.com/")
public class CreateCategoryResponse {

	/**
	 * Marshalled as an unqualified return element; the underscore exists only because return is a
	 * Java keyword.
	 */
	@XmlElement(name = "return", namespace = "")
	private ServiceResponse _return;

	public ServiceResponse getReturn() {
		return this._return;
	}

	public void setReturn(ServiceResponse _return) {
		this._return = _return;
	}

}
