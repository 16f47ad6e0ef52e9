/*
 * Carries the context and spec of a createSpec call as a JAXB wrapper element in the services
 * namespace, with the context serialized as arg0.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Spec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createSpec", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSpec", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateSpec {

	// propOrder, not declaration order, sets the element sequence; the empty namespace leaves both
	// children unqualified.
	@XmlElement(name = "arg0", namespace = "")
	private Context arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Spec arg1;

	public Context getArg0() {
		return this.arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Spec getArg1() {
		return this.arg1;
	}

	public void setArg1(Spec arg1) {
		this.arg1 = arg1;
	}

}
