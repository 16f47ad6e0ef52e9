/*
 * Wraps the ServiceResponse of a delete-workflow-step call in the JAXB root element
 * deleteWorkflowStepResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteWorkflowStepResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteWorkflowStepResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class DeleteWorkflowStepResponse {
    /**
     * Bound by field access to an unqualified return element. The getter and setter are only for
     * Java callers.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private ServiceResponse _return;

    /**
     * JAXB needs this no-argument constructor to instantiate the response.
     */
    public DeleteWorkflowStepResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }
}
