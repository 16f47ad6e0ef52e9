/*
 * Request wrapper for createUserRole that JAXB maps to a root element holding the Context as arg0
 * and the UserRole to create as arg1.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.UserRole;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "createUserRole", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "createUserRole", namespace = "http://services.pim.ibm.com/", propOrder = {
    "arg0",
    "arg1"
})
public class CreateUserRole {

    // propOrder fixes arg0 ahead of arg1 on the wire; both child elements are unqualified, and
    // field access lets JAXB set them without the setters.
    @XmlElement(name = "arg0", namespace = "")
    private Context arg0;
    @XmlElement(name = "arg1", namespace = "")
    private UserRole arg1;

    public Context getArg0() {
        return arg0;
    }

    public void setArg0(Context value) {
        arg0 = value;
    }

    public UserRole getArg1() {
        return arg1;
    }

    public void setArg1(UserRole value) {
        arg1 = value;
    }

}
