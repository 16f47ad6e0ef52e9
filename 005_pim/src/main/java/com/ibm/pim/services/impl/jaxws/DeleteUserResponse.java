/*
 * Returns the outcome of a delete-user call as the JAXB root element deleteUserResponse, which
 * wraps a single ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteUserResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteUserResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class DeleteUserResponse {
    /**
     * The XML name return is a Java keyword and cannot be used as a field name, so the mapping to
     * _return is declared here. The empty namespace keeps the child unqualified.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private ServiceResponse _return;

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }
}
