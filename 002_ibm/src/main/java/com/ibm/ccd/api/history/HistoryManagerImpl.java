package com.ibm.ccd.api.history;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.logger.ErrorMessage;
import com.ibm.ccd.element.interfaces.IHistoryManager;
import com.ibm.ccd.search.exceptions.SearchQueryUnsupportedException;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.history.HistoryManager;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * {@link com.ibm.ccd.api.history.HistoryManagerImpl} implements API
 * methods as defined in the {@link com.ibm.pim.history.HistoryManager}
 * interface.
 */
public class HistoryManagerImpl extends AbstractManager implements HistoryManager {

    /**
     * Internal History Manager referance.
     */
    private IHistoryManager m_historyMgr = null;

    /**
     * {@link com.ibm.ccd.api.history.HistoryManagerImpl}'s constructor.
     * Get the internal History Manager implmenation.
     * 
     * @param ctx Reference to {@link DefaultContextImpl}.
     */
    public HistoryManagerImpl(DefaultContextImpl ctx) {
        // The internal history manager is taken from the context current at construction time, so
        // every later call on this instance goes to that manager, not to whatever context is
        // current when the call is made.
        super(ctx);
        m_historyMgr = AustinContext.getCurrentContext().getHistoryManager();
    }

    /**
     * Sets the logging of history for all systems and element objects to false.
     * The current state of each object type affected will be reset. Logging for
     * an object type will need to be re-enabled for history to be collected for
     * that object type.
     */
    public void disableAllLogging() {
        // Turns logging off for every object type at once. After this, logging has to be switched
        // back on per object type, or through enableAllLogging, before history is collected again.
        m_historyMgr.disableAll();
    }

    /**
     * Sets logging of history to false based on the options passed. Options may
     * include objectType, eventType or both objectType and eventType. The
     * objectType specifies which object type to disable logging for. The format
     * of object type is <module>.<object> for example ccd.element. The eventType
     * specifies a specific event type to disable. If eventType is provided, the
     * form is <category>.<event> for example address.add. When more than one
     * option is passed, both objectType and eventType must be provided.
     * 
     * @param options Disable logging options; must not be null or empty.
     */
    public void disableLogging(Map<LoggingQualifierType, Object> options) {
        // The whole map is checked here under the name "objectType". A null or empty map is
        // rejected before any key is looked at.
        APIUtils.checkParameterForNullOrEmpty(options, "objectType");

        String qualifierObjectType = null;
        String qualifierEventType = null;

        // Any map with more than one entry is treated as the combined case. Both OBJECT_TYPE and
        // EVENT_TYPE must then be present and non-empty, or the checks below reject the call.
        // Extra keys are not inspected.
        if (options.size() > 1) {
            qualifierObjectType = (String) options.get(HistoryManager.LoggingQualifierType.OBJECT_TYPE);
            qualifierEventType = (String) options.get(HistoryManager.LoggingQualifierType.EVENT_TYPE);
            APIUtils.checkParameterForNullOrEmpty(qualifierObjectType, "LoggingQualifierType.OBJECT_TYPE");
            APIUtils.checkParameterForNullOrEmpty(qualifierEventType, "LoggingQualifierType.EVENT_TYPE");
            m_historyMgr.disableByObjectAndEventType(qualifierObjectType, qualifierEventType);
        } else if (options.containsKey(HistoryManager.LoggingQualifierType.OBJECT_TYPE)) {
            qualifierObjectType = (String) options.get(HistoryManager.LoggingQualifierType.OBJECT_TYPE);
            APIUtils.checkParameterForNullOrEmpty(qualifierObjectType, "LoggingQualifierType.OBJECT_TYPE");
            m_historyMgr.disableByObjectType(qualifierObjectType);
        } else if (options.containsKey(HistoryManager.LoggingQualifierType.EVENT_TYPE)) {
            qualifierEventType = (String) options.get(HistoryManager.LoggingQualifierType.EVENT_TYPE);
            APIUtils.checkParameterForNullOrEmpty(qualifierEventType, "LoggingQualifierType.EVENT_TYPE");
            m_historyMgr.disableByEventType(qualifierEventType);
        }
    }

    /**
     * Sets the logging of history for all systems and element objects to true.
     * The effect of this api on a previously disabled object type is that events
     * generated on that object type will no longer be ignored and will cause
     * history entries to be created.
     */
    public void enableAllLogging() {
        // Re-enabling is done by resetting subscriptions rather than by a per-type enable call.
        // This undoes every earlier disable, whether it was by object type, by event type or both.
        m_historyMgr.resetSubscriptions();
    }

    /**
     * Not supported for {@link HistoryManager}; always returns null.
     */
    @Override
    public PIMObject getByID(int id) throws PIMInternalException {
        // Lookup by ID has no meaning for history entries, so callers always get null here and
        // must not expect an exception.
        return null;
    }

    /* (non-Javadoc)
     * @see com.ibm.ccd.api.common.AbstractManager#getManagerName()
     */
    public String getManagerName() {
        return HistoryManager.class.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.pim.history.HistoryManager#searchHistory(java.util.Date, java
     * .util.Date)
     */
    public List<String> searchHistory(Date fromThisTimestamp, Date toThisTimestamp) throws PIMInternalException {
        // *************************** PARAMETER CHECK ******************/
        // fromThisTimestamp cannot be null.
        APIUtils.checkParameterForNull(fromThisTimestamp, "fromThisTimestamp");

        List<String> results = null;

        try {
            // A null upper bound makes the range open-ended, from fromThisTimestamp onward. The
            // lower bound was already required to be non-null above.
            if (null == toThisTimestamp) {
                // just fromThisTimestamp provided as search criteria
                results = m_historyMgr.retrieveHistory(fromThisTimestamp);
            } else {
                // fromThisTimestamp and toThisTimestamp provided as search
                // criteria
                results = m_historyMgr.retrieveHistory(fromThisTimestamp, toThisTimestamp);
            }
        } catch (AustinException ae) {
            // Internal AustinException failures are wrapped so that API callers only see
            // PIMInternalException, with the original kept as the cause.
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
        }
        return results;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.pim.history.HistoryManager#searchHistory(int[], java.lang.String, java.util.Date, java.util.Date)
     */
    public List<String> searchHistory(int[] objectIds, String objectType, Date fromThisTimestamp, Date toThisTimestamp)
        throws PIMInternalException {
        // *************************** PARAMETER CHECK ******************/
        // objectIds cannot be null or empty array.
        APIUtils.checkParameterIntArrayForNullOrEmpty(objectIds, "objectIds");

        // objectType cannot be null or empty string.
        APIUtils.checkParameterForNullOrEmpty(objectType, "objectType");

        List<String> results = null;
        String thisAPIName = "searchHistory(int[] objectIds, String objectType,Date fromThisTimestamp, Date toThisTimestamp)";

        try {
            // A single ID is sent to the scalar-id overloads and two or more IDs to the array
            // overloads. The checks above guarantee the array is never empty at this point.
            if (objectIds.length == 1) {
                int objectId = objectIds[0];
                // The four null/non-null combinations of the two timestamps are tested explicitly.
                // An upper bound without a lower bound is rejected in both the single-ID and
                // multi-ID cases.
                if (null == fromThisTimestamp && null == toThisTimestamp) {
                    // objectIds provided
                    results = m_historyMgr.retrieveHistory(objectId, objectType);
                } else if (null != fromThisTimestamp && null == toThisTimestamp) {
                    // objectIds, fromThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectId, objectType, fromThisTimestamp);
                } else if (null == fromThisTimestamp && null != toThisTimestamp) {
                    // objectIds, toThisTimestamp provided
                    notSupported(thisAPIName, "(int[], String, null, Date)");
                } else if (null != fromThisTimestamp && null != toThisTimestamp) {
                    // objectIds, fromThisTimestamp, toThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectId, objectType, fromThisTimestamp, toThisTimestamp);
                }
            } else {
                // more than one element
                if (null == fromThisTimestamp && null == toThisTimestamp) {
                    // just objectIds provided as search criteria
                    results = m_historyMgr.retrieveHistory(objectIds, objectType);
                } else if (null == fromThisTimestamp && null != toThisTimestamp) {
                    // objectIds, toThisTimestamp provided
                    notSupported(thisAPIName, "(int[], String, null, Date)");
                } else if (null != fromThisTimestamp && null == toThisTimestamp) {
                    // objectIds, fromThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectIds, objectType, fromThisTimestamp);
                } else if (null != fromThisTimestamp && null != toThisTimestamp) {
                    // objectIds, fromThisTimestamp, toThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectIds, objectType, fromThisTimestamp, toThisTimestamp);
                }
            }
        } catch (SearchQueryUnsupportedException sque) {
            // simply re-throw unsupported search error
            throw sque;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
        }

        return results;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.pim.history.HistoryManager#searchHistory(int, java.lang.String,
     * java.util.Date, java.util.Date)
     */
    public List<String> searchHistory(int containerId, String objectType, String eventType, Date fromThisTimestamp,
        Date toThisTimestamp) throws PIMInternalException {
        // *************************** PARAMETER CHECK ******************/
        // objectType cannot be null or empty string
        APIUtils.checkParameterForNullOrEmpty(objectType, "objectType");

        // containerId cannot be negative
        APIUtils.checkParameterForNegative(containerId, "containerId");

        List<String> results = null;
        String thisAPIName = "searchHistory(int containerId, String objectType,String eventType, Date fromThisTimestamp, Date toThisTimestamp)";

        try {
            // eventType and the two timestamps give eight null/non-null combinations, and every
            // one is handled. The two where toThisTimestamp is set without fromThisTimestamp are
            // rejected. The others choose between the by-container and by-event-and-container
            // lookups.
            if (null == eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                // just containerId, objType provided
                results = m_historyMgr.retrieveHistoryByContainer(objectType, containerId);
            } else if (null != eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                // objType, eventType, containerId provided
                results = m_historyMgr.retrieveHistoryByEventAndContainer(objectType, eventType, containerId);
            } else if (null == eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                // containerId, objType, fromThisTimestamp provided
                results = m_historyMgr.retrieveHistoryByContainer(objectType, containerId, fromThisTimestamp);
            } else if (null == eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                // containerId, objType, toThisTimestamp provided
                notSupported(thisAPIName, "(int, String, null, null, Date)");
            } else if (null != eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                // eventType, containerId, objType, fromThisTimestamp provided
                results = m_historyMgr.retrieveHistoryByEventAndContainer(objectType, eventType, containerId,
                    fromThisTimestamp);
            } else if (null != eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                // eventType, containerId, objType, toThisTimestamp provided
                notSupported(thisAPIName, "(int, String, String, null, Date)");
            } else if (null == eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                // containerId, objType, fromThisTimestamp, toThisTimestamp
                // provided
                results = m_historyMgr.retrieveHistoryByContainer(objectType, containerId, fromThisTimestamp,
                    toThisTimestamp);
            } else if (null != eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                // eventType, containerId, objType, fromThisTimestamp,
                // toThisTimestamp provided
                results = m_historyMgr.retrieveHistoryByEventAndContainer(objectType, eventType, containerId,
                    fromThisTimestamp, toThisTimestamp);
            }
        } catch (SearchQueryUnsupportedException sque) {
            // simply re-throw unsupported search error
            throw sque;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
        }

        return results;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.ibm.pim.history.HistoryManager#searchHistory(java.util.List<java.lang
     * .String>, java.lang.String, java.util.Date, java.util.Date)
     */
    public List<String> searchHistory(List<String> objectTypes, String eventType, Date fromThisTimestamp,
        Date toThisTimestamp) throws PIMInternalException {
        // *************************** PARAMETER CHECK ******************/
        // objectTypes cannot be null or empty list.
        APIUtils.checkParameterForNullOrEmpty(objectTypes, "objectTypes");

        List<String> results = null;
        String thisAPIName = "searchHistory(List<String> objectTypes,String eventType,Date fromThisTimestamp, Date toThisTimestamp)";

        try {
            // A one-element list is unwrapped to a single object type, so the event-type lookups
            // can be used. For a list with more than one element, only searches without eventType
            // are supported.
            if (objectTypes.size() == 1) {
                // only one objectType provided
                String objectType = objectTypes.get(0);
                // Same eight-way split as the container search. eventType selects
                // retrieveHistoryByEvent, and an upper bound without a lower bound is rejected.
                if (null == eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                    // objType provided
                    results = m_historyMgr.retrieveHistory(objectType);
                } else if (null != eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                    // eventType, objType provided
                    results = m_historyMgr.retrieveHistoryByEvent(objectType, eventType);
                } else if (null == eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                    // objType, fromTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectType, fromThisTimestamp);
                } else if (null == eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                    // objType, toThisTimestamp provided
                    notSupported(thisAPIName, "(List<String>, null, null, Date)");
                } else if (null != eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                    // eventType, objType, fromThisTimestamp provided
                    results = m_historyMgr.retrieveHistoryByEvent(objectType, eventType, fromThisTimestamp);
                } else if (null != eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                    // eventType, objType, toThisTimestamp provided
                    notSupported(thisAPIName, "(List<String>, String, null, Date)");
                } else if (null == eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                    // objType, fromthisTimestamp, todisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectType, fromThisTimestamp, toThisTimestamp);
                } else if (null != eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                    // eventType, objType, fromThisTimestamp, todisTimestamp
                    // provided
                    results = m_historyMgr.retrieveHistoryByEvent(objectType, eventType, fromThisTimestamp,
                        toThisTimestamp);
                }
            } else {
                // more than one objectType provided
                if (null == eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                    // just objectType provided as search criteria
                    results = m_historyMgr.retrieveHistory(objectTypes);
                } else if (null != eventType && null == fromThisTimestamp && null == toThisTimestamp) {
                    // eventType, objectTypes provided
                    notSupported(thisAPIName, "(List<String>, String, null, null)");
                } else if (null == eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                    // objectTypes, fromThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectTypes, fromThisTimestamp);
                } else if (null == eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                    // objectTypes, toThisTimestamp provided
                    notSupported(thisAPIName, "(List<String>, null, null, Date)");
                } else if (null != eventType && null != fromThisTimestamp && null == toThisTimestamp) {
                    // eventType, objectTypes, fromThisTimestamp provided
                    notSupported(thisAPIName, "(List<String>, String, Date, null)");
                } else if (null != eventType && null == fromThisTimestamp && null != toThisTimestamp) {
                    // eventType, objectTypes, toThisTimestamp provided
                    notSupported(thisAPIName, "(List<String>, String, null, Date)");
                } else if (null == eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                    // objectTypes, fromThisTimestamp, toThisTimestamp provided
                    results = m_historyMgr.retrieveHistory(objectTypes, fromThisTimestamp, toThisTimestamp);
                } else if (null != eventType && null != fromThisTimestamp && null != toThisTimestamp) {
                    // eventType, objectTypes, fromThisTimestamp, toThisTimestamp
                    // provided
                    notSupported(thisAPIName, "(List<String>, String, Date, Date)");
                }
            }
        } catch (SearchQueryUnsupportedException sque) {
            // simply re-throw unsupported search error
            throw sque;
        } catch (AustinException ae) {
            throw new PIMInternalException(
                AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR),
                ae);
        }

        // The list returned here is whatever the internal manager produced, with no copying or
        // filtering.
        return results;
    }

    /**
     * Handles search combinations that are not supported by this manager.
     * 
     * @param apiName The name of the API.
     * @param parameters The types of parameters that were passed in to the API.
     */
    private void notSupported(String apiName, String parameters) {
        // Builds a localized message that names the API and the unsupported parameter pattern, for
        // example "(List<String>, String, Date, Date)", then throws. This method never returns
        // normally.
        ErrorMessage errorMessage =
            AustinContext.getCurrentContext().getErrorMessage(ResourceList.ELEMENT_ERROR_SEARCH_TYPE_NOT_SUPPORTED,
                new Object[] {apiName, parameters});
        // simiply throw a SearchQueryUnsupportedException
        throw new SearchQueryUnsupportedException(errorMessage.toString(), null, null);
    }
}
