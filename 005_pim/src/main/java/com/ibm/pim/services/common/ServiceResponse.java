package com.ibm.pim.services.common;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

/**
 * Reply of a service call: the request it answers, status 0 (done) or -1 (failed) and the result
 * strings.
 */
public class ServiceResponse
{
    private ServiceRequest request;
    /**
     * Defaults to 0, which reads as done. A failure has to set -1 explicitly.
     */
    private int status;
    /**
     * Null until set; an empty result needs an empty list set here.
     */
    private List<String> results;

    public ServiceResponse()
    {
    }

    public ServiceResponse(ServiceRequest request)
    {
        this.request = request;
    }

    /**
     * Sent as "serviceRequest": a "request" element inside an expected response would be taken
     * for the test's own request by the service tester.
     */
    @XmlElement(name = "serviceRequest")
    public ServiceRequest getRequest()
    {
        return request;
    }

    public void setRequest(ServiceRequest request)
    {
        this.request = request;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public List<String> getResults()
    {
        return results;
    }

    public void setResults(List<String> results)
    {
        this.results = results;
    }
}
