/*
 * Carries the request arguments of a delete-user call as the JAXB root element deleteUser, with a
 * Context followed by the User. FIELD access binds the two private fields directly.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.User;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Because of propOrder, arg0 always comes before arg1 in the XML, whatever order the setters are
 * called in.
 */
@XmlRootElement(
        name = "deleteUser",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteUser",
        namespace = "http://services.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class DeleteUser {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;
    // A null User is left out of the marshalled request, not written as a nil element.
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private User arg1;

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public User getArg1() {
        return this.arg1;
    }

    public void setArg1(User arg1) {
        this.arg1 = arg1;
    }
}
