/*
 * Carries the result of the createSpec operation as the JAXB root element createSpecResponse in
 * the services namespace, wrapping a single Spec.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Spec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createSpecResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createSpecResponse", namespace = "http://services.pim.ibm.com/")
public class CreateSpecResponse {

    /**
     * Field access means JAXB reads and writes this private field directly; the element is named
     * return and stays unqualified because of the empty namespace.
     */
    @XmlElement(name = "return", namespace = "")
    private Spec _return;

    public Spec getReturn() {
        return _return;
    }

    public void setReturn(Spec value) {
        _return = value;
    }

}
