package com.ibm.pim.dcl.configuration;

import com.ibm.pim.context.PIMContextFactory;
import com.ibm.pim.dcl.configuration.entity.PLPProcessorEntity;
import com.ibm.pim.utils.Logger;

import java.sql.Timestamp;

/**
 * The second level class for the dataChange configuration structure. This holds the information
 * about a particular processor, to which the data change information has to be dispatched to.
 * 
 * 
 */
public class PLPProcessor implements Comparable<PLPProcessor> {

    private static final String YES_STRING = "Y";

    private PLPProcessorEntity plpProcessorEntity;

    private static Logger logger = PIMContextFactory.getCurrentContext().getLogger("DCL_Logger");

    /**
     * Creates an empty <code>PLPProcessor</code> object
     */
    public PLPProcessor() {
        plpProcessorEntity = new PLPProcessorEntity();
    }

    /**
     * Creates a <code>PLPProcessor</code> with the specified details
     * 
     * @param formatter
     * @param dispatcher
     * @param dispatchSequence
     * @param enabled
     * @param timestamp
     */
    public PLPProcessor(String formatter, String dispatcher, int dispatchSequence, String enabled,
            Timestamp timestamp) {
        logger.logDebug("Formatter: " + formatter + "  Dispatcher :: " + dispatcher);
        plpProcessorEntity = new PLPProcessorEntity(formatter, dispatcher, dispatchSequence,
                enabled.equalsIgnoreCase(YES_STRING), timestamp);
    }

    public PLPProcessor(PLPProcessorEntity plpProcessorEntity) {
        // This wraps the given entity directly, so changes made through this processor also appear
        // in that entity and the other way around.
        this.plpProcessorEntity = plpProcessorEntity;
    }

    public PLPProcessor(PLPProcessor processor) {
        // The copy wraps a new entity built from the other processor's entity, rather than sharing
        // that entity object.
        this.plpProcessorEntity = new PLPProcessorEntity(processor.plpProcessorEntity);
    }

    /**
     * Returns a <code>String</code> representing the dispatcher specified for this PLPProcessor
     * 
     * @return the dispatcher
     */
    public String getDispatcher() {
        return plpProcessorEntity.getDispatcher();
    }

    /**
     * Returns an <code>int</code> value representing the dispatch sequence of this PLPProcessor
     * 
     * @return the dispatchSequence
     */
    public int getDispatchSequence() {
        return plpProcessorEntity.getDispatchSequence();
    }

    /**
     * Returns a <code>boolean</code> value indicating whether this processor is enabled for
     * dispatching the changes or not
     * 
     * @return <code>true</code> if this PLPProcessor is enabled for dispatching the changes,
     *         <code>false</code> other wise.
     */
    public boolean isEnabled() {
        return plpProcessorEntity.isEnabled();
    }

    /**
     * @return the formatter
     */
    public String getFormatter() {
        return plpProcessorEntity.getFormatter();
    }

    /**
     * @return the detail change timestamp
     */
    public Timestamp getTimestamp() {
        return plpProcessorEntity.getTimestamp();
    }

    /**
     * @param dispatcher
     *        the dispatcher to set
     */
    public void setDispatcher(String dispatcher) {
        plpProcessorEntity.setDispatcher(dispatcher);
    }

    /**
     * @param dispathSequence
     *        the dispatchSequence to set
     */
    public void setDispatchSequence(int dispathSequence) {
        plpProcessorEntity.setDispatchSequence(dispathSequence);
    }

    /**
     * @param enabled
     *        the enabled to set
     */
    public void setEnabled(boolean enabled) {
        plpProcessorEntity.setEnabled(enabled);
    }

    /**
     * @param formatter
     *        the formatter to set
     */
    public void setFormatter(String formatter) {
        plpProcessorEntity.setFormatter(formatter);
    }

    /**
     * @param timestamp
     *        the detail change timestamp to set
     */
    public void setTimestamp(Timestamp timestamp) {
        plpProcessorEntity.setTimestamp(timestamp);

    }

    /**
     * Get the database unique identifier for this <code>PLPProcessor</code>
     * 
     * @return the processor id
     */
    public int getProcessorId() {
        return plpProcessorEntity.getProcessorId();
    }


    public void setProcessorId(int processorId) {
        plpProcessorEntity.setProcessorId(processorId);
    }

    /**
     * Compares two <code>PLPProcessor</code> values. The result is a negative integer, zero, or a
     * positive integer if this object is less than, equal to, or greater than the specified object
     */
    @Override
    public int compareTo(PLPProcessor o) {
        // Orders processors by ascending dispatch sequence. The subtraction can overflow when the
        // two sequences are far apart in sign, for example MAX_VALUE against -1.
        return this.getDispatchSequence() - o.getDispatchSequence();
    }

    /**
     * Returns the configuration id of this <code>PLPProcessor</code>.
     * 
     * @return the configuration id
     */
    public int getConfigId() {
        return plpProcessorEntity.getConfigId();
    }

    /**
     * Sets the configuration id of this <code>PLPProcessor</code>.
     * 
     * @param configId
     */
    public void setConfigId(int configId) {
        plpProcessorEntity.setConfigId(configId);
    }

}
