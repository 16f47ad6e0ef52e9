/*
 * Returns the result of a get-all-hierarchies call as the JAXB root element
 * getAllHierarchiesResponse, wrapped in a ServiceResponse and not as a list.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "getAllHierarchiesResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllHierarchiesResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class GetAllHierarchiesResponse {
    /**
     * Mapped to an unqualified return element through field access. When the field is null, the
     * response element has no children.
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
