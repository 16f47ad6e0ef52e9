/*
 * Holds the two arguments of an updateWorkflow web service call, a Context and the Workflow to
 * update, so JAXB can unmarshal the request into fields that the endpoint reads through the
 * getters. With field access, the annotations on the private fields decide the XML shape, not the
 * accessors.
 */
package com.ibm.pim.services.impl.jaxws;

import com.ibm.pim.services.common.Context;
import com.ibm.pim.services.objects.Workflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
* JAXWS Wrapper Bean
*/

@XmlRootElement(name = "updateWorkflow", namespace = "http://services.pim.ibm.com/")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "updateWorkflow", namespace = "http://services.pim.ibm.com/", propOrder =
{
    "arg0", "arg1"
})
public class UpdateWorkflow
{
    // The propOrder on the class writes arg0 before arg1; both elements are unqualified, while the
    // root element is in the service namespace.
    @XmlElement(name = "arg0", namespace = "")
    private Context arg0;

    @XmlElement(name = "arg1", namespace = "")
    private Workflow arg1;

    public Context getArg0()
    {
        return this.arg0;
    }

    public void setArg0(Context arg0)
    {
        this.arg0 = arg0;
    }

    public Workflow getArg1()
    {
        return this.arg1;
    }

    public void setArg1(Workflow arg1)
    {
        this.arg1 = arg1;
    }


}
