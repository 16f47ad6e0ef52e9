/*
 * Carries the result of createWorkflow as the JAXB root element createWorkflowResponse, wrapping
 * one ServiceResponse under an unqualified return element.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createWorkflowResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createWorkflowResponse", namespace = "http://services.pim.ibm.com/")
public class CreateWorkflowResponse {

    /**
     * Under field access JAXB binds this private field directly, so its XML name return comes from
     * the annotation, not from the field name.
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
