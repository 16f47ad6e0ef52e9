/*
 * Carries the outcome of deleteCatalog as the JAXB root element deleteCatalogResponse, holding a
 * single boolean under an unqualified return element.
 */
package com.ibm.pim.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteCatalogResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCatalogResponse", namespace = "http://services.pim.ibm.com/")
public class DeleteCatalogResponse {

    /**
     * Because this is a primitive boolean, an absent return element leaves it false, so false
     * cannot be told apart from a missing value.
     */
    @XmlElement(name = "return", namespace = "")
    private boolean _return;

    public boolean isReturn() {
        return _return;
    }

    public void setReturn(boolean value) {
        _return = value;
    }

}
