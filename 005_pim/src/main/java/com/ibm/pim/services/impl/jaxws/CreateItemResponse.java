/*
 * Wraps the item returned by createItem in a createItemResponse element in the services namespace.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createItemResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createItemResponse", namespace = "http://services.pim.ibm.com/")
public class CreateItemResponse {

	/**
	 * Bound as an unqualified return element; return is a Java keyword, hence the underscore in
	 * the field name.
	 */
	@XmlElement(name = "return", namespace = "")
	private Item _return;

	public Item getReturn() {
		return this._return;
	}

	public void setReturn(Item _return) {
		this._return = _return;
	}

}
