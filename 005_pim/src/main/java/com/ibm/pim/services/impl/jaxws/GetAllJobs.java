/*
 * Carries the Context argument of a get-all-jobs call as the JAXB root element getAllJobs.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This root element and type use the samples.webservices.pim.ibm.com namespace, unlike the
 * services.pim.ibm.com types beside it. Incoming messages must use this namespace to bind.
 */
@XmlRootElement(
        name = "getAllJobs",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllJobs",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
public class GetAllJobs {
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
