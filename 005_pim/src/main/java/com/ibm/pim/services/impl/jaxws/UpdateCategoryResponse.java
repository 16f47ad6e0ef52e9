/*
 * JAXB binds this class to the updateCategoryResponse element, returning a ServiceResponse through
 * one field mapped directly under FIELD access.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCategoryResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateCategoryResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateCategoryResponse {

    /**
     * Because return is reserved in Java, the field is _return while the unqualified element keeps
     * the name return. A null value writes nothing.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public UpdateCategoryResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
