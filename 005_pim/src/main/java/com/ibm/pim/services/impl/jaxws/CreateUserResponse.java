/*
 * Carries the result of createUser as the JAXB root element createUserResponse, wrapping one
 * ServiceResponse under an unqualified return element.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createUserResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createUserResponse", namespace = "http://services.pim.ibm.com/")
public class CreateUserResponse {

    /**
     * JAXB binds this private field directly under field access, so renaming it does not change
     * the XML, which keeps the element name return.
     */
    @XmlElement(name = "return", namespace = "")
    private ServiceResponse _return;

    public ServiceResponse getReturn() {
        return _return;
    }

    public void setReturn(ServiceResponse value) {
        _return = value;
    }

}
