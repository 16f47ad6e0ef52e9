/*
 * Returns the jobs from a get-all-jobs call as the JAXB root element getAllJobsResponse, in the
 * samples namespace.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Job;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "getAllJobsResponse",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllJobsResponse",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
public class GetAllJobsResponse {
    /**
     * JAXB writes each Job as its own repeated return element, and a null or empty collection
     * writes none. On unmarshalling, the repeated elements are gathered back into a collection.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private Collection<Job> _return;

    public Collection<Job> getReturn() {
        return this._return;
    }

    public void setReturn(Collection<Job> _return) {
        this._return = _return;
    }
}
