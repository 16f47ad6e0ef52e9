/*
 * JAXB request wrapper for the getAllCatalogs operation, whose only content is a Context bound as
 * arg0. With a single element, no propOrder is needed.
 */
package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.Context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name="getAllCatalogs", namespace="http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name="getAllCatalogs", namespace="http://services.pim.ibm.com/")
public class GetAllCatalogs {

	/**
	 * An empty namespace leaves the child element unqualified, unlike the root element.
	 */
	@XmlElement(name="arg0", namespace="")
	private Context arg0;

	public Context getArg0() {
		return arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}
}
