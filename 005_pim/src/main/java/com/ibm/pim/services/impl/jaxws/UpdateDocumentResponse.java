/*
 * JAXB binds this class to the updateDocumentResponse element, wrapping a ServiceResponse result
 * in one field mapped under FIELD access.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateDocumentResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateDocumentResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateDocumentResponse {

    /**
     * The field is named _return since return is reserved in Java. The unqualified element is
     * called return and is omitted when this field is null.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public UpdateDocumentResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
