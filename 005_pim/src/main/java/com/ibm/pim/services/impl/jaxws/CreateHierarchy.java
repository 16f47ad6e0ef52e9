/*
 * Carries a createHierarchy call's parameters, the context and the hierarchy to create, as a JAXB
 * wrapper element in the services namespace.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createHierarchy", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createHierarchy", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateHierarchy {

	// propOrder keeps the context as arg0 and the hierarchy as arg1 on the wire; the fields are
	// bound directly, so the accessors do not affect the XML.
	@XmlElement(name = "arg0", namespace = "")
	private Context arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Hierarchy arg1;

	public Context getArg0() {
		return this.arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Hierarchy getArg1() {
		return this.arg1;
	}

	public void setArg1(Hierarchy arg1) {
		this.arg1 = arg1;
	}

}
