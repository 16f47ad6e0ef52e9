/*
 * Carries a createItem call's parameters for JAXB, but in reverse of the catalog and category
 * wrappers: the item is arg0 and the context arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createItem", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createItem", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateItem {

	// The order set by propOrder puts the item element before the context, and the same reversed
	// order appears in CreateReport and CreateSchedule.
	@XmlElement(name = "arg0", namespace = "")
	private Item arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Context arg1;

	public Item getArg0() {
		return this.arg0;
	}

	public void setArg0(Item arg0) {
		this.arg0 = arg0;
	}

	public Context getArg1() {
		return this.arg1;
	}

	public void setArg1(Context arg1) {
		this.arg1 = arg1;
	}

}
