/*
 * Carries one meeting request's inputs (identifiers, times, subject and the user's credentials),
 * which the request processors read through getters only. The protected fields can be written only
 * from this package or from subclasses.
 */
package com.ibm.pim.sequoia.osgi.servlets.domi;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RORequestProps {
    
    protected String meetingId;
    protected String startTime;
    protected String endTime;
    protected String timeDiff;
    protected String subject;
    protected String agenda;
    protected String service;
    protected String action;
    protected CredProps creds;
    
    public String getMeetingId() { return meetingId; }
    public String getStartTime() { return startTime; }
    public String getEndTime() { return endTime; }
    public String getTimeDiff() { return timeDiff; }
    public String getSubject() { return subject; }
    public String getAgenda() { return agenda; }
    public String getService() { return service; }
    public String getAction() { return action; }
    public CredProps getCreds() { return creds; }
    
    @Override
    public String toString() {
        // Prints every field reflectively, including creds, whose own text depends on its
        // toString.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.DEFAULT_STYLE);
    }

}
