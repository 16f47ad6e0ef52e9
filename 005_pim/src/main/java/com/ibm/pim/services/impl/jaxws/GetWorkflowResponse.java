/*
 * JAXB binds this class to the getWorkflowResponse element, holding the ServiceResponse result in
 * one directly mapped field.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getWorkflowResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "getWorkflowResponse", namespace = "http://services.pim.ibm.com/") 
public class GetWorkflowResponse {

    /**
     * Java forbids a field called return, so the field is _return while the XML element keeps the
     * name return, unqualified. A null value means no element is written.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public GetWorkflowResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
