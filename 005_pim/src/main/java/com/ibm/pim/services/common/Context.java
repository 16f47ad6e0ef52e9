package com.ibm.pim.services.common;

import com.ibm.pim.context.PIMContextFactory;

/**
 * Credentials a web service call carries: user, password and company. toPIMObject opens the Java
 * API context with them; it has no get prefix, so it stays off the wire.
 */
public class Context
{
    private String userName;
    private String password;
    private String companyName;

    public Context()
    {
    }

    /**
     * Takes the user in the "user@company" form.
     */
    public Context(String userAtCompany, String password)
    {
        // Splits at the first "@": "a@b@c" gives user a and company b@c. Without "@" indexOf is -1
        // and substring throws.
        int separatorIndex = userAtCompany.indexOf("@");
        this.userName = userAtCompany.substring(0, separatorIndex);
        this.companyName = userAtCompany.substring(separatorIndex + 1);
        this.password = password;
    }

    public com.ibm.pim.context.Context toPIMObject() throws Exception
    {
        return PIMContextFactory.getContext(userName, password, companyName);
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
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
