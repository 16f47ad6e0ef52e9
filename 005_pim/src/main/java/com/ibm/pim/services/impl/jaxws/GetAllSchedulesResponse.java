/*
 * Returns the schedules from a get-all-schedules call as the JAXB root element
 * getAllSchedulesResponse, in the samples namespace.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Schedule;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "getAllSchedulesResponse",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "getAllSchedulesResponse",
        namespace = "http://samples.webservices.pim.ibm.com/"
)
public class GetAllSchedulesResponse {
    /**
     * Each Schedule is marshalled as a separate unqualified return element, in the collection's
     * iteration order. A null or empty collection produces no return elements at all.
     */
    @XmlElement(
            name = "return",
            namespace = ""
    )
    private Collection<Schedule> _return;

    public Collection<Schedule> getReturn() {
        return this._return;
    }

    public void setReturn(Collection<Schedule> _return) {
        this._return = _return;
    }
}
