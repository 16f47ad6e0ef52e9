/*
 * Marks the reply to deleteHierarchy as an empty JAXB root element deleteHierarchyResponse; with
 * no fields, it returns no result data.
 */
package com.ibm.pim.services.impl.jaxws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "deleteHierarchyResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deleteHierarchyResponse", namespace = "http://services.pim.ibm.com/")
public class DeleteHierarchyResponse {

}
