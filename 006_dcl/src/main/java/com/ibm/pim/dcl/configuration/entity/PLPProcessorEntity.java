/*
 * Holds one processor record: formatter and dispatcher names, a dispatch sequence number, an
 * enabled flag, a timestamp, a processor id and the id of the configuration it belongs to. Values
 * arrive through constructors or setters and are read back through getters, with no validation.
 */
package com.ibm.pim.dcl.configuration.entity;

import java.sql.Timestamp;

public class PLPProcessorEntity
{
  private String     formatter;
  private String     dispatcher;
  private int        dispatchSequence;
  private boolean    enabled;
  private Timestamp  timestamp;
  
  private int        processorId; 
  
  private int        configId;
  
  public int getConfigId()
  {
    return configId;
  }
  public void setConfigId(int configId)
  {
    this.configId = configId;
  }
  /**
   * Leaves every field at its Java default: null strings and timestamp, zero ids and sequence,
   * disabled.
   */
  public PLPProcessorEntity()
  {
    
  }
  public int getProcessorId()
  {
    return processorId;
  }
  public void setProcessorId(int processorId)
  {
    this.processorId = processorId;
  }
  
  public void setDispatcher(String dispatcher)
  {
    this.dispatcher = dispatcher;
  }
  public void setDispatchSequence(int dispatchSequence)
  {
    this.dispatchSequence = dispatchSequence;
  }
  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  public void setFormatter(String formatter)
  {
    this.formatter = formatter;
  }
  public void setTimestamp(Timestamp timestamp)
  {
    this.timestamp = timestamp;
  }
  /**
   * Sets neither id, so processorId and configId stay 0 until their setters are called.
   */
  public PLPProcessorEntity(
    String formatter,
    String dispatcher,
    int dispathSequence,
    boolean enabled,
    Timestamp timestamp)
  {
    this.formatter = formatter;
    this.dispatcher = dispatcher;
    this.dispatchSequence = dispathSequence;
    this.enabled = enabled;
    this.timestamp = timestamp;
  }
  
  /**
   * Takes processorId before configId, which is the reverse of the order the fields are assigned;
   * callers must pass them in the parameter order.
   */
  public PLPProcessorEntity(
    int processorId,
    int configId,
    String formatter,
    String dispatcher,
    int sequenceOfDispatch,
    boolean enabled,
    Timestamp timestamp)
  {
    this.configId         = configId;
    this.processorId      = processorId;    
    this.formatter        = formatter;
    this.dispatcher       = dispatcher;
    this.dispatchSequence = sequenceOfDispatch;
    this.enabled          = enabled;
    this.timestamp        = timestamp;
  }
  
  /**
   * Copies each field, sharing the same Timestamp object; a null argument throws
   * NullPointerException.
   */
  public PLPProcessorEntity(PLPProcessorEntity plpProcessorEntity)
  {
    this.configId = plpProcessorEntity.configId;
    this.processorId = plpProcessorEntity.processorId;
    this.formatter = plpProcessorEntity.formatter;
    this.dispatcher = plpProcessorEntity.dispatcher;
    this.dispatchSequence = plpProcessorEntity.dispatchSequence;
    this.enabled = plpProcessorEntity.enabled;
    this.timestamp = plpProcessorEntity.timestamp;
  }
  
  public String getDispatcher()
  {
    return dispatcher;
  }
  
  public int getDispatchSequence()
  {
    return dispatchSequence;
  }
  
  public boolean isEnabled()
  {
    return enabled;
  }
  
  public String getFormatter()
  {
    return formatter;
  }
  
  public Timestamp getTimestamp()
  {
    return timestamp;
  }
  
}
