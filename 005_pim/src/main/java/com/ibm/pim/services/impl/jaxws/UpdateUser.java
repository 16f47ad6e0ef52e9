/*
 * Holds the two arguments of an updateUser web service call, a Context and the User to update, so
 * JAXB can unmarshal the request into fields that the endpoint reads through the getters. With
 * field access, the annotations on the private fields decide the XML shape, not the accessors.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.User;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
* JAXWS Wrapper Bean
*/

@XmlRootElement(name = "updateUser", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateUser", namespace = "http://services.pim.ibm.com/", propOrder =
{
    "arg0", "arg1"
})
public class UpdateUser
{
    // The propOrder on the class writes arg0 before arg1; both elements are unqualified, while the
    // root element is in the service namespace.
    @XmlElement(name = "arg0", namespace = "")
    private Context arg0;

    @XmlElement(name = "arg1", namespace = "")
    private User arg1;

    public Context getArg0()
    {
        return this.arg0;
    }

    public void setArg0(Context arg0)
    {
        this.arg0 = arg0;
    }

    public User getArg1()
    {
        return this.arg1;
    }

    public void setArg1(User arg1)
    {
        this.arg1 = arg1;
    }


}
