/*
 * Carries a createSchedule call's parameters in the samples namespace, with the schedule first and
 * the context second, matching the order used by CreateItem and CreateReport.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createSchedule", namespace = "http://samples.webservices.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSchedule", namespace = "http://samples.webservices.pim.ibm.com/", propOrder = { "arg0",
		"arg1" })
public class CreateSchedule {

	// Field access binds these fields directly, so the accessors below have no effect on the XML
	// and an absent element leaves its field null.
	@XmlElement(name = "arg0", namespace = "")
	private Schedule arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Context arg1;

	public Schedule getArg0() {
		return this.arg0;
	}

	public void setArg0(Schedule arg0) {
		this.arg0 = arg0;
	}

	public Context getArg1() {
		return this.arg1;
	}

	public void setArg1(Context arg1) {
		this.arg1 = arg1;
	}

}
