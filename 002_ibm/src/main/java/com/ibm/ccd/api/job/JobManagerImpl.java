/*
 * Turns calls on the public job API into operations on native scheduler jobs, import feeds, export
 * syndications and reports, and wraps each native result in an API object such as JobImpl,
 * ScheduleImpl, ItemImportImpl, CategoryImportImpl, ExportImpl or ReportImpl, built on this
 * manager's context. Lookups read the company id, and for getJobs the user id, from
 * AustinContext.getCurrentContext(), and read the database context from ThreadResource, so they
 * depend on the calling thread having these set. Scheduling first finds the native job by its
 * description, then passes its id, a name, a converted schedule type and a start date to
 * ScheduleOperations.scheduleJob. Import and export creation check the optional argument maps
 * entry by entry, flatten them into string-keyed maps through the private converters, and pass
 * names rather than objects to ScriptOperationsImport. Native AustinException failures are
 * rethrown as PIMInternalException carrying the unexpected-internal-error message.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.common.VersionInfoImpl;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.docstore.DocumentImpl;
import com.ibm.ccd.api.spec.ScriptInputSpecImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.api.utils.DistributionImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.context.interfaces.IDBContext;
import com.ibm.ccd.common.enums.gen.DiffTypeEnum;
import com.ibm.ccd.common.enums.gen.FeedTypeEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.enums.gen.ScheduleTypeEnum;
import com.ibm.ccd.common.enums.gen.SyndicationTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgFeeFeed;
import com.ibm.ccd.common.gendb.GenCtgFeeFeedTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenCtgSynSyndicationTable;
import com.ibm.ccd.common.gendb.GenSchScjJob;
import com.ibm.ccd.common.gendb.GenSchScjJobTable;
import com.ibm.ccd.common.locale.AustinLocale;
import com.ibm.ccd.common.locale.MessageBundle;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.script.ScriptOperationsImport;
import com.ibm.ccd.common.util.Checks;
import com.ibm.ccd.connectivity.common.Aggregation;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.report.interfaces.IReport;
import com.ibm.ccd.scheduler.common.Job;
import com.ibm.ccd.scheduler.common.ScheduleOperations;
import com.ibm.pim.catalog.Catalog;
import com.ibm.pim.collaboration.CategoryCollaborationArea;
import com.ibm.pim.collaboration.CollaborationObject;
import com.ibm.pim.collaboration.ItemCollaborationArea;
import com.ibm.pim.common.VersionInfo;
import com.ibm.pim.common.exceptions.PIMAuthorizationException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.docstore.Document;
import com.ibm.pim.hierarchy.Hierarchy;
import com.ibm.pim.job.CategoryImport;
import com.ibm.pim.job.Executable;
import com.ibm.pim.job.Export;
import com.ibm.pim.job.Import;
import com.ibm.pim.job.ItemImport;
import com.ibm.pim.job.JobManager;
import com.ibm.pim.job.Report;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.job.ScheduleStatus;
import com.ibm.pim.organization.AccessControlGroup;
import com.ibm.pim.organization.User;
import com.ibm.pim.selection.Selection;
import com.ibm.pim.spec.DestinationSpec;
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.ScriptInputSpec;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.utils.CharSet;
import com.ibm.pim.utils.DataSource;
import com.ibm.pim.utils.Distribution;
import com.ibm.pim.utils.DistributionGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * JobManagerImpl implements JobManager by acting as a Facade to provide access to the pim core jobs
 *
 */

public class JobManagerImpl extends AbstractManager implements JobManager
{
    public static final String copyright = "Licensed Material - Property of Example Vendor , 5725-E59. Copyright Example Vendor Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

    private static final String PARAM_NAME_REPORT_NAME = "reportName";
    private static final String PARAM_NAME_REPORT_SCRIPT = "reportScript";
    private static final String PARAM_NAME_REPORT_INPUT_SPEC = "reportInputSpec";
    private static final String PARAM_NAME_DISTRIBUTION = "distribution";

    /**
     * Constructor
     *
     *
     * @param ctx the DefaultContextImpl for this thread
     */
    public JobManagerImpl(DefaultContextImpl ctx)
    {
        // Every wrapper object this class builds is later given this.getContext(), so this is the
        // context all returned jobs, schedules, imports, exports and reports carry.
        super(ctx);
    }

    /**
     * Used to get an instance of a job using its ID.
     *
     * @param id the ID.
     *
     * @return the instance of the job, or null.
     */
    public PIMObject getByID(int id) throws PIMInternalException
    {
        // No null check follows the JobImpl construction, so the method returns a new JobImpl or
        // throws; the null start value only gives the variable a value before the try block.
        PIMObject job = null;

        try {
            job = new JobImpl(this.getContext(), id);
        } catch (AustinException ae) {
            // The AustinException is kept as the cause of the API exception, so its details stay
            // available to the caller after the translation.
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        return job;
    }


    /**
     * String identifier for this manager.
     *
     * @return String identifier for this manager.
     */
    public String getManagerName()
    {
        // Reports the interface's fully qualified name rather than this class's, so the manager is
        // identified by the contract it serves.
        return JobManager.class.getName();
    }


    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object
     */
    public String toString()
    {
        // Builds this class's fully qualified name followed by the interface name from
        // getManagerName in square brackets.
        return JobManagerImpl.class.getName() + "[" + getManagerName() + "]";
    }

    /**
     * This will return a native job object given the native job's description
     * @param jobDescription - The description for the native job
     * @return Job - The native job
     * @throws PIMAuthorizationException
     */
    private Job getNativeJobByDescription(String jobDescription) throws PIMAuthorizationException
    {
        // Get a DBContext.
        IDBContext dbCtx = ThreadResource.getResourceForCurrentThread().getDBContext();

        // Retrieve the native job reflecting the caller specified job description.
        GenSchScjJob scjJob =
                GenSchScjJobTable.getByJobDescCmpId( dbCtx,AustinContext.getCurrentContext().getCompanyId(), jobDescription );

        // The row is searched by exact description within the current company only; when no row is
        // found, callers receive null, and createScheduleInternal turns that into a job-not-found
        // error.
        if( scjJob == null ){
            return null;
        }
        else {
            // Wrap the native job.
            Job nativeJob = new Job( scjJob );
            // The id is copied from the row onto the wrapper explicitly, because getJob and
            // createScheduleInternal read it back through getJobId.
            nativeJob.setJobId( scjJob.getJobId() );
            return nativeJob;
        }
    } // getNativeJobByDescription


    /**
     * This will return a native job object given a job object.
     * For report jobs the localized report schedule prefix is stripped from the job descriptions
     * before they are compared.
     * @param job - The job for which we want a native job object
     * @return Job - The corresponding native job
     * @throws PIMAuthorizationException
     */
    private Job getNativeJobByDescription(com.ibm.pim.job.Job job) throws PIMAuthorizationException
    {
        // Report jobs are matched with the localized report-schedule prefix removed from both the
        // given and the stored description, trying every supported locale, so a stored description
        // carrying the prefix in any of those locales still matches. Every other job type goes
        // straight to the exact-description lookup of the String overload.
        if ( job.getExecutable().getType() == Executable.Type.REPORT)
        {
            // If report schedule job, use the method to find job by desc ending with jobDescription input, only
            // if the prefix stripped job description (input) matches the prefix stripped job description (in db) 
            // will the job ID be set to the correct valid otherwise it will remain -1           
            IDBContext dbCtx = ThreadResource.getResourceForCurrentThread().getDBContext();
            String jobDescription = job.getDescription();
            GenSchScjJob scjJob;
            // Strip the prefix from report schedule
            int jobId = -1;
            // The prefix text is read per supported locale from the REPORT_INFO_SCHEDULE_MESSAGE
            // entry, and both the input and each stored description are tested against all of
            // these prefixes.
            ArrayList<AustinLocale> supportedLocales = MessageBundle.getLocales();
            String reportPrefixLocalized = "";
            // Stays empty when no locale's prefix starts the input description; the search then
            // runs with an empty suffix, and only a stored description whose stripped form is also
            // empty can match.
            String prefixStrippedJobDescInput = "";
            String prefixStrippedJobDescInDB ="";
            for(AustinLocale austLocale : supportedLocales)
            {
                reportPrefixLocalized = AustinContext.getCurrentContext().getMessageByNameAndLocale("REPORT_INFO_SCHEDULE_MESSAGE", austLocale.getLocale());
                // The first locale whose prefix begins the description wins. The substring skips
                // the prefix plus one more character, the separator after it: with a 6-character
                // prefix and a 15-character description, the substring starts at index 7 and
                // leaves an 8-character name.
                if (jobDescription.startsWith(reportPrefixLocalized))
                {
                    prefixStrippedJobDescInput = jobDescription.substring(reportPrefixLocalized.length() +1);
                    break;
                }
            }

            // Fetches the current company's rows whose description ends with the stripped name;
            // each row holds the job id as text at index 0 and the full description at index 1.
            // The suffix match is only a pre-filter, because a longer name with the same ending
            // also qualifies.
            String[][] res = Job.getJobsByDescriptionEndingWith( AustinContext.getCurrentContext().getCompanyId(), prefixStrippedJobDescInput );
            // Look through all the jobIDs returned, compare the prefix stripped job description in the database
            // with the prefix stripped job description input and only if their is a match set the jobID otherwise
            // jobID will remain -1 and return null (below)
            for (int iCount = 0; iCount < res.length; iCount++)
            { 
                String jobDescInDB = res[iCount][1];
                // Each stored description is stripped again with every locale prefix and must then
                // equal the stripped input exactly, which drops pre-filter hits that only share an
                // ending. A stored description without any known prefix never matches.
                for(AustinLocale austLocale : supportedLocales)
                {
                    reportPrefixLocalized = AustinContext.getCurrentContext().getMessageByNameAndLocale("REPORT_INFO_SCHEDULE_MESSAGE", austLocale.getLocale());
                    if (jobDescInDB.startsWith(reportPrefixLocalized))
                    {
                        prefixStrippedJobDescInDB = jobDescInDB.substring(reportPrefixLocalized.length() +1); 
                        if (prefixStrippedJobDescInDB.equals(prefixStrippedJobDescInput))
                        {                       
                            // The id column arrives as text and is parsed here; a value that is
                            // not a number would throw NumberFormatException out of this method.
                            jobId = Integer.parseInt( res[iCount][0]);
                            // This break leaves only the locale loop; the check below ends the
                            // search over rows, so the first matching row in result order is the
                            // one used.
                            break;
                        }   
                    }
                }
                // jobId stays -1 until a row matches, so this test is what stops the outer loop
                // after the first match.
                if (jobId > -1) 
                {
                    break;
                }
            }
            // if there was no match jobId remains -1
            scjJob = GenSchScjJobTable.getById(dbCtx, jobId);

            // When no row matched, the lookup above is made with -1; if it finds no row, null is
            // returned and createScheduleInternal reports the job as not found.
            if (scjJob == null)
            {
                return null;
            }
            else
            {
            // Wrap the native job.
                Job nativeJob = new Job( scjJob );
                // As in the String overload, the row's id is set on the wrapper so callers can
                // read it through getJobId.
                nativeJob.setJobId( scjJob.getJobId() );
                return nativeJob;
            }
        }
        else
        {
            // Non-report jobs are found by their exact description within the current company,
            // with no prefix handling.
            return getNativeJobByDescription( job.getDescription() ); 
        }
    }  // getNativeJobByDescription

    /**
     * This API returns all the jobs, regardless of their type, that are currently known to PIM.
     *
     *
     * @return Collection - A collection of Job objects
     */
    public Collection<com.ibm.pim.job.Job> getJobs()
    {
        // Array list will be returned.
        Collection<com.ibm.pim.job.Job> theJobs = new ArrayList<com.ibm.pim.job.Job>();

        try{
            // Both ids come from the current thread's context, so the list holds only jobs of the
            // calling user in the calling company, whatever their type.
            int cmpId = AustinContext.getCurrentContext().getCompanyId();
            int userId = AustinContext.getCurrentContext().getSecurityContext().getUserId();
            // An empty array gives an empty collection rather than null.
            Job[] jobs = Job.getJobsByUserCmpId(userId, cmpId);

            // Wrap the native jobs up in API job objects for delivery to the caller.
            for (int i = 0; i < jobs.length; i++){
                // Each native job is wrapped together with its native object, while getJob builds
                // its JobImpl from the job id alone.
                theJobs.add(new JobImpl(this.getContext(), jobs[i]));
            }

            return theJobs;
        }
        catch( AustinException ae ){
            // Transform native exception to an API exception.
            throw new PIMInternalException(
                      AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    } // getJobs

    /**
     * This method retrieves the job associated with the given job description.
     *
     * @param jobDescription the job description.
     * @return Job - The corresponding job
     * @throws IllegalArgumentException
     */
    public com.ibm.pim.job.Job getJob(String jobDescription)
    {
        // A null or empty description is rejected before any database access.
        APIUtils.checkParameterForNullOrEmpty(jobDescription, "jobDescription");

        try
        {
            // get the job given the description
            GenSchScjJob job = null;
            // Uses the company-scoped exact-description lookup; unlike scheduling, no report
            // prefix is stripped here, so a report job is found only by its description exactly as
            // stored.
            job = getNativeJobByDescription(jobDescription);

            if (job == null)
            {
                return null;
            }

            // The JobImpl is built from the id alone, not from the row just read.
            return new JobImpl(this.getContext(), job.getJobId() );

        }
        catch(AustinException ae)   {
            throw new PIMInternalException(
                    AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }

    /**
     * This method creates a schedule that will run immediately.
     *
     *
     * @param job the job to be scheduled.
     *
     * @throws IllegalArgumentException
     * @return the schedule.
     */
    public Schedule createSchedule( com.ibm.pim.job.Job job )
    {
        // job is checked here as well as in createScheduleInternal, because job.getDescription()
        // on the next line runs before that method's checks.
        APIUtils.checkParameterForNull(job, "job");
        // The job's own description becomes the schedule name; the three-argument overload passes
        // a null start date, which createScheduleInternal replaces with the current time.
        return createSchedule(job, job.getDescription(), Schedule.Type.IMMEDIATE);
    }

    /**
     * This method creates a schedule with the periodicity specified by scheduleType,
     * starting now.
     *
     *
     * @param job the job to be scheduled.
     * @param scheduleName the schedule name.
     * @param scheduleType scheduling periodicity.
     * @throws IllegalArgumentException
     *
     * @return the schedule.
     */
    public Schedule createSchedule( com.ibm.pim.job.Job job, String scheduleName, Schedule.Type scheduleType)
    {
        // A null start date makes createScheduleInternal start the schedule now, so this overload
        // can never fail because a start time lies in the past.
        return createScheduleInternal(job, scheduleName, scheduleType, null);
    }


    /**
     * This method creates a schedule with MINUTE peridicity.
     *
     *
     * @param job the job to be scheduled.
     * @param scheduleName the schedule name.
     * @param intervalMinutes the number of minutes between runs.
     * @throws IllegalArgumentException
     *
     * @return the schedule.
     */
    public Schedule createSchedule( com.ibm.pim.job.Job job, String scheduleName, int intervalMinutes )
    {
        // Unlike the other overloads, the arguments are checked here before any start time is
        // computed from them.
        APIUtils.checkParameterForNull(job, "job");
        APIUtils.checkParameterForNullOrEmpty(scheduleName, "scheduleName");
        // intervalMinutes is a primitive int, boxed for this call, so it can never be null and
        // this check always passes.
        APIUtils.checkParameterForNull (intervalMinutes, "intervalMinutes");
        APIUtils.checkParameterForNegative (intervalMinutes, "intervalMinutes");

        // Intervals from 0 to 5 minutes are raised to 5, so the smallest value written into the
        // minute field is 5; larger values are kept as given.
        if (intervalMinutes >= 0 && intervalMinutes <= 5)
        {
            intervalMinutes = 5;
        }
        // This first Date is replaced by the calendar's time before it is used.
        Date runInterval = new Date();
        Calendar cal = Calendar.getInstance();

        //Set the minute field to the interval,
        //at least 5 minutes
        cal.set(Calendar.MINUTE, intervalMinutes);

        //Set the start time in the future,
        //add 1 hour to the time now
        cal.add(Calendar.HOUR, 1);

        // The interval reaches the scheduler only as the minute field of this start time, with
        // Schedule.Type.MINUTE as the periodicity. Trace: at 10:42 with intervalMinutes 3, the
        // value becomes 5, setting the minute gives 10:05, and adding an hour gives 11:05.
        // Calendar is lenient by default, so 75 at 10:42 gives 11:15, then 12:15. Seconds and
        // milliseconds keep their current values.
        runInterval = cal.getTime();
        return createScheduleInternal(job, scheduleName, Schedule.Type.MINUTE, runInterval);
    }

    /**
     * This method creates a schedule with the periodicity specified by scheduleType, starting at the
     * given time.
     *
     *
     * @param job the job to be scheduled.
     * @param scheduleName the schedule name.
     * @param scheduleType scheduling periodicity.
     * @param startTime - the date this schedule should start to run; must not be in the past.
     * @throws IllegalArgumentException
     *
     * @return the schedule.
     */
    public Schedule createSchedule( com.ibm.pim.job.Job job, String scheduleName, Schedule.Type scheduleType, Date startTime )
    {
        // A null start time is rejected here, so a schedule that starts now is only possible
        // through the overloads that pass null internally.
        APIUtils.checkParameterForNull(startTime, "startTime");
        return createScheduleInternal(job, scheduleName, scheduleType, startTime);
    }

    /**
     * Creates a schedule with the given job, type, and starting time.
     *
     * @param job
     * @param scheduleName
     * @param scheduleType
     * @param startDate the start time, or null to start now
     * @return the schedule
     * @throws PIMInternalException
     */
    private Schedule createScheduleInternal(com.ibm.pim.job.Job job, String scheduleName, Schedule.Type scheduleType, Date startDate)
    {
        // These checks run for every overload, including the ones that have already checked job
        // and name.
        APIUtils.checkParameterForNull(job, "job");
        APIUtils.checkParameterForNull(scheduleType, "scheduleType");
        APIUtils.checkParameterForNullOrEmpty(scheduleName, "scheduleName");

        // Get current Date
        Date today = new Date( );

        // Check to see that the user passed in a reasonable startDate.
        if( startDate != null ){
            // If passed in startDate is before "now", throw an exception.
            if( startDate.before( today ) ){
                // A start date earlier than the moment of this call is refused, and the rejected
                // date is put into the message. A date equal to that moment passes, because
                // before() is strict.
                throw new PIMInternalException(
                        AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SCHEDULE_NEXT_RUNNING_TIME_INVALID, new Object[] { startDate } ), null );
            }
        } else {
            // No start time given, default to now.
            startDate = today;
        } // if/else

        // The job is found through the overload that strips report prefixes, so a report job whose
        // description carries a localized prefix can still be scheduled.
        try{
            // Get the job ID from the native job.
            Job nativeJob = getNativeJobByDescription(job);
            // No job with this description in the current company means there is nothing to
            // schedule.
            if( nativeJob == null ){
                throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JOB_NOT_FOUND), null );
            }
            int jobId = nativeJob.getJobId();

            // Did we really get a job ID? Is this ID valid?
            if( Checks.isJobIdValid( jobId )){
            } else {
                // The id is also checked with Checks.isJobIdValid; an id it rejects gets the same
                // job-not-found message as a missing job.
                throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JOB_NOT_FOUND), null );
            } // if/else

            // Convert from API scheduling type to native scheduling type.
            ScheduleTypeEnum scheduleTypeEnum = ScheduleTypeEnum.IMMEDIATE_ENUM;

            // Each API periodicity maps to exactly one native enum value; the IMMEDIATE_ENUM start
            // value is always overwritten by a case, or the method throws.
            switch( scheduleType ){
                case DAILY:
                    scheduleTypeEnum = ScheduleTypeEnum.DAILY_ENUM;
                    break;
                case IMMEDIATE:
                    scheduleTypeEnum = ScheduleTypeEnum.IMMEDIATE_ENUM;
                    break;
                case MONTHLY:
                    scheduleTypeEnum = ScheduleTypeEnum.MONTHLY_ENUM;
                    break;
                case HOURLY:
                    scheduleTypeEnum = ScheduleTypeEnum.HOURLY_ENUM;
                    break;
                case MINUTE:
                    scheduleTypeEnum = ScheduleTypeEnum.MINUTE_ENUM;
                    break;
                case ONE_TIME:
                    scheduleTypeEnum = ScheduleTypeEnum.ONE_TIME_ENUM;
                    break;
                case WEEKLY:
                    scheduleTypeEnum = ScheduleTypeEnum.WEEKLY_ENUM;
                    break;
                case YEARLY:
                    scheduleTypeEnum = ScheduleTypeEnum.YEARLY_ENUM;
                    break;
                default:
                    // Reached only for a Schedule.Type constant without a case above; the message
                    // names createSchedule as the operation that is not supported.
                    throw new UnsupportedOperationException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[] {"createSchedule" } ), null );
            } // switch

            // The scheduler returns only the new schedule's id, and ScheduleImpl is built from
            // that id with this manager's context.
            int scheduleId = ScheduleOperations.scheduleJob( jobId,
                                                             scheduleName,
                                                             scheduleTypeEnum,
                                                             startDate );

            // Wrap the schedule ID returned by scheduleJob in an API schedule object.
            return new ScheduleImpl( this.getContext(), scheduleId );
        }
        catch( AustinException ae ){
            // Transform native exception to an API exception.
            throw new PIMInternalException(
                      AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }

    /**
     * This method returns a collection of all matching schedules
     *
     *
     * @param jobDescription the job associated with the schedules
     * @param statusType the status of all matching schedules
     * @param startDate the start date of all matching schedules
     * @param endDate the end date for all matching schedules, regardless of true end date
     * @param creatorName the name of the creator for all matching schedules
     * @param creatorCompanyName
     * @throws IllegalArgumentException
     * @return a collection of all matching schedules
     *
     */
    public Collection<Schedule> searchSchedules( String jobDescription,
                                                 ScheduleStatus.Type statusType,
                                                 Date startDate,
                                                 Date endDate,
                                                 String creatorName,
                                                 String creatorCompanyName )
    {
        // An inverted date range is rejected before any job lookup. Either bound may be null to
        // leave that side open, and equal dates are allowed because after() is strict.
        if( startDate != null
        &&  endDate != null
        &&  startDate.after(endDate)) {
            throw new IllegalArgumentException(
                      AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SCHEDULE_END_DATE_IS_BEFORE_START_DATE, new Date [] {startDate, endDate} ));
        }

        Collection<com.ibm.pim.job.Job> jobs = new ArrayList<com.ibm.pim.job.Job>();

        // A null or empty description means no job filter: every job from getJobs is searched,
        // which covers only the current user's jobs in the current company.
        if( jobDescription == null
        ||  jobDescription.length() == 0 )
        {
            jobs = getJobs();
        } else {
            // getJob matches the exact stored description, so in a named search a report job must
            // be given its full description, including any prefix.
            com.ibm.pim.job.Job job = getJob (jobDescription);
            // A description with no matching job leaves the list empty, and the method then
            // returns an empty collection rather than null.
            if( job != null )
            {
                jobs.add(job);
            }
        }

        Collection<Schedule> schedules = new ArrayList<Schedule>();

        // Each job's schedules are filtered separately and appended in job order; the same
        // schedule found through two jobs would appear twice.
        for( com.ibm.pim.job.Job job : jobs )
        {
            schedules.addAll( searchSchedules(job, statusType, startDate, endDate, creatorName, creatorCompanyName) );
        }

        return schedules;
    }

    /**
     * Returns a list of schedules for this job which match the search criteria specified
     *
     * @param job
     * @param statusType
     * @param startDate
     * @param endDate
     * @param creatorName
     * @param creatorCompanyName
     * @return The schedules matching the given parameters
     * @throws PIMInternalException
     * @throws PIMAuthorizationException
     */
    private Collection<Schedule> searchSchedules( com.ibm.pim.job.Job job,
                                                 ScheduleStatus.Type statusType,
                                                 Date startDate,
                                                 Date endDate,
                                                 String creatorName,
                                                 String creatorCompanyName )
                                                throws PIMInternalException, PIMAuthorizationException
    {
        // job.getSchedules() gives the candidates; the method starts from all of them and removes
        // each one that fails a filter, so with every filter null or empty it returns all of the
        // job's schedules.
        Collection<Schedule> schedulesForJob = job.getSchedules();
        Collection<Schedule> matchingSchedules = new ArrayList<Schedule> ();
        // This first pass copies every schedule into the result, so the second pass can remove
        // from that copy while it iterates the job's own collection, which is never changed.
        Iterator<Schedule> copyIterator = schedulesForJob.iterator();

        //Create a list of matching schedules which includes all of the possible
        //jobs, it will be reduced below by the elimination of non-matching schedules
        while( copyIterator.hasNext() )
        {
            Schedule schedule = copyIterator.next();
            matchingSchedules.add(schedule);
        }
        // The second pass walks the job's collection again and applies the filters in order:
        // status, creator name, creator company, start bound, end bound.
        Iterator<Schedule> scheduleIterator = schedulesForJob.iterator();

        //Remove all non-matching schedules
        while( scheduleIterator.hasNext() )
        {
            Schedule schedule = scheduleIterator.next();

            // A null status type skips status filtering entirely.
            if( statusType != null )
            {
                boolean typeMatched = false;
                List<ScheduleStatus> statuses = schedule.getHistory();
                // NOT_STARTED also matches a schedule with no run history at all, a case no
                // history entry could express.
                if( statuses.isEmpty() && statusType == ScheduleStatus.Type.NOT_STARTED ) typeMatched = true;

                // RUNNING also matches whenever the latest run's completion percentage is between
                // 0 and 100 inclusive, besides a RUNNING entry in the history; a schedule whose
                // latest run reports 100 therefore matches RUNNING as well, while a negative value
                // does not match by this rule.
                int completionPercentage = schedule.getLatestRunCompletionPercentage();
                if( completionPercentage >= 0 && completionPercentage <= 100 && statusType == ScheduleStatus.Type.RUNNING ) typeMatched = true;

                Iterator<ScheduleStatus> statusIterator = statuses.iterator();

                // Otherwise any history entry with the requested type is enough; the latest status
                // is not treated differently from older ones.
                while( statusIterator.hasNext() )
                {
                    ScheduleStatus status = statusIterator.next();
                    if(status.getType() == statusType )
                    {
                        typeMatched = true;
                        break;
                    }
                }

                if( !typeMatched )
                {
                    // ArrayList.remove(Object) drops the first element equal to this schedule, so
                    // removal relies on Schedule.equals; continue skips the remaining filters once
                    // a schedule is out.
                    matchingSchedules.remove(schedule);
                    continue;
                }
            }
            // The creator is fetched for every schedule that is still a candidate, even when no
            // creator filter is set.
            User creator = schedule.getCreator();
            // Exact, case-sensitive comparison with the creator's user name; a null or empty
            // creatorName turns this filter off.
            if( creatorName != null && creatorName.length() > 0 ) {
                if( !creatorName.equals(creator.getUserName()) ){
                    matchingSchedules.remove(schedule);
                    continue;
                }
            }
            // The creator's company is compared by name in the same exact way, and a null or empty
            // value turns this filter off too.
            if( creatorCompanyName != null && creatorCompanyName.length() > 0 ) {
                if( !creatorCompanyName.equals(creator.getCompany().getName()) ){
                    matchingSchedules.remove(schedule);
                    continue;
                }
            }

            Date scheduleStartTime = schedule.getStartTime();
            // The two date filters keep schedules whose start time lies between startDate and
            // endDate inclusive, and both are skipped when the status filter is NOT_STARTED. For
            // example, a schedule starting an hour before startDate is removed, while one starting
            // exactly at startDate stays, because after() is strict.
            if( startDate != null
            &&  startDate.after(scheduleStartTime)
            &&  statusType != ScheduleStatus.Type.NOT_STARTED)
            {
                matchingSchedules.remove(schedule);
                continue;
            }
            // No continue is needed after this removal, because this is the last filter.
            if( endDate != null &&
                endDate.before(scheduleStartTime)
            &&  statusType != ScheduleStatus.Type.NOT_STARTED)
            {
                matchingSchedules.remove(schedule);
            }

        }

        // The order follows job.getSchedules(), with removed entries left out.
        return matchingSchedules;
    }






    //******************************************************************************************
    //CATEGORY IMPORT
    //******************************************************************************************

    /**
     * Creates a new category import
     *
     * <p>The valid option arguments are</p>
     * <ul>
     * <li>CHARSET, value is of type CharSet (optional)</li>
     * <li>PARAMS_DOCPATH, value is of type String, containing the doc path to the parameter file (optional)</li>
     * <li>ACCESSCONTROLGROUP, value is of type AccessControlGroup (optional)</li>
     * <li>DOCSTOREPATH_TO_SCRIPT, value is of type String (optional)</li>
     * <li>FEEDFILE_PATH, value is of type String (optional)</li>
     * </ul>
     *
     * @param importName
     * @param dataSource
     * @param fileSpec
     * @param destHierarchy
     * @param optionalArgs
     *
     * @return A new category import
     */
    public CategoryImport createCategoryImport( String importName,
                                                DataSource dataSource,
                                                FileSpec fileSpec,
                                                Hierarchy destHierarchy,
                                                Map<Import.OptionalArguments,Object> optionalArgs )
    throws PIMInternalException, PIMAuthorizationException
    {
     // Set only by createImport below; if that call throws, the exception is rethrown before any
     // wrapper is built.
     Feed feed = null;

        try {
            APIUtils.checkParameterForNullOrEmpty(importName, "importName");
            APIUtils.checkParameterForNull(dataSource, "dataSource");
            APIUtils.checkParameterForNull(destHierarchy, "destHierarchy");
            APIUtils.checkParameterForNull(fileSpec, "fileSpec");

            AccessControlGroup acg = null;
            String docStorePathToScript = null;
            String feedFilePath = null;
            // Raw map passed to ScriptOperationsImport.createImport; it stays null when
            // optionalArgs is null, so no charset, parameter path, semantics or approver settings
            // reach the import.
            HashMap intOptArgs = null;

            if( optionalArgs != null )
            {
                // The shared helper turns CHARSET, PARAMS_DOCPATH, IMPORT_SEMANTICS and
                // APPROVER_USER into internal keys; false and null mark a plain hierarchy import
                // with no workflow step. The helper reads all four keys even though the
                // documentation for category imports lists only some of them.
                intOptArgs = this.populateImportInternalOptAgrs(optionalArgs, false, null);

                // Each optional value is type-checked: a value of the wrong type fails with
                // IllegalArgumentException naming the option, while a missing value leaves the
                // local null.
                Object acgObj = optionalArgs.get(Import.OptionalArguments.ACCESSCONTROLGROUP);
                if( acgObj != null )
                {
                    if (acgObj instanceof AccessControlGroup)
                    {
                    acg = (AccessControlGroup)acgObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "ACCESSCONTROLGROUP" }));
                    }
                }

                Object scriptpathObj = optionalArgs.get(Import.OptionalArguments.DOCSTOREPATH_TO_SCRIPT);
                if( scriptpathObj != null )
                {
                    if (scriptpathObj instanceof String)
                    {
                        docStorePathToScript = (String) scriptpathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DOCSTOREPATH_TO_SCRIPT" }));
                    }
                }

                // FEEDFILE_PATH is only remembered here; it is used after the feed exists, because
                // storing the file needs the new feed's id.
                Object feedFilePathObj = optionalArgs.get(Import.OptionalArguments.FEEDFILE_PATH);
                if( feedFilePathObj != null )
                {
                    if (feedFilePathObj instanceof String)
                    {
                        feedFilePath = (String) feedFilePathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FEEDFILE_PATH" }));
                    }
                }
            }

            // Arguments are positional: the feed type marks a category tree feed, the catalog and
            // spec map slots are null, and the destination hierarchy's name fills the seventh
            // slot. Objects are passed by name, and each create method in this class passes false
            // as the last argument.
            feed = ScriptOperationsImport.createImport(importName,
                                               FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db,
                                               dataSource.getName(),
                                               fileSpec.getName(),
                                               null,
                                               null,
                                               destHierarchy.getName(),
                                               (docStorePathToScript == null)?null:docStorePathToScript,
                                               (acg == null)?null:acg.getName(),
                                               intOptArgs,
                                               false);

            // The stored file name is the text after the last slash, so "/feeds/in/cats.csv" gives
            // "cats.csv". A path without "/" makes lastIndexOf return -1 and the whole path is
            // used; a path ending in "/" gives an empty name.
            if( feedFilePath != null )
            {
                //Store the feed file for the new feed
                String sFileName = feedFilePath.substring( feedFilePath.lastIndexOf( "/" ) + 1 );
                // The file name and the full path are registered against the id of the feed just
                // created.
                Aggregation.storeFtfForFeed( feed.getFeedId(), sFileName, feedFilePath );
            }

        } catch (AustinException ae) {
            // Only AustinException is translated; IllegalArgumentException from the option checks
            // cannot be a subtype of it, so it passes through this catch unchanged.
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        // Reached only after createImport returned normally, so the wrapper holds the new feed.
        return new CategoryImportImpl(this.getContext(), feed);
    }


    /**
     * Creates a new item import
     *
     * <p>The valid option arguments are:</p>
     * <ul>
     * <li>CHARSET, value is of type CharSet (optional)</li>
     * <li>PARAMS_DOCPATH, value is of type String, containing the doc path to the parameter file (optional)</li>
     * <li>ACCESSCONTROLGROUP, value is of type AccessControlGroup (optional)</li>
     * <li>SPECMAP, value is of type SpecMap (optional)</li>
     * <li>DOCSTOREPATH_TO_SCRIPT, value is of type String (optional)</li>
     * <li>FEEDFILE_PATH, value is of type String (optional)</li>
     * <li>APPROVER_USER, value is of type User (optional)</li>
     * <li>IMPORT_SEMANTICS, value is of type ImportSemantics (optional)</li>
     * </ul>
     *
     *
     * @param importName
     * @param dataSource
     * @param fileSpec
     * @param destCatalog
     * @param optionalArgs
     *
     * @return A new item import
     */
    public ItemImport createItemImport( String importName,
                                        DataSource dataSource,
                                        FileSpec fileSpec,
                                        Catalog destCatalog,
                                        Map<Import.OptionalArguments,Object> optionalArgs )
    {
        // Same flow as the hierarchy category import, except that SPECMAP is also read and the
        // catalog name goes in the fifth slot.
        Feed feed = null;

        try {
            APIUtils.checkParameterForNullOrEmpty(importName, "importName");
            APIUtils.checkParameterForNull(dataSource, "dataSource");
            APIUtils.checkParameterForNull(fileSpec, "fileSpec");
            APIUtils.checkParameterForNull(destCatalog, "destCatalog");

            AccessControlGroup acg = null;
            SpecMap specMap = null;
            String docStorePathToScript = null;
            String feedFilePath = null;
            HashMap intOptArgs = null;

            if( optionalArgs != null )
            {
                // Passing false and null means this item import carries no collaboration flag and
                // no workflow step.
                intOptArgs = this.populateImportInternalOptAgrs(optionalArgs, false, null);

                Object acgObj = optionalArgs.get(Import.OptionalArguments.ACCESSCONTROLGROUP);
                if( acgObj != null )
                {
                    if (acgObj instanceof AccessControlGroup)
                    {
                        acg = (AccessControlGroup)acgObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "ACCESSCONTROLGROUP" }));
                    }
                }

                // SPECMAP must be a SpecMap, and only its name reaches createImport, in the sixth
                // slot.
                Object specmapObj = optionalArgs.get(Import.OptionalArguments.SPECMAP);
                if( specmapObj != null )
                {
                    if (specmapObj instanceof SpecMap)
                    {
                        specMap = (SpecMap) specmapObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "SPECMAP" }));
                    }
                }

                Object scriptpathObj = optionalArgs.get(Import.OptionalArguments.DOCSTOREPATH_TO_SCRIPT);
                if( scriptpathObj != null )
                {
                    if (scriptpathObj instanceof String)
                    {
                        docStorePathToScript = (String) scriptpathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DOCSTOREPATH_TO_SCRIPT" }));
                    }
                }

                Object feedFilePathObj = optionalArgs.get(Import.OptionalArguments.FEEDFILE_PATH);
                if( feedFilePathObj != null )
                {
                    if (feedFilePathObj instanceof String)
                    {
                        feedFilePath = (String) feedFilePathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FEEDFILE_PATH" }));
                    }
                }
            }

            // ITEM_FEED_ENUM marks an item feed; the catalog name fills the fifth slot, and the
            // hierarchy slot is null.
            feed = ScriptOperationsImport.createImport(importName,
                                               FeedTypeEnum.ITEM_FEED_ENUM.db,
                                               dataSource.getName(),
                                               fileSpec.getName(),
                                               destCatalog.getName(),
                                               (specMap == null)?null:specMap.getName(),
                                               null,
                                               (docStorePathToScript == null)?null:docStorePathToScript,
                                               (acg == null)?null:acg.getName(),
                                               intOptArgs,
                                               false);
            // The file name is taken the same way as in the category import: the text after the
            // last "/", or the whole path when there is no slash.
            if( feedFilePath != null )
            {
                //Store the feed file for the new feed
                String sFileName = feedFilePath.substring( feedFilePath.lastIndexOf( "/" ) + 1 );
                Aggregation.storeFtfForFeed( feed.getFeedId(), sFileName, feedFilePath );
            }

        } catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        return new ItemImportImpl(this.getContext(), feed);
    }


    /**
     * Creates a new category import into a category collaboration area
     *
     * <p>The valid option arguments are:</p>
     * <ul>
     * <li>CHARSET, value is of type CharSet (optional)</li>
     * <li>PARAMS_DOCPATH, value is of type String, containing the doc path to the parameter file (optional)</li>
     * <li>ACCESSCONTROLGROUP, value is of type AccessControlGroup (optional)</li>
     * <li>DOCSTOREPATH_TO_SCRIPT, value is of type String (optional)</li>
     * <li>FEEDFILE_PATH, value is of type String (optional)</li>
     * </ul>
     *
     *
     * @param importName
     * @param dataSource
     * @param fileSpec
     * @param categoryCollabArea
     * @param workflowStepPath
     * @param optionalArgs
     *
     * @return A new collaboration category import
     */
    public CategoryImport createCategoryImport( String importName,
                                                DataSource dataSource,
                                                FileSpec fileSpec,
                                                CategoryCollaborationArea categoryCollabArea,
                                                String workflowStepPath,
                                                Map<Import.OptionalArguments,Object> optionalArgs )
    {
        Feed feed = null;

        try {
            APIUtils.checkParameterForNullOrEmpty(importName, "importName");
            APIUtils.checkParameterForNull(dataSource, "dataSource");
            APIUtils.checkParameterForNull(fileSpec, "fileSpec");
            APIUtils.checkParameterForNull(categoryCollabArea, "categoryCollabArea");
            // A workflow step path is required here, because it is sent to the import as
            // sWflStepPath.
            APIUtils.checkParameterForNullOrEmpty(workflowStepPath, "workflowStepPath");

            // A category collaboration area that reports type ITEM is refused with
            // PIMInternalException before any option is read.
            if( categoryCollabArea.getType() == CollaborationObject.Type.ITEM ){
                throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR, new String[] {"CATEGORY"}) );
            }

            AccessControlGroup acg = null;

            String docStorePathToScript = null;
            String feedFilePath = null;

            // The helper runs even without optional arguments, on an empty map, so
            // bIsCollaborationArea and sWflStepPath are always present for collaboration imports.
            HashMap intOptArgs = this.populateImportInternalOptAgrs((optionalArgs == null) ? new HashMap() : optionalArgs, true, workflowStepPath);

            // The remaining options are read only when a map was given; with null optionalArgs,
            // the access control group, script path and feed file stay unset.
            if( optionalArgs != null )
            {

                Object acgObj = optionalArgs.get(Import.OptionalArguments.ACCESSCONTROLGROUP);
                if( acgObj != null )
                {
                    if (acgObj instanceof AccessControlGroup)
                    {
                        acg = (AccessControlGroup)acgObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "ACCESSCONTROLGROUP" }));
                    }
                }

                Object scriptpathObj = optionalArgs.get(Import.OptionalArguments.DOCSTOREPATH_TO_SCRIPT);
                if( scriptpathObj != null )
                {
                    if (scriptpathObj instanceof String)
                    {
                        docStorePathToScript = (String) scriptpathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DOCSTOREPATH_TO_SCRIPT" }));
                    }
                }

                Object feedFilePathObj = optionalArgs.get(Import.OptionalArguments.FEEDFILE_PATH);
                if( feedFilePathObj != null )
                {
                    if (feedFilePathObj instanceof String)
                    {
                        feedFilePath = (String) feedFilePathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FEEDFILE_PATH" }));
                    }
                }
            }

            // The collaboration area's name fills the same seventh slot that the plain category
            // import uses for the hierarchy name, and the feed type is again category tree.
            feed = ScriptOperationsImport.createImport(importName,
                                                FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db,
                                                dataSource.getName(),
                                                fileSpec.getName(),
                                                null,
                                                null,
                                                categoryCollabArea.getName(),
                                                (docStorePathToScript == null)?null:docStorePathToScript,
                                                (acg == null)?null:acg.getName(),
                                                intOptArgs,
                                                false);

            if( feedFilePath != null )
            {
                //Store the feed file for the new feed
                String sFileName = feedFilePath.substring( feedFilePath.lastIndexOf( "/" ) + 1 );
                Aggregation.storeFtfForFeed( feed.getFeedId(), sFileName, feedFilePath );
            }

        } catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        return new CategoryImportImpl(this.getContext(), feed);
    }


    /**
     * Creates a new item import into a item collaboration area
     *
     * <p>The valid option arguments are:</p>
     * <ul>
     * <li>CHARSET, value is of type CharSet (optional)</li>
     * <li>PARAMS_DOCPATH, value is of type String, containing the doc path to the parameter file (optional)</li>
     * <li>ACCESSCONTROLGROUP, value is of type AccessControlGroup (optional)</li>
     * <li>SPECMAP, value is of type SpecMap (optional)</li>
     * <li>DOCSTOREPATH_TO_SCRIPT, value is of type String (optional)</li>
     * <li>FEEDFILE_PATH, value is of type String (optional)</li>
     * </ul>
     *
     *
     * @param importName
     * @param dataSource
     * @param fileSpec
     * @param itemCollabArea
     * @param workflowStepPath
     * @param optionalArgs
     *
     * @return  A new collaboration item import
     */
    public ItemImport createItemImport( String importName,
                                        DataSource dataSource,
                                        FileSpec fileSpec,
                                        ItemCollaborationArea itemCollabArea,
                                        String workflowStepPath,
                                        Map<Import.OptionalArguments,Object> optionalArgs )
    {
        Feed feed = null;

        try {
            APIUtils.checkParameterForNullOrEmpty(importName, "importName");
            APIUtils.checkParameterForNull(dataSource, "dataSource");
            APIUtils.checkParameterForNull(fileSpec, "fileSpec");
            APIUtils.checkParameterForNull(itemCollabArea, "itemCollabArea");
            // As in the category version, a workflow step path is required because it becomes
            // sWflStepPath.
            APIUtils.checkParameterForNullOrEmpty(workflowStepPath, "workflowStepPath");

            // An item collaboration area that reports type CATEGORY is refused before any option
            // is read.
            if( itemCollabArea.getType() == CollaborationObject.Type.CATEGORY ){
                throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR, new String[] {"ITEM"}) );
            }

            AccessControlGroup acg = null;
            SpecMap specMap = null;
            String docStorePathToScript = null;
            String feedFilePath = null;
            // Called even when optionalArgs is null, so the collaboration flag and step path
            // always reach createImport.
            HashMap intOptArgs = this.populateImportInternalOptAgrs((optionalArgs == null) ? new HashMap() : optionalArgs, true, workflowStepPath);

            if( optionalArgs != null )
            {

                Object acgObj = optionalArgs.get(Import.OptionalArguments.ACCESSCONTROLGROUP);
                if( acgObj != null )
                {
                    if (acgObj instanceof AccessControlGroup)
                    {
                        acg = (AccessControlGroup)acgObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "ACCESSCONTROLGROUP" }));
                    }
                }

                Object specmapObj = optionalArgs.get(Import.OptionalArguments.SPECMAP);
                if( specmapObj != null )
                {
                    if (specmapObj instanceof SpecMap)
                    {
                        specMap = (SpecMap) specmapObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "SPECMAP" }));
                    }
                }

                Object scriptpathObj = optionalArgs.get(Import.OptionalArguments.DOCSTOREPATH_TO_SCRIPT);
                if( scriptpathObj != null )
                {
                    if (scriptpathObj instanceof String)
                    {
                        docStorePathToScript = (String) scriptpathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DOCSTOREPATH_TO_SCRIPT" }));
                    }
                }

                Object feedFilePathObj = optionalArgs.get(Import.OptionalArguments.FEEDFILE_PATH);
                if( feedFilePathObj != null )
                {
                    if (feedFilePathObj instanceof String)
                    {
                        feedFilePath = (String) feedFilePathObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FEEDFILE_PATH" }));
                    }
                }
            }

            // The collaboration area's name takes the catalog slot that the plain item import
            // fills with the catalog name.
            feed = ScriptOperationsImport.createImport(importName,
                                               FeedTypeEnum.ITEM_FEED_ENUM.db,
                                               dataSource.getName(),
                                               fileSpec.getName(),
                                               itemCollabArea.getName(),
                                               (specMap == null)?null:specMap.getName(),
                                               null,
                                               (docStorePathToScript == null)?null:docStorePathToScript,
                                               (acg == null)?null:acg.getName(),
                                               intOptArgs,
                                               false);

            if( feedFilePath != null )
            {
                //Store the feed file for the new feed
                String sFileName = feedFilePath.substring( feedFilePath.lastIndexOf( "/" ) + 1 );
                Aggregation.storeFtfForFeed( feed.getFeedId(), sFileName, feedFilePath );
            }

        } catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        return new ItemImportImpl(this.getContext(), feed);
    }


    /**
     * Populates additional import specific options
     *
     *
     * @param optArgs
     * @param isColArea
     * @param wflStep
     * @return the internal optional arguments
     */
    private HashMap populateImportInternalOptAgrs(Map optArgs, boolean isColArea, String wflStep) {
        // A new map is built on each call; keys are added only for options that are present, plus
        // the collaboration keys when requested.
        HashMap intOptArgs = new HashMap();

        Object optionalObj = null;

        // A charset is stored as the string from convertJAPICharSetEnumToWPCCharSetStr, for
        // example UTF_8 gives "UTF-8".
        optionalObj = optArgs.get(Import.OptionalArguments.CHARSET);
        if( optionalObj != null )
        {
            if (optionalObj instanceof CharSet)
            {
                intOptArgs.put("sCharsetName", convertJAPICharSetEnumToWPCCharSetStr((CharSet)optionalObj));
            }
            else
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "CHARSET" }));
            }

        }

        // Only Boolean.TRUE is ever stored; a non-collaboration import simply has no such key.
        if( isColArea ){
            intOptArgs.put("bIsCollaborationArea", Boolean.TRUE);
        }
        // Any non-null step path is stored; the collaboration callers have already rejected a null
        // or empty path.
        if( wflStep != null ){
            intOptArgs.put("sWflStepPath", wflStep);
        }

        // The parameter document path is passed on as the string given, with only its type
        // checked.
        optionalObj = optArgs.get(Import.OptionalArguments.PARAMS_DOCPATH);
        if( optionalObj != null )
        {
            if (optionalObj instanceof String)
            {
                intOptArgs.put("sParamsDocPath", (String)optionalObj);
            }
            else
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "PARAMS_DOCPATH" }));
            }

        }

        // Import semantics are stored as the db string of the matching ItmFeedSemanticsEnum value.
        optionalObj = optArgs.get(Import.OptionalArguments.IMPORT_SEMANTICS);
        if( optionalObj != null )
        {
            if (optionalObj instanceof ItemImport.ImportSemantics)
            {
                intOptArgs.put("sImportSemantic", convertAPIImportSemanticsToInternalType((ItemImport.ImportSemantics)optionalObj));
            }
            else
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "IMPORT_SEMANTICS" }));
            }

        }

        // An approver is recorded by user name only.
        optionalObj = optArgs.get(Import.OptionalArguments.APPROVER_USER);
        if( optionalObj != null )
        {
            if (optionalObj instanceof User)
            {
                intOptArgs.put("sApproverUserName", ((User)optionalObj).getUserName());
            }
            else
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "APPROVER_USER" }));
            }

        }

        return intOptArgs;
    }


    /**
     * Gets the final import instance based on it's name
     *
     * @param importName
     * @return The final import instance
     */
    public Import getImport(String importName)
    {
        try{
            // The name check runs inside the try, so a null or empty name is rejected before
            // Feed.getByName is called.
            APIUtils.checkParameterForNullOrEmpty(importName, "importName");
            Import importObj = null;
            Feed importFeed = Feed.getByName(importName);
            // An unknown name gives null rather than an exception.
            if( importFeed == null )
            {
                return null;
            }

            // The feed type string picks the wrapper: item feeds become ItemImportImpl and
            // category tree feeds become CategoryImportImpl; a feed of any other type leaves
            // importObj null, so null is returned for it too.
            if( importFeed.getFeedType().equals(FeedTypeEnum.ITEM_FEED_ENUM.db) )
            {
                importObj = new ItemImportImpl(this.getContext(), importFeed);
            }
            else if (importFeed.getFeedType().equals(FeedTypeEnum.CATEGORY_TREE_FEED_ENUM.db) )
            {
                importObj = new CategoryImportImpl(this.getContext(), importFeed);
            }

            return importObj;

        } catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }


    /**
     * Gets all imports of the current company.
     *
     * @return All imports
     */
    public Collection<Import> getImports()
    {
        //Array List will be returned.
        Collection<Import> imports = new ArrayList<Import>();

        try{
            // Reads every feed row of the current company straight from its table and wraps each
            // one in Feed and then in the generic ImportImpl, so unlike getImport the results are
            // not split into item and category types.
            GenCtgFeeFeed[] genFeeds = GenCtgFeeFeedTable.getByCompany(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getCompanyId());

            for (int i = 0; i < genFeeds.length; i++) {
                imports.add(new ImportImpl(this.getContext(), new Feed(genFeeds[i])));
            }

            return imports;
        }
        catch( AustinException ae ){
            // Transform native exception to an API exception.
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }



    //******************************************************************************************
    //ITEM EXPORT
    //******************************************************************************************

    /**
     * Creates a new export write distribution
     *
     * <p>The valid option arguments are:</p>
     * <ul>
     * <li>CHARSET, value is of type CharSet (optional)</li>
     * <li>DISTRIBUTION, value is a Collection of Distribution (optional)</li>
     * <li>DISTRIBUTION_GROUP, value is a Collection of DistributionGroup (optional)</li>
     * <li>SELECTION, value is of type Selection (optional)</li>
     * <li>PARAMS_DOCPATH, value is of type String, containing the doc path to the parameter file (optional)</li>
     * <li>APPROVER_USER, value is of type User (optional)</li>
     * <li>FIRST_VERSION, value is of type VersionInfo. Mandatory if exportType is CONTENT_DIFFS_SINCE_LAST_EXPORT or IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS or CONTENT_DIFFS_BETWEEN_TWO_VERSIONS or IMAGES_BINARY_FILES_SINCE_LAST_EXPORT</li>
     * <li>SECOND_VERSION, value is of type VersionInfo. Mandatory if exportType is CONTENT_DIFFS_SINCE_LAST_EXPORT or IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS or CONTENT_DIFFS_BETWEEN_TWO_VERSIONS or IMAGES_BINARY_FILES_SINCE_LAST_EXPORT</li>
     * <li>CONTENTDIFF_TYPE, value is of type ContentDiffType. Mandatory if exportType is CONTENT_DIFFS_SINCE_LAST_EXPORT or IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS or CONTENT_DIFFS_BETWEEN_TWO_VERSIONS or IMAGES_BINARY_FILES_SINCE_LAST_EXPORT</li>
     * <li>DOCSTOREPATH_TO_SCRIPT, value is of type String (optional)</li>
     * </ul>
     *
     * @param exportName
     * @param destSpec
     * @param sourceCatalog
     * @param destMap
     * @param exportType
     * @param optionalArgs
     * @return A new export write distribution
     */
    public Export createExport( String exportName,
                                DestinationSpec destSpec,
                                Catalog sourceCatalog,
                                SpecMap destMap,
                                Export.Type exportType,
                                Map<Export.OptionalArguments,Object> optionalArgs )
    {
        // Set only by createExport at the end of the try; the options are all checked before it is
        // called.
        Syndication export = null;

        try {
            APIUtils.checkParameterForNullOrEmpty(exportName, "exportName");
            APIUtils.checkParameterForNull(destSpec, "destSpec");
            APIUtils.checkParameterForNull(sourceCatalog, "sourceCatalog");
            APIUtils.checkParameterForNull(destMap, "destMap");
            APIUtils.checkParameterForNull(exportType, "exportContentType");
            String exportScriptName = null;

            // Zero stands for no version given, which is what the diff export types check below;
            // these ids go to createExport as separate arguments, not through the map.
            int firstVersionId = 0;
            int secondVersionId = 0;
            Export.ContentDiffType diffType = null;

            // Typed String map, unlike the raw map of the import methods; its keys differ from the
            // import keys except for sParamsDocPath.
            HashMap<String, String> intOptArgs = new HashMap<String, String>();
            // synType is always present, set from the export type before any optional argument is
            // read.
            intOptArgs.put("synType", convertAPIExportTypeToInternalType(exportType));

            // An empty map counts as no options; the checks below for the diff types then still
            // fail, because no versions were given.
            if( optionalArgs != null && optionalArgs.size() > 0)
            {

                Object optionalObj = null;

                // Exports store the charset under charsetName, while imports use sCharsetName,
                // though both values come from the same converter.
                optionalObj = optionalArgs.get(Export.OptionalArguments.CHARSET);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof CharSet)
                    {
                        intOptArgs.put("charsetName", convertJAPICharSetEnumToWPCCharSetStr((CharSet)optionalObj));
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "CHARSET" }));
                    }
                }

                // Exports store the approver under approverUserName, while imports use
                // sApproverUserName.
                optionalObj = optionalArgs.get(Export.OptionalArguments.APPROVER_USER);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof User)
                    {
                        intOptArgs.put("approverUserName", ((User)optionalObj).getUserName());
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "APPROVER_USER" }));
                    }
                }

                // The collection's distribution names are joined with "|" after each name,
                // trailing separator included: names A and B give "A|B|", and an empty collection
                // gives an empty string.
                optionalObj = optionalArgs.get(Export.OptionalArguments.DISTRIBUTION);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof Collection)
                    {
                        String distributionName = "";
                        StringBuffer distNames = new StringBuffer();
                        
                        for( Distribution distribution : (Collection<Distribution>)optionalObj)
                        {
                            distNames.append(distribution.getName());
                            distNames.append("|");
                        }
                        distributionName = distNames.toString();
                        intOptArgs.put("distributionName", distributionName);
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DISTRIBUTION" }));
                    }
                }

                // Distribution group names are joined the same way, trailing "|" included, under
                // distributionGroupName.
                optionalObj = optionalArgs.get(Export.OptionalArguments.DISTRIBUTION_GROUP);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof Collection)
                    {
                        String distributionGroupName = "";
                        StringBuffer distGrpNames = new StringBuffer();
                        
                        for( DistributionGroup distributionGrp : (Collection<DistributionGroup>)optionalObj)
                        {
                            distGrpNames.append(distributionGrp.getName());
                            distGrpNames.append("|");
                        }
                        distributionGroupName = distGrpNames.toString();
                        intOptArgs.put("distributionGroupName", distributionGroupName);
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DISTRIBUTION_GROUP" }));
                    }
                }

                // A selection is passed by name under selectionName.
                optionalObj = optionalArgs.get(Export.OptionalArguments.SELECTION);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof Selection)
                    {
                        intOptArgs.put("selectionName", ((Selection)optionalObj).getName());
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "SELECTION" }));
                    }
                }

                // Stored under sParamsDocPath, the one key this map shares with the import maps.
                optionalObj = optionalArgs.get(Export.OptionalArguments.PARAMS_DOCPATH);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof String)
                    {
                        intOptArgs.put("sParamsDocPath", (String)optionalObj);
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "PARAMS_DOCPATH" }));
                    }

                }

                // The version id is read through VersionInfoImpl once the value has passed the
                // VersionInfo check, and replaces the zero default.
                optionalObj = optionalArgs.get(Export.OptionalArguments.FIRST_VERSION);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof VersionInfo)
                    {
                        firstVersionId = ((VersionInfoImpl)optionalObj).getId();
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FIRST_VERSION" }));
                    }
                }

                optionalObj = optionalArgs.get(Export.OptionalArguments.SECOND_VERSION);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof VersionInfo)
                    {
                        secondVersionId = ((VersionInfoImpl)optionalObj).getId();
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "SECOND_VERSION" }));
                    }
                }

                // The diff type is kept in a local for the required-argument check below, and is
                // also stored converted under diffType.
                optionalObj = optionalArgs.get(Export.OptionalArguments.CONTENTDIFF_TYPE);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof Export.ContentDiffType)
                    {
                        diffType = (Export.ContentDiffType) optionalObj ;
                        intOptArgs.put("diffType", convertAPIContentDiffTypeToInternalType(diffType));
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "CONTENTDIFF_TYPE" }));
                    }
                }

                // The script path is kept in a local and passed to createExport as its own
                // argument, not in the map.
                optionalObj = optionalArgs.get(Export.OptionalArguments.DOCSTOREPATH_TO_SCRIPT);
                if( optionalObj != null )
                {
                    if (optionalObj instanceof String)
                    {
                        exportScriptName = (String) optionalObj;
                    }
                    else
                    {
                        throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "DOCSTOREPATH_TO_SCRIPT" }));
                    }
                }
            } //optional args

            // For the four diff export types, FIRST_VERSION, SECOND_VERSION and CONTENTDIFF_TYPE
            // are all required, and the first one missing, in that order, is named in the
            // IllegalArgumentException. Other export types do not require them, but any that are
            // set are still passed on.
            if( exportType == Export.Type.CONTENT_DIFFS_BETWEEN_TWO_VERSIONS ||
                    exportType == Export.Type.CONTENT_DIFFS_SINCE_LAST_EXPORT ||
                    exportType == Export.Type.IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS ||
                    exportType == Export.Type.IMAGES_BINARY_FILES_SINCE_LAST_EXPORT )
            {

                if( firstVersionId == 0 )
                {
                    throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "FIRST_VERSION" }));
                }

                if( secondVersionId == 0 )
                {
                    throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "SECOND_VERSION" }));
                }

                if( diffType == null )
                {
                    throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_ILLEGAL_ARGUMENT, new Object[] { "CONTENTDIFF_TYPE" }));
                }
            }

            // The destination spec, catalog and spec map go by name, the export name is the fifth
            // argument, and the version ids stay 0 for types that do not need them.
            export = ScriptOperationsImport.createExport(destSpec.getName(),
                                                         sourceCatalog.getName(),
                                                         destMap.getName(),
                                                         exportScriptName,
                                                         exportName,
                                                         intOptArgs,
                                                         firstVersionId,
                                                         secondVersionId,
                                                         false);
        } catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }

        return new ExportImpl(this.getContext(), export);
    }


    /**
     * Gets all exports of the current company.
     *
     * @return All write distributions
     */
    public Collection<Export> getExports()
    {
        //Array List will be returned.
        Collection<Export> exports = new ArrayList<Export>();

        try{
            // Reads every syndication row of the current company and wraps each in Syndication and
            // then ExportImpl; unlike getJobs, there is no filter by user.
            GenCtgSynSyndication[] genSyns = GenCtgSynSyndicationTable.getByCompany(ThreadResource.getResourceForCurrentThread().getDBContext(), AustinContext.getCurrentContext().getCompanyId());

            for (int i = 0; i < genSyns.length; i++) {
                exports.add(new ExportImpl(this.getContext(), new Syndication(genSyns[i])));
            }

            return exports;
        }
        catch( AustinException ae ){
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    } // getExports


    /**
     * Gets an export based on its name
     *
     * @param exportName the export name.
     * @return The export
     */
    public Export getExport(String exportName)
    {
        try{
            APIUtils.checkParameterForNullOrEmpty(exportName, "exportName");
            Export exportObj = null;
            // Found by name through Syndication.getByName; any syndication found is wrapped as
            // ExportImpl, with no dispatch by type as in getImport.
            Syndication export = Syndication.getByName(exportName);
            if( export == null )
            {
                return null;
            }

            exportObj = new ExportImpl(this.getContext(), export);

            return exportObj;
        }
        catch( AustinException ae ){
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }


    /**
     * Gets all reports.
     *
     * @return All reports
     */
    public Collection<Report> getReports()
    {
        //Array List will be returned.
        Collection<Report> reports = new ArrayList<Report>();

        try{
            // The current context's report manager supplies all reports, and each is wrapped in
            // ReportImpl with this manager's context.
            IReport[] ireports = AustinContext.getCurrentContext().getReportMgr().getAllReports();

            for (int i = 0; i < ireports.length; i++) {
                reports.add(new ReportImpl(getContext(), ireports[i]));
            }

            return reports;
        }
        catch( AustinException ae ){
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }


    /**
     * This method retrieves the report associated with the given name.
     *
     * @param reportName the name.
     * @return Report - The corresponding report
     * @throws IllegalArgumentException
     */
    public Report getReport(String reportName)
    {
        // Unlike getImport and getExport, the name check sits outside the try, before the report
        // manager is reached.
        APIUtils.checkParameterForNullOrEmpty(reportName, "reportName");
        try{
            IReport report = AustinContext.getCurrentContext().getReportMgr().getReportByName(reportName);

            // A name with no report gives null rather than an exception.
            if (null == report) {
                return null;
            }

            return new ReportImpl(this.getContext(), report);
        }
        catch( AustinException ae ){
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }

    /**
     *  Create the Report.
     *
     * @param reportName The name to associate this report.
     * @param reportScript Script to be executed during report generation.
     * @param reportInputSpec Input specification to be provided to the script
     *                        during report generation.
     * @param distribution The distribution to associate with the report.
     * @return An instance of Report
     */
    public Report createReport(String reportName, Document reportScript,
                                ScriptInputSpec reportInputSpec, Distribution distribution)
    {
        APIUtils.checkParameterForNullOrEmpty(reportName, "reportName");
        APIUtils.checkParameterForNull(reportScript, "reportScript");
        APIUtils.checkParameterForNull(reportInputSpec, "reportInputSpec");
        APIUtils.checkParameterForNull(distribution, "distribution");

        // The state checks cast to the implementation classes, so the arguments must be
        // DocumentImpl, ScriptInputSpecImpl and DistributionImpl instances, or the cast throws
        // ClassCastException; nulls were already rejected above.
        APIUtils.checkParameterForIllegalObjectState((DocumentImpl)reportScript, "reportScript");
        APIUtils.checkParameterForIllegalObjectState((ScriptInputSpecImpl)reportInputSpec, "reportInputSpec");
        APIUtils.checkParameterForIllegalObjectState((DistributionImpl)distribution, "distribution");

        try{
            // The ReportImpl constructor performs the creation, and any AustinException it throws
            // is translated as elsewhere in this class.
            return new ReportImpl(this.getContext(), reportName, reportScript, reportInputSpec, distribution);
        }
        catch (AustinException ae) {
            throw new PIMInternalException( AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae );
        }
    }




    //******************************************************************************************
    //CONVERTER METHODS for convenience
    //******************************************************************************************

    /**
     * Convert ImportSemantics Enum that is exposed on the external API to
     * a String which is used internally in other operation method calls.
     *
     * @param semantics
     * @return Internal string for this ImportSemantics
     */
    private String convertAPIImportSemanticsToInternalType(ItemImport.ImportSemantics semantics)
    {
        String internalType = null;

        // Switching on a null semantics throws NullPointerException, and a constant without a case
        // returns null.
        switch (semantics) {
            case UPDATE:
                internalType = ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db;
                break;
            case REPLACE:
                internalType = ItmFeedSemanticsEnum.FEED_REPLACE_ENUM.db;
                break;
            case DELETE:
                internalType = ItmFeedSemanticsEnum.FEED_DELETE_ENUM.db;
                break;
        }

        return internalType;
    }


    /**
     * Convert Export.Type Enum that is exposed on the external API to
     * a String which is used internally in other operation method calls.
     *
     * @param exportType
     * @return Internal string for this export type
     */
    private String convertAPIExportTypeToInternalType(Export.Type exportType)
    {
        String internalType = null;

        // Used for synType in createExport; a null exportType was rejected there before this call,
        // and a constant without a case here would give null.
        switch (exportType) {
            case ALL:
                // The two full export types map to the CONTENT_ALL and IMAGES_ALL values, and the
                // four diff types map to the matching VERS or SYND values.
                internalType = SyndicationTypeEnum.CONTENT_ALL_ENUM.db;
                break;
            case ALL_IMAGES_AND_BINARY_FILES:
                internalType = SyndicationTypeEnum.IMAGES_ALL_ENUM.db;
                break;
            case CONTENT_DIFFS_BETWEEN_TWO_VERSIONS:
                internalType = SyndicationTypeEnum.CONTENT_DIFF_VERS_ENUM.db;
                break;
            case CONTENT_DIFFS_SINCE_LAST_EXPORT:
                internalType = SyndicationTypeEnum.CONTENT_DIFF_SYND_ENUM.db;
                break;
            case IMAGES_BINARY_FILES_BETWEEN_TWO_VERSIONS:
                internalType = SyndicationTypeEnum.IMAGES_DIFF_VERS_ENUM.db;
                break;
            case IMAGES_BINARY_FILES_SINCE_LAST_EXPORT:
                internalType = SyndicationTypeEnum.IMAGES_DIFF_SYND_ENUM.db;
                break;
        }

        return internalType;
    }


    /**
     * Convert ContentDiff Enum that is exposed on the external API to
     * a String which is used internally in other operation method calls.
     * @param contentDiffType The ContentDiffType that needs to be converted to String
     * @return Internal string for this contentDiffType
     */
    private String convertAPIContentDiffTypeToInternalType(Export.ContentDiffType contentDiffType)
    {
        String internalType = null;

        // Called only after the CONTENTDIFF_TYPE value has passed its type check, so it is never
        // null here.
        switch (contentDiffType) {
        case ALL:
            internalType = DiffTypeEnum.ALL_ENUM.db;
            break;
        case ADDED:
            internalType = DiffTypeEnum.ADDED_ENUM.db;
            break;
        case DELETED:
            internalType = DiffTypeEnum.DELETED_ENUM.db;
            break;
        case MODIFIED:
            internalType = DiffTypeEnum.MODIFIED_ENUM.db;
            break;
        case UNCHANGED:
            internalType = DiffTypeEnum.UNCHANGED_ENUM.db;
            break;
        // The last two constants map to native values with shorter names, MODIFIED_ATTRS and
        // MODIFIED_ICMS.
        case MODIFIED_ATTRIBUTES:
            internalType = DiffTypeEnum.MODIFIED_ATTRS_ENUM.db;
            break;
        case MODIFIED_ITEM_TO_CATEGORY_MAPS:
            internalType = DiffTypeEnum.MODIFIED_ICMS_ENUM.db;
            break;
        }

        return internalType;
    }


    /**
     * This function converts from JAPI charSet enum to WPC charset string.
     *
     * @param charSet JAPI charset enum value.
     *
     * @return WPC charset string.
     */
    protected String convertJAPICharSetEnumToWPCCharSetStr(CharSet charSet){
        // This converter is protected rather than private, so subclasses and classes in the same
        // package can call it too.
        String internalType = null;

        // Maps each CharSet constant to the charset name string used internally, mostly Java's own
        // names: CP037 gives "Cp037", ISO_2022_JP gives "ISO-2022-JP", UTF_8 gives "UTF-8". A
        // constant without a case gives null, and a null charSet throws NullPointerException at
        // the switch.
        switch (charSet) {
            case ASCII :
                internalType = "ASCII" ;
                break ;
            case BIG5 :
                internalType = "Big5" ;
                break ;
            case BIG5_HKSCS :
                internalType = "Big5_HKSCS" ;
                break ;
            case CP037 :
                internalType = "Cp037" ;
                break ;
            case CP273 :
                internalType = "Cp273" ;
                break ;
            case CP277 :
                internalType = "Cp277" ;
                break ;
            case CP278 :
                internalType = "Cp278" ;
                break ;
            case CP280 :
                internalType = "Cp280" ;
                break ;
            case CP284 :
                internalType = "Cp284" ;
                break ;
            case CP285 :
                internalType = "Cp285" ;
                break ;
            case CP297 :
                internalType = "Cp297" ;
                break ;
            case CP420 :
                internalType = "Cp420" ;
                break ;
            case CP424 :
                internalType = "Cp424" ;
                break ;
            case CP437 :
                internalType = "Cp437" ;
                break ;
            case CP500 :
                internalType = "Cp500" ;
                break ;
            case CP737 :
                internalType = "Cp737" ;
                break ;
            case CP775 :
                internalType = "Cp775" ;
                break ;
            case CP838 :
                internalType = "Cp838" ;
                break ;
            case CP850 :
                internalType = "Cp850" ;
                break ;
            case CP852 :
                internalType = "Cp852" ;
                break ;
            case CP855 :
                internalType = "Cp855" ;
                break ;
            case CP856 :
                internalType = "Cp856" ;
                break ;
            case CP857 :
                internalType = "Cp857" ;
                break ;
            case CP858 :
                internalType = "Cp858" ;
                break ;
            case CP860 :
                internalType = "Cp860" ;
                break ;
            case CP861 :
                internalType = "Cp861" ;
                break ;
            case CP862 :
                internalType = "Cp862" ;
                break ;
            case CP863 :
                internalType = "Cp863" ;
                break ;
            case CP864 :
                internalType = "Cp864" ;
                break ;
            case CP865 :
                internalType = "Cp865" ;
                break ;
            case CP866 :
                internalType = "Cp866" ;
                break ;
            case CP868 :
                internalType = "Cp868" ;
                break ;
            case CP869 :
                internalType = "Cp869" ;
                break ;
            case CP870 :
                internalType = "Cp870" ;
                break ;
            case CP871 :
                internalType = "Cp871" ;
                break ;
            case CP874 :
                internalType = "Cp874" ;
                break ;
            case CP875 :
                internalType = "Cp875" ;
                break ;
            case CP918 :
                internalType = "Cp918" ;
                break ;
            case CP921 :
                internalType = "Cp921" ;
                break ;
            case CP922 :
                internalType = "Cp922" ;
                break ;
            case CP930 :
                internalType = "Cp930" ;
                break ;
            case CP933 :
                internalType = "Cp933" ;
                break ;
            case CP935 :
                internalType = "Cp935" ;
                break ;
            case CP937 :
                internalType = "Cp937" ;
                break ;
            case CP939 :
                internalType = "Cp939" ;
                break ;
            case CP942 :
                internalType = "Cp942" ;
                break ;
            case CP942C :
                internalType = "Cp942C" ;
                break ;
            case CP943 :
                internalType = "Cp943" ;
                break ;
            case CP943C :
                internalType = "Cp943C" ;
                break ;
            case CP948 :
                internalType = "Cp948" ;
                break ;
            case CP949 :
                internalType = "Cp949" ;
                break ;
            case CP949C :
                internalType = "Cp949C" ;
                break ;
            case CP950 :
                internalType = "Cp950" ;
                break ;
            case CP964 :
                internalType = "Cp964" ;
                break ;
            case CP970 :
                internalType = "Cp970" ;
                break ;
            case CP1006 :
                internalType = "Cp1006" ;
                break ;
            case CP1025 :
                internalType = "Cp1025" ;
                break ;
            case CP1026 :
                internalType = "Cp1026" ;
                break ;
            case CP1046 :
                internalType = "Cp1046" ;
                break ;
            case CP1097 :
                internalType = "Cp1097" ;
                break ;
            case CP1098 :
                internalType = "Cp1098" ;
                break ;
            case CP1112 :
                internalType = "Cp1112" ;
                break ;
            case CP1122 :
                internalType = "Cp1122" ;
                break ;
            case CP1123 :
                internalType = "Cp1123" ;
                break ;
            case CP1124 :
                internalType = "Cp1124" ;
                break ;
            case CP1140 :
                internalType = "Cp1140" ;
                break ;
            case CP1141 :
                internalType = "Cp1141" ;
                break ;
            case CP1142 :
                internalType = "Cp1142" ;
                break ;
            case CP1143 :
                internalType = "Cp1143" ;
                break ;
            case CP1144 :
                internalType = "Cp1144" ;
                break ;
            case CP1145 :
                internalType = "Cp1145" ;
                break ;
            case CP1146 :
                internalType = "Cp1146" ;
                break ;
            case CP1147 :
                internalType = "Cp1147" ;
                break ;
            case CP1148 :
                internalType = "Cp1148" ;
                break ;
            case CP1149 :
                internalType = "Cp1149" ;
                break ;
            case CP1250 :
                internalType = "Cp1250" ;
                break ;
            case CP1251 :
                internalType = "Cp1251" ;
                break ;
            case CP1252 :
                internalType = "Cp1252" ;
                break ;
            case CP1253 :
                internalType = "Cp1253" ;
                break ;
            case CP1254 :
                internalType = "Cp1254" ;
                break ;
            case CP1255 :
                internalType = "Cp1255" ;
                break ;
            case CP1256 :
                internalType = "Cp1256" ;
                break ;
            case CP1257 :
                internalType = "Cp1257" ;
                break ;
            case CP1258 :
                internalType = "Cp1258" ;
                break ;
            case CP1381 :
                internalType = "Cp1381" ;
                break ;
            case CP1383 :
                internalType = "Cp1383" ;
                break ;
            case CP33722 :
                internalType = "Cp33722" ;
                break ;
            case EUC_CN :
                internalType = "EUC_CN" ;
                break ;
            case EUC_JP :
                internalType = "EUC_JP" ;
                break ;
            case EUC_JP_LINUX :
                internalType = "EUC_JP_LINUX" ;
                break ;
            case EUC_KR :
                internalType = "EUC_KR" ;
                break ;
            case EUC_TW :
                internalType = "EUC_TW" ;
                break ;
            case GBK :
                internalType = "GBK" ;
                break ;
            case GB18030 :
                internalType = "GB18030" ;
                break ;
            case ISO_2022_JP :
                internalType = "ISO-2022-JP" ;
                break ;
            case ISO_2022_KR :
                internalType = "ISO-2022-KR" ;
                break ;
            case ISO8859_1 :
                internalType = "ISO8859_1" ;
                break ;
            case ISO8859_2 :
                internalType = "ISO8859_2" ;
                break ;
            case ISO8859_3 :
                internalType = "ISO8859_3" ;
                break ;
            case ISO8859_4 :
                internalType = "ISO8859_4" ;
                break ;
            case ISO8859_5 :
                internalType = "ISO8859_5" ;
                break ;
            case ISO8859_6 :
                internalType = "ISO8859_6" ;
                break ;
            case ISO8859_7 :
                internalType = "ISO8859_7" ;
                break ;
            case ISO8859_8 :
                internalType = "ISO8859_8" ;
                break ;
            case ISO8859_9 :
                internalType = "ISO8859_9" ;
                break ;
            case ISO8859_13 :
                internalType = "ISO8859_13" ;
                break ;
            case ISO8859_15_FDIS :
                internalType = "ISO8859_15_FDIS" ;
                break ;
            case JIS0201 :
                internalType = "JIS0201" ;
                break ;
            case JIS0208 :
                internalType = "JIS0208" ;
                break ;
            case JIS0212 :
                internalType = "JIS0212" ;
                break ;
            case JOHAB :
                // The returned strings keep their own mixed case, as here and for the Mac names
                // below, instead of the upper-case constant names.
                internalType = "Johab" ;
                break ;
            case KOI8_R :
                internalType = "KOI8_R" ;
                break ;
            case MS874 :
                internalType = "MS874" ;
                break ;
            case MS932 :
                internalType = "MS932" ;
                break ;
            case MS936 :
                internalType = "MS936" ;
                break ;
            case MS949 :
                internalType = "MS949" ;
                break ;
            case MS950 :
                internalType = "MS950" ;
                break ;
            case MACARABIC :
                internalType = "MacArabic" ;
                break ;
            case MACCENTRALEUROPE :
                internalType = "MacCentralEurope" ;
                break ;
            case MACCROATIAN :
                internalType = "MacCroatian" ;
                break ;
            case MACCYRILLIC :
                internalType = "MacCyrillic" ;
                break ;
            case MACDINGBAT :
                internalType = "MacDingbat" ;
                break ;
            case MACGREEK :
                internalType = "MacGreek" ;
                break ;
            case MACHEBREW :
                internalType = "MacHebrew" ;
                break ;
            case MACICELAND :
                internalType = "MacIceland" ;
                break ;
            case MACROMAN :
                internalType = "MacRoman" ;
                break ;
            case MACROMANIA :
                internalType = "MacRomania" ;
                break ;
            case MACSYMBOL :
                internalType = "MacSymbol" ;
                break ;
            case MACTHAI :
                internalType = "MacThai" ;
                break ;
            case MACTURKISH :
                internalType = "MacTurkish" ;
                break;
            case MACUKRAINE :
                internalType = "MacUkraine" ;
                break ;
            case SJIS :
                internalType = "SJIS" ;
                break ;
            case TIS620 :
                internalType = "TIS620" ;
                break ;
            case UNICODEBIG :
                internalType = "UnicodeBig" ;
                break ;
            case UNICODEBIGUNMARKED :
                internalType = "UnicodeBigUnmarked" ;
                break ;
            case UNICODELITTLE :
                internalType = "UnicodeLittle" ;
                break ;
            case UNICODELITTLEUNMARKED :
                internalType = "UnicodeLittleUnmarked" ;
                break ;
            case UTF_8 :
                // The Unicode names use hyphens, UTF-8 and UTF-16, while the ISO8859 names above
                // keep underscores.
                internalType = "UTF-8" ;
                break ;
            case UTF_16 :
                internalType = "UTF-16" ;
                break ;
        }

        // Null is returned for any constant that has no case above.
        return internalType;
    }
}
