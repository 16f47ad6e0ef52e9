/*
 * JAXB binds this class to the updateDocument request element, pairing a Context with a Document
 * in two private fields mapped directly.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Document;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "updateDocument", namespace = "http://services.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "updateDocument", namespace = "http://services.pim.ibm.com/", propOrder = {"arg0", "arg1"}) 
public class UpdateDocument {

    // The Context is arg0 and the Document is arg1, in the sequence fixed by propOrder. The empty
    // namespace makes both children unqualified, and null fields are not written.
    @XmlElement(name = "arg0", namespace = "") 
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "") 
    private Document arg1;

    public UpdateDocument() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public Document getArg1() {
        return this.arg1;
    }

    public void setArg1(Document arg1) {
        this.arg1 = arg1;
    }

}
