/*
 * Wraps the report returned by createReport in a createReportResponse element, in the same samples
 * namespace as its request wrapper.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Report;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createReportResponse", namespace = "http://samples.webservices.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createReportResponse", namespace = "http://samples.webservices.pim.ibm.com/")
public class CreateReportResponse {

	/**
	 * Maps to an unqualified return element; the underscore avoids the Java keyword return.
	 */
	@XmlElement(name = "return", namespace = "")
	private Report _return;

	public Report getReturn() {
		return this._return;
	}

	public void setReturn(Report _return) {
		this._return = _return;
	}

}
