/*
 * JAXB binds this class to the updateHierarchyResponse element. The reply holds a Hierarchy object
 * rather than a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Hierarchy;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateHierarchyResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateHierarchyResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateHierarchyResponse {

    /**
     * Because return is a Java keyword, the field is _return. The element name stays return,
     * unqualified, and a null field writes no element.
     */
    @XmlElement(name = "return", namespace = "") 
    private Hierarchy _return;

    public UpdateHierarchyResponse() {
    }

    public Hierarchy getReturn() {
        return this._return;
    }

    public void setReturn(Hierarchy _return) {
        this._return = _return;
    }

}
