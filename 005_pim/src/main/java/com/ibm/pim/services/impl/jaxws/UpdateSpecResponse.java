/*
 * Wraps the Spec returned by an updateSpec call as the body of its response, unlike the user, user
 * role, workflow, workflow step and lookup table responses, which carry a ServiceResponse.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.objects.Spec;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
* JAXWS Wrapper Bean
*/

@XmlRootElement(name = "updateSpecResponse", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateSpecResponse", namespace = "http://services.pim.ibm.com/")
public class UpdateSpecResponse
{
    /**
     * JAXB fills this field directly; the underscore avoids the keyword while the element keeps
     * the name "return".
     */
    @XmlElement(name = "return", namespace = "")
    private Spec _return;

    public Spec getReturn()
    {
        return this._return;
    }

    public void setReturn(Spec _return)
    {
        this._return = _return;
    }


}
