/*
 * JAXB binds this class to the updateCategory request element, pairing a Context with a Category
 * in two directly mapped private fields.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Category;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateCategory", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateCategory", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateCategory {

    // The Context is arg0 and the Category is arg1, written in that sequence by propOrder. The
    // empty namespace keeps both child elements unqualified.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Category arg1;

    // JAXB requires this no-argument constructor to build the object on unmarshal.
    public UpdateCategory() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Category getArg1() {
        return this.arg1;
    }

    public void setArg1(Category arg1) {
        this.arg1 = arg1;
    }

}
