/*
 * JAXB binds this class to the updateCatalogResponse element. The reply carries a Catalog object
 * itself rather than a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Catalog;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCatalogResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateCatalogResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateCatalogResponse {

    /**
     * The field is named _return because return is a Java keyword. The setter keeps the given
     * reference as is, so later changes to that Catalog show up in this response.
     */
    @XmlElement(name = "return", namespace = "") 
    private Catalog _return;

    public UpdateCatalogResponse() {
    }

    public Catalog getReturn() {
        return this._return;
    }

    public void setReturn(Catalog _return) {
        this._return = _return;
    }

}
