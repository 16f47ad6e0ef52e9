/*
 * Carries the result of a lookup table update as the body of a web service response. JAXB reads
 * and writes the private _return field directly and maps it to an unqualified "return" child of
 * the qualified updateLookupTableResponse root element.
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

@XmlRootElement(name = "updateLookupTableResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateLookupTableResponse", namespace = "http://services.pim.ibm.com/")
public class UpdateLookupTableResponse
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
