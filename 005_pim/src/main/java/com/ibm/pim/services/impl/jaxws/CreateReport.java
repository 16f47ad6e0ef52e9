/*
 * Carries a createReport call's parameters, report as arg0 and context as arg1, in a wrapper
 * element placed in the samples namespace rather than the services namespace used by the catalog
 * and item wrappers.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createReport", namespace = "http://samples.webservices.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createReport", namespace = "http://samples.webservices.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateReport {

	// Only the wrapper is namespaced; these child elements stay unqualified.
	@XmlElement(name = "arg0", namespace = "")
	private Report arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Context arg1;

	public Report getArg0() {
		return this.arg0;
	}

	public void setArg0(Report arg0) {
		this.arg0 = arg0;
	}

	public Context getArg1() {
		return this.arg1;
	}

	public void setArg1(Context arg1) {
		this.arg1 = arg1;
	}

}
