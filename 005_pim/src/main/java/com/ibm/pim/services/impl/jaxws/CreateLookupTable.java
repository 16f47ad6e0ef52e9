/*
 * Holds the context and lookup table passed to createLookupTable, mapped by JAXB to a wrapper
 * element whose children are ordered context first.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.LookupTable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createLookupTable", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createLookupTable", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateLookupTable {

	// Both fields start null and are filled by reflection during unmarshalling, since field access
	// bypasses the setters; an element absent from the request leaves its field null.
	@XmlElement(name = "arg0", namespace = "")
	private Context arg0;

	@XmlElement(name = "arg1", namespace = "")
	private LookupTable arg1;

	public Context getArg0() {
		return this.arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public LookupTable getArg1() {
		return this.arg1;
	}

	public void setArg1(LookupTable arg1) {
		this.arg1 = arg1;
	}

}
