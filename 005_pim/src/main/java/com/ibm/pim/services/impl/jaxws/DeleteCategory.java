/*
 * Request wrapper for deleteCategory that JAXB maps to a root element holding the Context as arg0
 * and the Category to delete as arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Category;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteCategory", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteCategory", namespace = "http://services.pim.ibm.com/", propOrder = {
    "arg0",
    "arg1"
})
public class DeleteCategory {

    // propOrder places arg0 ahead of arg1 in the XML; both are unqualified, and field access lets
    // JAXB populate these fields without calling the setters.
    @XmlElement(name = "arg0", namespace = "")
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "")
    private Category arg1;

    public Context getArg0() {
        return arg0;
    }

    public void setArg0(Context value) {
        arg0 = value;
    }

    public Category getArg1() {
        return arg1;
    }

    public void setArg1(Category value) {
        arg1 = value;
    }

}
