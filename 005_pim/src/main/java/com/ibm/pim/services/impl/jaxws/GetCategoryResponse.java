/*
 * Returns a get-category result as the JAXB root element getCategoryResponse, wrapped in a
 * ServiceResponse and not as a Category.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "getCategoryResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getCategoryResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class GetCategoryResponse {
    /**
     * The return element is bound through the field, so the accessors play no part in marshalling.
     * The child is unqualified even though the root is namespaced.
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
