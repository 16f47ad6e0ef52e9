/*
 * JAXB binds this field-less class to the stopScheduleResponse element, in the same namespace as
 * StopSchedule, so it marshals as an empty element that carries no result.
 */
package com.ibm.pim.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "stopScheduleResponse", namespace = "http://samples.webservices.pim.ibm.com/") 
@XmlAccessorType(XmlAccessType.FIELD) 
@XmlType(name = "stopScheduleResponse", namespace = "http://samples.webservices.pim.ibm.com/") 
public class StopScheduleResponse {

    public StopScheduleResponse() {
    }

}
