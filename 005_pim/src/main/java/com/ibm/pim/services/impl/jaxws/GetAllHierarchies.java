/*
 * Carries the single Context argument of a get-all-hierarchies call as the JAXB root element
 * getAllHierarchies.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is only one field, so no propOrder is given. If a second field is added, its element order
 * is left to the JAXB implementation unless it is listed here.
 */
@XmlRootElement(
        name = "getAllHierarchies",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllHierarchies",
        namespace = "http://services.pim.ibm.com/"
)
public class GetAllHierarchies {
    @XmlElement(
            name = "arg0",
            namespace = ""
    )
    private Context arg0;

    public Context getArg0() {
        return this.arg0;
    }

    public void setArg0(Context arg0) {
        this.arg0 = arg0;
    }
}
