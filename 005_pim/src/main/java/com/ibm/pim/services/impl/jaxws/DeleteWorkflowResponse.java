/*
 * Carries the ServiceResponse of a delete-workflow call as the JAXB root element
 * deleteWorkflowResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteWorkflowResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteWorkflowResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class DeleteWorkflowResponse {
    /**
     * Written as an unqualified return child under the namespaced root. A null value produces an
     * empty deleteWorkflowResponse element.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private ServiceResponse _return;

    /**
     * Lets JAXB create an empty response during unmarshalling.
     */
    public DeleteWorkflowResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }
}
