/*
 * Wraps the result of a delete-lookup-table call in the JAXB root element
 * deleteLookupTableResponse, which holds one ServiceResponse under an unqualified return child.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteLookupTableResponse",
        namespace = "http://services.pim.ibm.com/"
)

@XmlAccessorType(XmlAccessType.FIELD)

@XmlType(
        name = "deleteLookupTableResponse",
        namespace = "http://services.pim.ibm.com/"
)

public class DeleteLookupTableResponse {
    /**
     * With FIELD access, JAXB reads and writes this field directly and skips the accessors. When
     * the field is null, no return element is written.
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
