/*
 * JAXB binds this class to the searchResponse element. Its result is a plain String rather than a
 * ServiceResponse, held in one directly mapped field.
 */
package com.ibm.pim.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "searchResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "searchResponse", namespace = "http://services.pim.ibm.com/") 
public class SearchResponse {

    /**
     * The field is _return because return is a Java keyword, while the unqualified element keeps
     * the name return.
     */
    @XmlElement(name = "return", namespace = "") 
    private String _return;

    public SearchResponse() {
    }

    public String getReturn() {
        return this._return;
    }

    public void setReturn(String _return) {
        this._return = _return;
    }

}
