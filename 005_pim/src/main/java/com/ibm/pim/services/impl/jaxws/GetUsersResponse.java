/*
 * JAXB binds this class to the getUsersResponse root element, reading and writing its one private
 * field directly because access is set to FIELD.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "getUsersResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "getUsersResponse", namespace = "http://services.pim.ibm.com/") 
public class GetUsersResponse {

    /**
     * The field is named _return because return is a Java keyword. The empty namespace leaves the
     * child element unqualified, and a null value is left out when marshalling.
     */
    @XmlElement(name = "return", namespace = "") 
    private ServiceResponse _return;

    public GetUsersResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
