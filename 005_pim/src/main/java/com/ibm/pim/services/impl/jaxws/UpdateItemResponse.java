/*
 * JAXB binds this class to the updateItemResponse element. The reply carries an Item object rather
 * than a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Item;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateItemResponse", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateItemResponse", namespace = "http://services.pim.ibm.com/") 
public class UpdateItemResponse {

    /**
     * The field is named _return because return is reserved in Java. The unqualified element keeps
     * the name return, and the setter stores the given Item reference.
     */
    @XmlElement(name = "return", namespace = "") 
    private Item _return;

    public UpdateItemResponse() {
    }

    public Item getReturn() {
        return this._return;
    }

    public void setReturn(Item _return) {
        this._return = _return;
    }

}
