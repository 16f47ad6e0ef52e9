/*
 * Holds the request of a delete-user-role call as the JAXB root element deleteUserRole, with a
 * Context in arg0 and the UserRole in arg1, written as unqualified children in that order.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.UserRole;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteUserRole",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteUserRole",
        namespace = "http://services.pim.ibm.com/",
        propOrder = {"arg0", "arg1"}
)
public class DeleteUserRole {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;
    @XmlElement(
            name = "arg1",
            namespace = ""
    )
    private UserRole arg1;

    // JAXB creates the object through this no-argument constructor while unmarshalling. If only
    // constructors with parameters were left, the class could no longer be instantiated by JAXB.
    public DeleteUserRole() {
    }

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }

    public UserRole getArg1() {
        return this.arg1;
    }

    public void setArg1(UserRole arg1) {
        this.arg1 = arg1;
    }
}
