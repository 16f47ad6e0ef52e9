/*
 * JAXB request wrapper for the getAllCatalogsUsingSpec operation. It carries a Context as arg0 and
 * a plain string as arg1. Field access binds the private fields, and propOrder writes arg0 first.
 */
package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="getAllCatalogsUsingSpec", namespace="http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="getAllCatalogsUsingSpec", namespace="http://services.pim.ibm.com/", propOrder={"arg0", "arg1"})
public class GetAllCatalogsUsingSpec {

	// An empty namespace leaves each child element unqualified, unlike the root element.
	@XmlElement(name="arg0", namespace="")
	private Context arg0;
	
	@XmlElement(name="arg1", namespace="")
	private String arg1;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}
}
