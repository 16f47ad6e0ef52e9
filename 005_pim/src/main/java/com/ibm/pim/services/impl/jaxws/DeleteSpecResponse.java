/*
 * Declares an empty JAXB root element deleteSpecResponse, so a delete-spec call answers with no
 * payload and the response marshals as an element with no children.
 */
package com.ibm.pim.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(
        name = "deleteSpecResponse",
        namespace = "http://services.pim.ibm.com/"
)
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
        name = "deleteSpecResponse",
        namespace = "http://services.pim.ibm.com/"
)
public class DeleteSpecResponse {

}
