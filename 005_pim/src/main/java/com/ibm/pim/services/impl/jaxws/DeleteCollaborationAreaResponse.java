/*
 * Carries the result of deleteCollaborationArea as the JAXB root element
 * deleteCollaborationAreaResponse, wrapping one ServiceResponse under an unqualified return
 * element.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteCollaborationAreaResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCollaborationAreaResponse", namespace = "http://services.pim.ibm.com/")
public class DeleteCollaborationAreaResponse {

    /**
     * Under field access JAXB binds this private field directly, so its XML element name return
     * comes from the annotation rather than the field name.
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
