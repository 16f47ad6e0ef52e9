/*
 * Wraps the catalog returned by createCatalog in a createCatalogResponse element for JAXB
 * marshalling.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createCatalogResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCatalogResponse", namespace = "http://services.pim.ibm.com/")
public class CreateCatalogResponse {

	/**
	 * The element is named return, which cannot be a Java field name, hence _return; it is
	 * unqualified because of the empty namespace.
	 */
	@XmlElement(name = "return", namespace = "")
	private Catalog _return;

	public Catalog getReturn() {
		return this._return;
	}

	public void setReturn(Catalog _return) {
		this._return = _return;
	}

}
