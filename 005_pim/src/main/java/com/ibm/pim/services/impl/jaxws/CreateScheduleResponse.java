/*
 * Wraps the schedule returned by createSchedule in a createScheduleResponse element in the samples
 * namespace, matching its request wrapper.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Schedule;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createScheduleResponse", namespace = "http://samples.webservices.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createScheduleResponse", namespace = "http://samples.webservices.pim.ibm.com/")
public class CreateScheduleResponse {

	/**
	 * Serialized as an unqualified element named return, the reason for the underscore in the
	 * field name.
	 */
	@XmlElement(name = "return", namespace = "")
	private Schedule _return;

	public Schedule getReturn() {
		return this._return;
	}

	public void setReturn(Schedule _return) {
		this._return = _return;
	}

}
