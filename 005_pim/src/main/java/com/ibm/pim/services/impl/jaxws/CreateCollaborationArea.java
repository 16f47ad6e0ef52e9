/*
 * Holds the context and collaboration area sent in a createCollaborationArea call, mapped by JAXB
 * to a wrapper element in the services namespace with the context serialized first.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.CollaborationArea;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createCollaborationArea", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createCollaborationArea", namespace = "http://services.pim.ibm.com/", propOrder = { "arg0", "arg1" })
public class CreateCollaborationArea {

	// Field access binds these private fields directly, so JAXB fills them on unmarshalling
	// without calling the setters; elements missing from the XML leave their fields null.
	@XmlElement(name = "arg0", namespace = "")
	private Context arg0;

	@XmlElement(name = "arg1", namespace = "")
	private CollaborationArea arg1;

	public Context getArg0() {
		return this.arg0;
	}

	public void setArg0(Context arg0) {
		this.arg0 = arg0;
	}

	public CollaborationArea getArg1() {
		return this.arg1;
	}

	public void setArg1(CollaborationArea arg1) {
		this.arg1 = arg1;
	}

}
