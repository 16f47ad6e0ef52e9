/*
 * Wraps the ServiceResponse returned by a delete-user-role call in the JAXB root element
 * deleteUserRoleResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteUserRoleResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteUserRoleResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class DeleteUserRoleResponse {
    /**
     * Mapped to an unqualified return element. JAXB reads and writes the field itself, not the
     * accessors below.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private ServiceResponse _return;

    /**
     * JAXB uses this constructor to create the wrapper before it fills _return.
     */
    public DeleteUserRoleResponse() {
    }

    public ServiceResponse getReturn() {
        return this._return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }
}
