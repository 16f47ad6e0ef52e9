package com.ibm.pim.webservices.samples.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXWS method response wrapper class for the Catalog service.
 * 
 * Provides a response wrapper that provides the getters/setters for all Java
 * beans and adds the annotations so that JAXWS knows the correct naming of all
 * of the xml elements in the SOAP message.
 * 
 */
@XmlRootElement(name = "searchItemsInCatalogResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "searchItemsInCatalogResponse", namespace = "http://services.pim.ibm.com/")
public class SearchItemsInCatalogResponse {

    /**
     * The element is named "return" with an empty namespace, so it is written unqualified inside
     * the response element. The Java field needs the underscore because return is a keyword.
     * Renaming the field is harmless, but changing the element name breaks clients.
     */
    @XmlElement(name = "return", namespace = "")
    private ServiceResponse _return;

    /**
     * Returns null when the response element carried no return child.
     */
    public ServiceResponse getReturn() {
        return _return;
    }

    public void setReturn(ServiceResponse _return) {
        this._return = _return;
    }

}
