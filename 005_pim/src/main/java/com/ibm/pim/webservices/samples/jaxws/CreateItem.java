/*
 * JAXB request wrapper for the createItem operation. It carries a Context as arg0, an Item as arg1
 * and a list of strings as arg2. Field access binds the private fields directly. propOrder fixes
 * the element order as arg0, arg1, arg2.
 */
package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Item;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="createItem", namespace="http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="createItem", namespace="http://services.pim.ibm.com/", propOrder={"arg0", "arg1", "arg2"})
public class CreateItem {

	// An empty namespace leaves each child element unqualified.
	@XmlElement(name="arg0", namespace="")
	private Context arg0;
	
	@XmlElement(name="arg1", namespace="")
	private Item arg1;
	
	// JAXB writes the list as one repeated arg2 element per string, and as no element when the
	// list is null.
	@XmlElement(name="arg2", namespace="")
	private List<String> arg2;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Item getArg1() {
		return arg1;
	}

	public void setArg1(Item arg1) {
		this.arg1 = arg1;
	}

	public List<String> getArg2() {
		return arg2;
	}

	public void setArg2(List<String> arg2) {
		this.arg2 = arg2;
	}
}
