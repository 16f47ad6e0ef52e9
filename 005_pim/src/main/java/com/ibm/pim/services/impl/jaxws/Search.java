/*
 * JAXB binds this class to the search request element, carrying a String and a Context as arg0 and
 * arg1, in that order, through directly mapped fields.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "search", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "search", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class Search {

    // Here the String is arg0 and the Context is arg1, the reverse of the wrappers that lead with
    // the Context. propOrder fixes this sequence, and both elements are unqualified.
    @XmlElement(name = "arg0", namespace = "") 
    private String arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Context arg1;

    public Search() {
    }

    public String getArg0() {
        return this.arg0;
    }

    public void setArg0(String arg0) {
        this.arg0 = arg0;
    }

    public Context getArg1() {
        return this.arg1;
    }

    public void setArg1(Context arg1) {
        this.arg1 = arg1;
    }

}
