/*
 * JAXB binds this class to the getWorkflowStepResponse element, wrapping the ServiceResponse
 * result in a single directly mapped field.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getWorkflowStepResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "getWorkflowStepResponse", namespace = "http://services.pim.ibm.com/") 
public class GetWorkflowStepResponse {

    /**
     * The field is stored as _return because return is reserved in Java. The XML element is named
     * return with no namespace and is omitted when the field is null.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public GetWorkflowStepResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
