/*
 * Holds one data change configuration record: company code, container name and type, log level, a
 * logging flag, a last-modified timestamp, a delta change calculator name and a numeric id.
 * Instances come from one of three constructors (all fields, defaults, or a copy of another
 * instance) and are then read and changed through plain accessors. No setter validates or
 * normalises its value.
 */
package com.ibm.pim.dcl.configuration.entity;

import java.sql.Timestamp;

public class DataChangeConfigurationEntity
{
  /**
   * Default for every string field, so getters on a default-built instance return an empty string
   * rather than null; only the timestamp stays null.
   */
  private static final String EMPTY = "";
  private String companyCode;
  
  private String containerName;
  
  private String containerType;
  
  private String logLevel;
  
  private boolean loggingEnabled;
  
  private Timestamp lastModifiedTimestamp;
  
  private String deltaChangeCalculatorName;
  
  /**
   * The default constructor sets this to -1; the full constructor takes it as its first argument.
   */
  private int configId;
  
  
  
  /**
   * Stores each argument as given, with no null or range checks.
   */
  public DataChangeConfigurationEntity(
    int configId,
    String companyCode,
    String containerName,
    String containerType,
    String logLevel,
    boolean isLoggingEnabled,
    Timestamp lastModifiedTimestamp,
    String deltaChangeCalculatorName)
  {
    this.configId = configId;
    
    this.companyCode = companyCode;
    
    this.containerName = containerName;
      
    this.containerType = containerType;
      
    this.logLevel = logLevel;
      
    this.loggingEnabled = isLoggingEnabled;
      
    this.lastModifiedTimestamp = lastModifiedTimestamp;
      
    this.deltaChangeCalculatorName = deltaChangeCalculatorName;
     
  }
  
  /**
   * Leaves logging enabled and the timestamp null, which callers of isLoggingEnabled and
   * getLastModifiedTimestamp see until the setters run.
   */
  public DataChangeConfigurationEntity()
  {
    companyCode = EMPTY;
    containerName = EMPTY;
    containerType = EMPTY;
    deltaChangeCalculatorName = EMPTY;
    lastModifiedTimestamp = null;
    loggingEnabled = true;
    logLevel = EMPTY;
    configId = -1;
     
  }  
  
  /**
   * Copies field by field, so both instances share the same mutable Timestamp; a null argument
   * throws NullPointerException.
   */
  public DataChangeConfigurationEntity(DataChangeConfigurationEntity dclConfig)
  {
    this.configId = dclConfig.configId;
    this.companyCode = dclConfig.companyCode;
    this.containerName = dclConfig.containerName;
    this.containerType = dclConfig.containerType;
    this.logLevel = dclConfig.logLevel;
    this.loggingEnabled = dclConfig.loggingEnabled;
    this.lastModifiedTimestamp = dclConfig.lastModifiedTimestamp;
    this.deltaChangeCalculatorName = dclConfig.deltaChangeCalculatorName;
  }

  public String getCompanyCode()
  {
    return companyCode;
  }

  public String getContainerName()
  {
    return containerName;
  }

  public String getContainerType()
  {
    return containerType;
  }

  public String getDeltaChangeCalculatorName()
  {
    return deltaChangeCalculatorName;
  }

  public Timestamp getLastModifiedTimestamp()
  {
    return lastModifiedTimestamp;
  }

  public boolean isLoggingEnabled()
  {
    return loggingEnabled;
  }

  public String getLogLevel()
  {
    return logLevel;
  }

  public int getConfigId()
  {
    return configId;
  }
  
  public void setConfigId(int configId)
  {
    this.configId = configId;
  }
  
  public void setCompanyCode(String companyCode)
  {
    this.companyCode = companyCode;
  }

  public void setContainerName(String containerName)
  {
    this.containerName = containerName;
  }

  public void setContainerType(String containerType)
  {
    this.containerType = containerType;
  }

  public void setDeltaChangeCalculatorName(String deltaChangeCalculatorName)
  {
    this.deltaChangeCalculatorName = deltaChangeCalculatorName;
  }

  public void setLastModifiedTimestamp(Timestamp lastModifiedTimestamp)
  {
    this.lastModifiedTimestamp = lastModifiedTimestamp;
  }

  public void setLoggingEnabled(boolean loggingEnabled)
  {
    this.loggingEnabled = loggingEnabled;
  }

  public void setLogLevel(String logLevel)
  {
    this.logLevel = logLevel;
  }

}
