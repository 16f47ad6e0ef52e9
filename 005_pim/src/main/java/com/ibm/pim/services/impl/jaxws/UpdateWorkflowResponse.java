/*
 * Carries the ServiceResponse returned by an updateWorkflow call as the body of its web service
 * response. JAXB reads and writes the private field directly and maps it to an unqualified
 * "return" child of the qualified root element.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.ServiceResponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
* JAXWS Wrapper Bean
*/

@XmlRootElement(name = "updateWorkflowResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateWorkflowResponse", namespace = "http://services.pim.ibm.com/")
public class UpdateWorkflowResponse
{
    /**
     * Named _return because return is a Java keyword; the element name maps it back to "return".
     */
    @XmlElement(name = "return", namespace = "")
    private ServiceResponse _return;

    public ServiceResponse getReturn()
    {
        return this._return;
    }

    public void setReturn(ServiceResponse _return)
    {
        this._return = _return;
    }


}
