/*
 * Carries the parameters of a createCatalog call as a JAXB wrapper element, the context first and
 * the catalog second, as propOrder fixes.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createCatalog", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCatalog", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateCatalog {

	// With field access JAXB binds these fields directly, and the empty namespace leaves arg0 and
	// arg1 unqualified inside the wrapper.
	@XmlElement(name = "arg0", namespace = "")
	private Context arg0;

	@XmlElement(name = "arg1", namespace = "")
	private Catalog arg1;

	public Context getArg0() {
		return this.arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public Catalog getArg1() {
		return this.arg1;
	}

	public void setArg1(Catalog arg1) {
		this.arg1 = arg1;
	}

}
