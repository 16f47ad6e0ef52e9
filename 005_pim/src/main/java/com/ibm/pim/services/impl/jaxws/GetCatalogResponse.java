/*
 * Returns a get-catalog result as the JAXB root element getCatalogResponse, which wraps a Catalog
 * directly and not a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "getCatalogResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getCatalogResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class GetCatalogResponse {
    /**
     * Written as an unqualified return element. When the field is null, the response element is
     * sent empty.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private Catalog _return;

    public Catalog getReturn() {
        return this._return;
    }

    public void setReturn(Catalog _return) {
        this._return = _return;
    }
}
