package com.ibm.pim.services.common;

/**
 * Who asked for a service call. The password is not kept, since every response carries its
 * request back.
 */
public class ServiceRequest
{
    private String userName;
    private String companyName;

    public ServiceRequest()
    {
    }

    /**
     * context must not be null. Only its user and company are copied, so later changes to it do
     * not reach this request.
     */
    public ServiceRequest(Context context)
    {
        this.userName = context.getUserName();
        this.companyName = context.getCompanyName();
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getCompanyName()
    {
        return companyName;
    }

    public void setCompanyName(String companyName)
    {
        this.companyName = companyName;
    }
}
