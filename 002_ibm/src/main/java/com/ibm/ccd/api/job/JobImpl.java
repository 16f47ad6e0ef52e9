/*
 * Adapts a scheduler job record to the public Job interface. Each accessor reads from or writes to
 * the wrapped job held in the job field. The setters raise the inherited updateRequired flag only
 * when a value actually changes. save() writes the job through insertToDb when the object is not
 * yet persisted or the flag is set, then clears the flag, so setters must run before save() for
 * their changes to be stored. Checked AustinExceptions from the scheduler layer are rethrown as
 * PIMInternalException with a localized message. Related objects such as schedules, the creator
 * and the executable are returned as new API wrappers built on the same context.
 */
package com.ibm.ccd.api.job;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.organization.UserImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.ExecutableEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.interfaces.IAttributes;
import com.ibm.ccd.scheduler.common.ScheduleStatus;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.job.Executable;
import com.ibm.pim.job.Job;
import com.ibm.pim.job.Schedule;
import com.ibm.pim.organization.User;
import com.ibm.pim.utils.CharSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class JobImpl extends PIMObject implements Job {
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. "
            + "Copyright IBM Corp. 2000, 2010 - All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication "
            + "or disclosure restricted by GSA ADP Schedule Contract with "
            + "IBM Corp.";

    /**
     * The wrapped scheduler job that every getter, setter, save() and delete() delegates to; it
     * stays null until a constructor assigns it.
     */
    protected com.ibm.ccd.scheduler.common.Job job = null;

	/**
	 * Loads the job by id from the scheduler layer. A lookup failure reported as AustinException
	 * becomes a PIMInternalException carrying the unexpected-internal-error message, with the
	 * original exception as its cause.
	 */
	public JobImpl(DefaultContextImpl context, int id)
			throws com.ibm.pim.common.exceptions.PIMInternalException {
		super(context, id);

		try {
			job = com.ibm.ccd.scheduler.common.Job.getById(id);

		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext()
					.getMessage(
							ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
					ae);
		}
	}

	/**
	 * Wraps an already loaded job without any lookup; when job is null the superclass receives id
	 * -1 instead of reading an id from a null reference.
	 */
	public JobImpl(DefaultContextImpl context,
			com.ibm.ccd.scheduler.common.Job job) {
		super(context, job == null ? -1 : job.getId());
		this.job = job;
	}

	/**
	 * Returns the wrapped instance itself, so changes made through it do not set updateRequired
	 * and are written by save() only if the object is not yet persisted.
	 */
	public com.ibm.ccd.scheduler.common.Job getBaseJob() {
		return this.job;
	}

	public String getDescription() {
		return job.getDescription();
	}

	/**
	 * Rejects a null or empty description before comparing. A new value that differs from the
	 * stored one only in letter case counts as unchanged, so nothing is set and no update is
	 * marked.
	 */
	public void setDescription(String description)
			throws PIMInternalException {
		APIUtils.checkParameterForNullOrEmpty(description, "description"); 
		if (!description.equalsIgnoreCase(job.getDescription())) {
			job.setDescription(description);
			updateRequired = true;
		}
		
	}

	/**
	 * Maps the stored executable name, compared case-insensitively against the database names of
	 * seven ExecutableEnum constants, to a new executable instance wrapped in ExecutableImpl. A
	 * new wrapper is built on every call. A null name yields null, while an unrecognized name
	 * throws UnsupportedOperationException.
	 */
	public Executable getExecutable() {
		String executable = job.getExecutable();
		if (executable != null) {
			if (executable.equalsIgnoreCase(ExecutableEnum.CTGTODB_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.connectivity.common.CtgToDb());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.DBTOMKT_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.connectivity.common.DbToMkt());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.CATALOGTOCATALOGEXPORT_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.content.common.CatalogToCatalogExport());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.REPORTEXE_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.report.common.ReportExe());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.CATALOG_DELETE_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.content.common.CatalogDelete());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.CTR_DELETE_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.content.common.DeleteCtr());
			} else if (executable.equalsIgnoreCase(ExecutableEnum.IMPORTCOMPANYENV_ENUM.db)) {
				return new ExecutableImpl(new com.ibm.ccd.envexpimp.common.EnvironmentImporter());
			} else {
				// The two-argument constructor is given a localized not-supported message naming
				// "Job" and a null cause.
				throw new UnsupportedOperationException(AustinContext
						.getCurrentContext().getMessage(
								ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[]{"Job"}), null);
			}
		} else {
			return null;
		}
	}

	/**
	 * The stored flag is a char in which 'R' means recurring and 'N' means not recurring; any
	 * other value is reported as an unsupported operation rather than guessed.
	 */
	public boolean getRecurring() {
		if (job.getRecurring() == 'R') {
			return true;
		} else if (job.getRecurring() == 'N') {
			return false;
		} else {
			throw new UnsupportedOperationException(AustinContext
					.getCurrentContext().getMessage(
							ResourceList.JAVAAPI_ERROR_OPERATION_NOT_SUPPORTED, new Object[]{"Job"}), null);
		}
	}

	/**
	 * Reads the current flag through getRecurring() first, so a stored value other than 'R' or 'N'
	 * throws UnsupportedOperationException before anything is written. When the requested state
	 * already matches, neither the flag nor updateRequired changes.
	 */
	public void setRecurring(boolean isRecurring) {
		try {
			if (this.getRecurring() != isRecurring) {
				if (isRecurring) {
					job.setRecurring('R');
				} else {
					job.setRecurring('N');
				}				
				updateRequired = true;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Always returns a new list, which is empty when the job reports a null or zero-length
	 * schedule array. Each element is a new ScheduleImpl sharing this object's context, so edits
	 * to the list do not reach the job.
	 */
	public Collection<Schedule> getSchedules() {
		Collection<Schedule> schedules = new ArrayList<Schedule>();
		try {
			com.ibm.ccd.scheduler.common.Schedule[] theSchedules = job.getSchedules();
			if (theSchedules != null && theSchedules.length > 0) {
				for (int i = 0; i < theSchedules.length; i++){
					schedules.add(new ScheduleImpl(this.getContext(), theSchedules[i]));
				}
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		return schedules;
	}

	/**
	 * Persists the job via insertToDb on the first save or after any setter recorded a change;
	 * otherwise the call does nothing. Clearing updateRequired only after a successful insert
	 * means that a failed write leaves the flag set, so a later save() retries.
	 */
	public void save() {
		try {
			if (!this.persisted() || updateRequired){
				job.insertToDb();
				updateRequired = false;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Deletes the stored record by the wrapped job's id through a static call. This object and its
	 * updateRequired flag are left unchanged.
	 */
	public void delete() {
		try {
			com.ibm.ccd.scheduler.common.Job.delById(job.getId());
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Builds a new UserImpl from the job's stored user id on every call; no user object is cached.
	 */
	public User getCreator() {
		try {
			int creatorId = job.getUserId();
			return new UserImpl(this.getContext(), creatorId);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns null when the job has no schedules. Otherwise it returns a new ScheduleImpl for
	 * exactly one schedule, chosen by comparing the schedule index of each schedule's latest
	 * completed status.
	 */
	public Schedule getLastRunSchedule() {
		try {
			Schedule theSchedule = null;
			com.ibm.ccd.scheduler.common.Schedule[] schedules = job.getSchedules();
			ScheduleStatus scheduleStatus = null;
			// i walks the schedules, j holds the highest schedule index seen so far, and k is the
			// position of the schedule that currently wins; k starts at 0.
			int i = 0, j = 0, k = 0;

			if (schedules.length > 0) {
				// The first schedule seeds the search. If it has no completed status,
				// scheduleStatus stays null and the loop adopts the first schedule that does have
				// one.
				scheduleStatus = schedules[0].getLatestCompletedStatus();
				if (scheduleStatus != null){
					j = scheduleStatus.getScheduleIndex();
				}
			} else {
				return null;
			}
			// pick the schedule whose latest completed status has the highest schedule index
			for (i = 0; i < schedules.length; i++) {
				ScheduleStatus status = schedules[i].getLatestCompletedStatus();

				// A later schedule replaces the current pick only with a strictly greater index,
				// so ties keep the earlier schedule. For example, with indexes null, 3, 5, 5 the
				// loop adopts position 1 (j=3), then moves to position 2 (j=5), and keeps position
				// 2 at the tie.
				if (scheduleStatus != null && status != null) {
					if (status.getScheduleIndex() > j) {
						j = status.getScheduleIndex();
						k = i;
					}
				} else {
					// This branch fires at most once, since it assigns scheduleStatus. After that,
					// schedules with no completed status fall through both branches and are
					// ignored.
					if (scheduleStatus == null && status != null) {
						k = i;
						j = status.getScheduleIndex();
						scheduleStatus = status;
					}
				}
			}

			// If no schedule has any completed status, k is still 0 and the first schedule is
			// returned instead of null.
			theSchedule = new ScheduleImpl(this.getContext(), schedules[k]);
			return theSchedule;
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext()
					.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Copies the parameter names into a new ArrayList, so the caller may modify the list freely;
	 * the order follows the iteration order of the returned Set.
	 */
	public List<String> getParameterNames() {
		try {
			IAttributes parameters = job.getParams();
			Set<String> allNames = parameters.getAllNames();
			return new ArrayList<String>(allNames);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Returns the stored value as-is. An AustinException from reading the parameters is rewrapped
	 * here, which setParameterValue relies on when it calls this method.
	 */
	public String getParameterValue(String parameterName) {
		try {
			IAttributes parameters = job.getParams();
			return parameters.getValue(parameterName);
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Both the name and the value must be non-null and non-empty. The value is then compared
	 * case-insensitively with the current one: a value that differs only in letter case is not
	 * written, while a missing current value (null) never matches, so the new value is set and
	 * updateRequired is raised.
	 */
	public void setParameterValue(String parameterName, String parameterValue) {
		APIUtils.checkParameterForNullOrEmpty(parameterName, "parameterName");
		APIUtils.checkParameterForNull(parameterName, "parameterName");
		APIUtils.checkParameterForNullOrEmpty(parameterValue, "parameterValue");
		APIUtils.checkParameterForNull(parameterValue, "parameterValue");
		
		try {
			if (!(parameterValue.equalsIgnoreCase(getParameterValue(parameterName)))) {
				job.setParam(parameterName, parameterValue);
				updateRequired = true;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext
					.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	/**
	 * Translates a character-set name into the matching CharSet constant using exact,
	 * case-sensitive comparisons in a single if/else chain, so the first match wins. Any name not
	 * in the chain, including one that differs only in letter case, returns null. A null argument
	 * throws NullPointerException at the first equals call.
	 */
	protected CharSet convertWPCCharSetTypeToCharSetEnum(String m_type) {

		CharSet type = null;
		if (m_type.equals("ASCII")) {
			type = CharSet.ASCII;
		} else if (m_type.equals("Big5")) {
			type = CharSet.BIG5;
		} else if (m_type.equals("Big5_HKSCS")) {
			type = CharSet.BIG5_HKSCS;
		} else if (m_type.equals("Cp037")) {
			type = CharSet.CP037;
		} else if (m_type.equals("Cp273")) {
			type = CharSet.CP273;
		} else if (m_type.equals("Cp277")) {
			type = CharSet.CP277;
		} else if (m_type.equals("Cp278")) {
			type = CharSet.CP278;
		} else if (m_type.equals("Cp280")) {
			type = CharSet.CP280;
		} else if (m_type.equals("Cp284")) {
			type = CharSet.CP284;
		} else if (m_type.equals("Cp285")) {
			type = CharSet.CP285;
		} else if (m_type.equals("Cp297")) {
			type = CharSet.CP297;
		} else if (m_type.equals("Cp420")) {
			type = CharSet.CP420;
		} else if (m_type.equals("Cp424")) {
			type = CharSet.CP424;
		} else if (m_type.equals("Cp437")) {
			type = CharSet.CP437;
		} else if (m_type.equals("Cp500")) {
			type = CharSet.CP500;
		} else if (m_type.equals("Cp737")) {
			type = CharSet.CP737;
		} else if (m_type.equals("Cp775")) {
			type = CharSet.CP775;
		} else if (m_type.equals("Cp838")) {
			type = CharSet.CP838;
		} else if (m_type.equals("Cp850")) {
			type = CharSet.CP850;
		} else if (m_type.equals("Cp852")) {
			type = CharSet.CP852;
		} else if (m_type.equals("Cp855")) {
			type = CharSet.CP855;
		} else if (m_type.equals("Cp856")) {
			type = CharSet.CP856;
		} else if (m_type.equals("Cp857")) {
			type = CharSet.CP857;
		} else if (m_type.equals("Cp858")) {
			type = CharSet.CP858;
		} else if (m_type.equals("Cp860")) {
			type = CharSet.CP860;
		} else if (m_type.equals("Cp861")) {
			type = CharSet.CP861;
		} else if (m_type.equals("Cp862")) {
			type = CharSet.CP862;
		} else if (m_type.equals("Cp863")) {
			type = CharSet.CP863;
		} else if (m_type.equals("Cp864")) {
			type = CharSet.CP864;
		} else if (m_type.equals("Cp865")) {
			type = CharSet.CP865;
		} else if (m_type.equals("Cp866")) {
			type = CharSet.CP866;
		} else if (m_type.equals("Cp868")) {
			type = CharSet.CP868;
		} else if (m_type.equals("Cp869")) {
			type = CharSet.CP869;
		} else if (m_type.equals("Cp870")) {
			type = CharSet.CP870;
		} else if (m_type.equals("Cp871")) {
			type = CharSet.CP871;
		} else if (m_type.equals("Cp874")) {
			type = CharSet.CP874;
		} else if (m_type.equals("Cp875")) {
			type = CharSet.CP875;
		} else if (m_type.equals("Cp918")) {
			type = CharSet.CP918;
		} else if (m_type.equals("Cp921")) {
			type = CharSet.CP921;
		} else if (m_type.equals("Cp922")) {
			type = CharSet.CP922;
		} else if (m_type.equals("Cp930")) {
			type = CharSet.CP930;
		} else if (m_type.equals("Cp933")) {
			type = CharSet.CP933;
		} else if (m_type.equals("Cp935")) {
			type = CharSet.CP935;
		} else if (m_type.equals("Cp937")) {
			type = CharSet.CP937;
		} else if (m_type.equals("Cp939")) {
			type = CharSet.CP939;
		} else if (m_type.equals("Cp942")) {
			type = CharSet.CP942;
		} else if (m_type.equals("Cp942C")) {
			type = CharSet.CP942C;
		} else if (m_type.equals("Cp943")) {
			type = CharSet.CP943;
		} else if (m_type.equals("Cp943C")) {
			type = CharSet.CP943C;
		} else if (m_type.equals("Cp948")) {
			type = CharSet.CP948;
		} else if (m_type.equals("Cp949")) {
			type = CharSet.CP949;
		} else if (m_type.equals("Cp949C")) {
			type = CharSet.CP949C;
		} else if (m_type.equals("Cp950")) {
			type = CharSet.CP950;
		} else if (m_type.equals("Cp964")) {
			type = CharSet.CP964;
		} else if (m_type.equals("Cp970")) {
			type = CharSet.CP970;
		} else if (m_type.equals("Cp1006")) {
			type = CharSet.CP1006;
		} else if (m_type.equals("Cp1025")) {
			type = CharSet.CP1025;
		} else if (m_type.equals("Cp1026")) {
			type = CharSet.CP1026;
		} else if (m_type.equals("Cp1046")) {
			type = CharSet.CP1046;
		} else if (m_type.equals("Cp1097")) {
			type = CharSet.CP1097;
		} else if (m_type.equals("Cp1098")) {
			type = CharSet.CP1098;
		} else if (m_type.equals("Cp1112")) {
			type = CharSet.CP1112;
		} else if (m_type.equals("Cp1122")) {
			type = CharSet.CP1122;
		} else if (m_type.equals("Cp1123")) {
			type = CharSet.CP1123;
		} else if (m_type.equals("Cp1124")) {
			type = CharSet.CP1124;
		} else if (m_type.equals("Cp1140")) {
			type = CharSet.CP1140;
		} else if (m_type.equals("Cp1141")) {
			type = CharSet.CP1141;
		} else if (m_type.equals("Cp1142")) {
			type = CharSet.CP1142;
		} else if (m_type.equals("Cp1143")) {
			type = CharSet.CP1143;
		} else if (m_type.equals("Cp1144")) {
			type = CharSet.CP1144;
		} else if (m_type.equals("Cp1145")) {
			type = CharSet.CP1145;
		} else if (m_type.equals("Cp1146")) {
			type = CharSet.CP1146;
		} else if (m_type.equals("Cp1147")) {
			type = CharSet.CP1147;
		} else if (m_type.equals("Cp1148")) {
			type = CharSet.CP1148;
		} else if (m_type.equals("Cp1149")) {
			type = CharSet.CP1149;
		} else if (m_type.equals("Cp1250")) {
			type = CharSet.CP1250;
		} else if (m_type.equals("Cp1251")) {
			type = CharSet.CP1251;
		} else if (m_type.equals("Cp1252")) {
			type = CharSet.CP1252;
		} else if (m_type.equals("Cp1253")) {
			type = CharSet.CP1253;
		} else if (m_type.equals("Cp1254")) {
			type = CharSet.CP1254;
		} else if (m_type.equals("Cp1255")) {
			type = CharSet.CP1255;
		} else if (m_type.equals("Cp1256")) {
			type = CharSet.CP1256;
		} else if (m_type.equals("Cp1257")) {
			type = CharSet.CP1257;
		} else if (m_type.equals("Cp1258")) {
			type = CharSet.CP1258;
		} else if (m_type.equals("Cp1381")) {
			type = CharSet.CP1381;
		} else if (m_type.equals("Cp1383")) {
			type = CharSet.CP1383;
		} else if (m_type.equals("Cp33722")) {
			type = CharSet.CP33722;
		} else if (m_type.equals("EUC_CN")) {
			type = CharSet.EUC_CN;
		} else if (m_type.equals("EUC_JP")) {
			type = CharSet.EUC_JP;
		} else if (m_type.equals("EUC_JP_LINUX")) {
			type = CharSet.EUC_JP_LINUX;
		} else if (m_type.equals("EUC_KR")) {
			type = CharSet.EUC_KR;
		} else if (m_type.equals("EUC_TW")) {
			type = CharSet.EUC_TW;
		} else if (m_type.equals("GBK")) {
			type = CharSet.GBK;
		} else if (m_type.equals("GB18030")) {
			type = CharSet.GB18030;
		} else if (m_type.equals("ISO-2022-JP")) {
			type = CharSet.ISO_2022_JP;
		} else if (m_type.equals("ISO-2022-KR")) {
			type = CharSet.ISO_2022_KR;
		} else if (m_type.equals("ISO8859_1")) {
			type = CharSet.ISO8859_1;
		} else if (m_type.equals("ISO8859_2")) {
			type = CharSet.ISO8859_2;
		} else if (m_type.equals("ISO8859_3")) {
			type = CharSet.ISO8859_3;
		} else if (m_type.equals("ISO8859_4")) {
			type = CharSet.ISO8859_4;
		} else if (m_type.equals("ISO8859_5")) {
			type = CharSet.ISO8859_5;
		} else if (m_type.equals("ISO8859_6")) {
			type = CharSet.ISO8859_6;
		} else if (m_type.equals("ISO8859_7")) {
			type = CharSet.ISO8859_7;
		} else if (m_type.equals("ISO8859_8")) {
			type = CharSet.ISO8859_8;
		} else if (m_type.equals("ISO8859_9")) {
			type = CharSet.ISO8859_9;
		} else if (m_type.equals("ISO8859_13")) {
			type = CharSet.ISO8859_13;
		} else if (m_type.equals("ISO8859_15_FDIS")) {
			type = CharSet.ISO8859_15_FDIS;
		} else if (m_type.equals("JIS0201")) {
			type = CharSet.JIS0201;
		} else if (m_type.equals("JIS0208")) {
			type = CharSet.JIS0208;
		} else if (m_type.equals("JIS0212")) {
			type = CharSet.JIS0212;
		} else if (m_type.equals("Johab")) {
			type = CharSet.JOHAB;
		} else if (m_type.equals("KOI8_R")) {
			type = CharSet.KOI8_R;
		} else if (m_type.equals("MS874")) {
			type = CharSet.MS874;
		} else if (m_type.equals("MS932")) {
			type = CharSet.MS932;
		} else if (m_type.equals("MS936")) {
			type = CharSet.MS936;
		} else if (m_type.equals("MS949")) {
			type = CharSet.MS949;
		} else if (m_type.equals("MS950")) {
			type = CharSet.MS950;
		} else if (m_type.equals("MacArabic")) {
			type = CharSet.MACARABIC;
		} else if (m_type.equals("MacCentralEurope")) {
			type = CharSet.MACCENTRALEUROPE;
		} else if (m_type.equals("MacCroatian")) {
			type = CharSet.MACCROATIAN;
		} else if (m_type.equals("MacCyrillic")) {
			type = CharSet.MACCYRILLIC;
		} else if (m_type.equals("MacDingbat")) {
			type = CharSet.MACDINGBAT;
		} else if (m_type.equals("MacGreek")) {
			type = CharSet.MACGREEK;
		} else if (m_type.equals("MacHebrew")) {
			type = CharSet.MACHEBREW;
		} else if (m_type.equals("MacIceland")) {
			type = CharSet.MACICELAND;
		} else if (m_type.equals("MacRoman")) {
			type = CharSet.MACROMAN;
		} else if (m_type.equals("MacRomania")) {
			type = CharSet.MACROMANIA;
		} else if (m_type.equals("MacSymbol")) {
			type = CharSet.MACSYMBOL;
		} else if (m_type.equals("MacThai")) {
			type = CharSet.MACTHAI;
		} else if (m_type.equals("MacTurkish")) {
			type = CharSet.MACTURKISH;
		} else if (m_type.equals("MacUkraine")) {
			type = CharSet.MACUKRAINE;
		} else if (m_type.equals("SJIS")) {
			type = CharSet.SJIS;
		} else if (m_type.equals("TIS620")) {
			type = CharSet.TIS620;
		} else if (m_type.equals("UnicodeBig")) {
			type = CharSet.UNICODEBIG;
		} else if (m_type.equals("UnicodeBigUnmarked")) {
			type = CharSet.UNICODEBIGUNMARKED;
		} else if (m_type.equals("UnicodeLittle")) {
			type = CharSet.UNICODELITTLE;
		} else if (m_type.equals("UnicodeLittleUnmarked")) {
			type = CharSet.UNICODELITTLEUNMARKED;
		} else if (m_type.equals("UTF-8")) {
			type = CharSet.UTF_8;
		} else if (m_type.equals("UTF-16")) {
			type = CharSet.UTF_16;
		}

		// type is still null here when no branch matched, so callers must handle a null CharSet.
		return type;

	}
	
}
