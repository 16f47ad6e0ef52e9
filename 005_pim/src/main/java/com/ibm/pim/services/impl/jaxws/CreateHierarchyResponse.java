/*
 * Wraps the hierarchy returned by createHierarchy, so this reply carries the domain object rather
 * than a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createHierarchyResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createHierarchyResponse", namespace = "http://services.pim.ibm.com/")
public class CreateHierarchyResponse {

	/**
	 * Serialized as an unqualified return element; the underscore only sidesteps the Java keyword.
	 */
	@XmlElement(name = "return", namespace = "")
	private Hierarchy _return;

	public Hierarchy getReturn() {
		return this._return;
	}

	public void setReturn(Hierarchy _return) {
		this._return = _return;
	}

}
