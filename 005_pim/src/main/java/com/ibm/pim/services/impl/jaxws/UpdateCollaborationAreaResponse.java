/*
 * JAXB binds this class to the updateCollaborationAreaResponse element, carrying the
 * ServiceResponse result in a single directly mapped field.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCollaborationAreaResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateCollaborationAreaResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateCollaborationAreaResponse {

    /**
     * The field is _return because return is a Java keyword. The XML element stays named return in
     * no namespace, and the setter stores the reference it is given.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public UpdateCollaborationAreaResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
