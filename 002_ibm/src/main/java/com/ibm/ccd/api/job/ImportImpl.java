/*
 * Presents a stored Feed record as an Import job, and most getters read their values from the held
 * feed. Both constructors go through setBaseImport, which sets the job id from the feed's load job
 * id and keeps the feed. save inserts the feed and then re-reads the id and Job from it. delete
 * checks permission, removes the stored feed and clears the reference, so later getBaseImport and
 * getId calls throw IllegalStateException. AustinException failures are rethrown as
 * PIMInternalException with a localized message.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.AccessControlGroupImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequest;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroup;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.context.Context;
import com.ibm.pim.job.Import;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.Permission;
import com.ibm.pim.organization.User;
import com.ibm.pim.utils.CharSet;

public class ImportImpl extends UserJobImpl implements Import
{
	/**
	 * The wrapped feed. It is set by setBaseImport, cleared by delete, and read directly by
	 * subclasses such as ItemImportImpl.
	 */
	Feed m_feed = null;
	
	/*constructor*/
	public ImportImpl(Context context, int importId)
	{
		// Passes -1 to the superclass before any feed is loaded; setBaseImport then updates the id
		// from the feed's load job id.
		super((DefaultContextImpl)context, -1);
		setBaseImport(Feed.getById(importId)); 
	}
	
	public ImportImpl(Context context, Feed feed)
	{
		// Looks up the Job for the feed's load job id so the superclass starts with it, unlike the
		// id-based constructor.
		super((DefaultContextImpl)context, Job.getById(feed.getLoadJobId()));
		setBaseImport(feed);	
	}
	
	private void setBaseImport(Feed feed)
	{
		int jobId = -1;
		// If getLoadJobId throws, the exception is dropped and updateID receives -1.
		try {jobId = feed.getLoadJobId();} catch (Exception e) {}
		updateID(jobId);
		m_feed = feed;
	}

	
	public AccessControlGroup getAccessControlGroup()
	{
		// Reads the object group row for the feed's object group id through the current thread's
		// database context.
		GenSecObgObjectGroup sec = GenSecObgObjectGroupTable.getById(ThreadResource.getResourceForCurrentThread().getDBContext(), m_feed.getObjectGroupId());
		return new AccessControlGroupImpl(getContext(), sec);
	}


	public CharSet getCharset()
	{
		try 
		{
			// Converts the stored charset name to the CharSet enum.
			return convertWPCCharSetTypeToCharSetEnum(m_feed.getCharsetName());
		} catch (AustinException ae)
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),ae);
		}
	}



	public String getName()
	{
		return m_feed.getName();
	}


	@Override
	String getScriptPath()
	{
		return m_feed.getScriptPath();
	}

	
	public String getSourceFileName()
	{
		return m_feed.getDsource().get(DataSourceEnum.SOURCE_NAME_ENUM.db);
	}


	@Override
	public void save()
	{
		try
		{
			// Writes only when the job is not yet persisted or updateRequired is set; otherwise
			// save does nothing.
			if (!persisted() || updateRequired)
			{
				m_feed.insert();
				// The id and cached job are re-read after the insert so they match the feed's load
				// job id.
				updateID(m_feed.getLoadJobId());
				this.job = Job.getById(m_feed.getLoadJobId());
			}
		} catch (AustinException e)
		{
			e.printStackTrace();
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}
	}
	
	
	public Feed getBaseImport()
	{
		if (null == m_feed)
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(
							ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		return m_feed;
	}


	@Override
	public void delete()
	{
		// Permission is checked against the feed id before anything is removed.
		checkAccess(Permission.IMPORT_DELETE, m_feed.getFeedId()); 
		try
		{
			if(persisted())
				Feed.deleteById(getBaseImport().getFeedId());
			// The reference is cleared even when nothing was persisted.
			m_feed=null;
		} catch (AustinException e)
		{
			e.printStackTrace();
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),e);
		}
	}

	public User getAuthorizedUser()
	{
		User authUser = null;
		GenAppReqRequest genRequest = null;
		// Only a positive request id is looked up, and only a positive approver id yields a user;
		// for example, requestId 0 returns null.
		int requestId = m_feed.getRequestId();
		if (requestId > 0)
		{
			// The request is read within the effective company id from the current security
			// context.
			genRequest = GenAppReqRequestTable.getById(ThreadResource.getResourceForCurrentThread()
							.getDBContext(), AustinContext.getCurrentContext().getSecurityContext()
							.getEffCmpId(), requestId);

			int authUserId = genRequest.getApproverId();
			if (authUserId > 0)
				authUser = new UserImpl(getContext(), authUserId);
		}
		return authUser;
	}

	/**
	 * Returns the feed id, not the job id, through getBaseImport.
	 */
	public int getId() { return getBaseImport().getFeedId(); }
	public String getObjectType() { return "IMPORT"; }
}
