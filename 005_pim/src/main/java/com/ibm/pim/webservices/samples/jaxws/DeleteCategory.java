/*
 * JAXB request wrapper for the deleteCategory operation. It carries a Context as arg0 and a
 * Category as arg1. Field access binds the private fields, and propOrder writes arg0 before arg1.
 */
package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Category;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="deleteCategory", namespace="http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="deleteCategory", namespace="http://services.pim.ibm.com/", propOrder={"arg0", "arg1"})
public class DeleteCategory {

	// An empty namespace leaves each child element unqualified, unlike the root element.
	@XmlElement(name="arg0", namespace="")
	private Context arg0;
	
	@XmlElement(name="arg1", namespace="")
	private Category arg1;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Category getArg1() {
		return arg1;
	}

	public void setArg1(Category arg1) {
		this.arg1 = arg1;
	}
}
