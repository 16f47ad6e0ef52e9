/*
 * Wraps a stored data source record as an API object: one constructor loads an existing record by
 * id, the other builds an unsaved one from a name and type with id -1. Property values travel
 * through a map keyed by column names. setProperty checks each property against the source type
 * and writes it into that map, and save copies the map into the bean, inserting when the object is
 * not persisted and updating when a change was flagged. getProperty reads the bean rather than the
 * map. Once delete clears the bean, methods that reach getBaseDataSource fail with
 * IllegalStateException.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.DataSourceTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.DataSource;

import java.util.EnumSet;
import java.util.HashMap;

public class DataSourceImpl extends PIMObject implements DataSource {
	
	// Local instance variables
	private String m_name;
    /**
     * Null once delete has dropped the record; getBaseDataSource turns that null into an
     * IllegalStateException instead of a NullPointerException.
     */
    private DataSourceBean m_dsBean = null;
    /**
     * Pending property values keyed by DataSourceEnum column names. The id constructor seeds it
     * with the stored values, so save writes them back unchanged unless setProperty replaced them.
     */
    private HashMap m_dsBeanProperty = new HashMap();
    
    // A set of properties that is required for specific type of data source
    private EnumSet ePullFTP = EnumSet.of(
    		Property.SERVER_ADDRESS,
    		Property.SERVER_PORT,
    		Property.USERNAME,
    		Property.PASSWORD,
    		Property.FILENAME, 
    		Property.DIRECTORY);
    
	
    /**
     * Constructor used to load existing DataSource object with a specified id.
     * 
     * @param context
     * @param id
     */
	public DataSourceImpl(DefaultContextImpl context, int id) {
		super(context, id);
		
		try {
			ThreadResource res = ThreadResource.getResourceForCurrentThread();
			res.getDBContext();
			
			// Get the data source bean by its id (a primary key)
			DataSourceBean bean = new DataSourceBean(AustinContext.getCurrentContext().getCompanyId());
			// getById fills this bean in place, and only then is it kept in m_dsBean; a failing
			// lookup throws PIMInternalException out of the constructor.
			bean.getById(id);
			m_dsBean = bean;
			
			// Fill the property HashMap with the data source property
			m_dsBeanProperty.put(DataSourceEnum.SERVER_ADDRESS_ENUM.db, bean.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db));
			// Only the seven property columns go into the map; name and type stay in the bean
			// alone.
			m_dsBeanProperty.put(DataSourceEnum.SERVER_PORT_ENUM.db, bean.get(DataSourceEnum.SERVER_PORT_ENUM.db));
			m_dsBeanProperty.put(DataSourceEnum.USERNAME_ENUM.db, bean.get(DataSourceEnum.USERNAME_ENUM.db));
			m_dsBeanProperty.put(DataSourceEnum.PASSWORD_ENUM.db, bean.get(DataSourceEnum.PASSWORD_ENUM.db));
			m_dsBeanProperty.put(DataSourceEnum.FILENAME_ENUM.db, bean.get(DataSourceEnum.FILENAME_ENUM.db));
			m_dsBeanProperty.put(DataSourceEnum.DIRECTORY_ENUM.db, bean.get(DataSourceEnum.DIRECTORY_ENUM.db));
			m_dsBeanProperty.put(DataSourceEnum.DOC_STORE_PATH_ENUM.db, bean.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db));
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

	/**
	 * Constructor used to create a new DataSource object
	 * 
	 * @param name Name of the data source
	 * @param type Data source type - PULL_FTP, PUSH_WWW, or DOC_STORE 
	 */
    public DataSourceImpl(DefaultContextImpl context, String name, Type type) {
    	super(context, -1);
    	
    	// Both arguments are checked before any bean is built, so a null type or a null or empty
    	// name fails without creating anything.
    	APIUtils.checkParameterForNull(type, "type");
    	APIUtils.checkParameterForNullOrEmpty(name, "name");
    	
    	try {
    		// Set up a new DataSource bean and store the info such as type and name for the new data source
    		m_dsBean = new DataSourceBean(AustinContext.getCurrentContext().getCompanyId());
    		m_dsBean.set(DataSourceEnum.SOURCE_NAME_ENUM.db, name );
    		// The API enum is stored as the internal type string, which getType converts back; for
    		// example, Type.DOC_STORE is stored as DataSourceTypeEnum.DOC_STORE_ENUM.db.
    		m_dsBean.set(DataSourceEnum.SOURCE_TYPE_ENUM.db, convertAPITypeToInternalType(type));
    		// Holds -1 until save replaces it with the id returned by insert.
    		m_dsBean.sourceId = -1;
    	}
    	catch ( AustinException ae )
    	{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);    		
    	}
    }

    /**
     * @see com.ibm.pim.utils.DataSource#getName()
     */
	public String getName() {
        try{
	        DataSourceBean bean = getBaseDataSource();
	        return bean.get(DataSourceEnum.SOURCE_NAME_ENUM.db);
        } catch( AustinException e ) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
        }
	}
	
    /**
     * Returns the underlying data source bean; fails once the data source has been deleted.
     */
	public DataSourceBean getBaseDataSource() {
		if ( null == m_dsBean ) {
			throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
		}
		return m_dsBean;
	}

    /**
     * @see com.ibm.pim.common.PIMObject#delete()
     */
	public void delete() {
		boolean status = false;
		try {
			// A persisted record is removed in the store first, and the bean is dropped only when
			// deleteById reports success, so a failed delete leaves the object usable; an unsaved
			// object just drops its bean.
			if ( this.persisted() ) {
				status = DataSourceBean.deleteById(this.getBaseDataSource().sourceId);
				if ( status ) 
					m_dsBean = null;
			}
			else {
				m_dsBean = null;
				status = true;
			}
		}
		catch ( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

    /**
     * @see com.ibm.pim.utils.DataSource#getProperty(com.ibm.pim.utils.DataSource$Property)
     */
	public String getProperty(Property propertyName) {
		APIUtils.checkParameterForNull(propertyName, "propertyName");						
		
		// The type checks run first and call getType, which also throws IllegalStateException
		// after delete. PULL_FTP accepts only the six FTP properties, DOC_STORE only
		// DOC_STORE_PATH, and PUSH_WWW rejects DOC_STORE_PATH and all six FTP properties; for
		// example, SERVER_PORT on a PUSH_WWW source throws UnsupportedOperationException. If the
		// stored type string matches no known type, getType returns null and none of these checks
		// applies.
		try
		{
			/*
			 * Check property value validity on a specific data source type
			 */			
			
			if ( getType() == Type.PULL_FTP && ! ePullFTP.contains(propertyName) ) {
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}
			else if (getType() == Type.DOC_STORE && propertyName != Property.DOC_STORE_PATH ){
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}
			else if (getType() == Type.PUSH_WWW && (propertyName == Property.DOC_STORE_PATH || ePullFTP.contains(propertyName)) ){
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}

			
			// a list of valid property names
			if ( propertyName == Property.SERVER_ADDRESS ) {
				// Values come from the bean, not from m_dsBeanProperty, so a value passed to
				// setProperty is returned here only after save has copied it into the bean.
				return m_dsBean.get( DataSourceEnum.SERVER_ADDRESS_ENUM.db );
			}
			if ( propertyName == Property.SERVER_PORT ) {
				return m_dsBean.get( DataSourceEnum.SERVER_PORT_ENUM.db );
			}
			if ( propertyName == Property.USERNAME ) {
				return m_dsBean.get( DataSourceEnum.USERNAME_ENUM.db );
			}
			if ( propertyName == Property.PASSWORD ) {
				return m_dsBean.get( DataSourceEnum.PASSWORD_ENUM.db );
			}
			if ( propertyName == Property.FILENAME ) {
				return m_dsBean.get( DataSourceEnum.FILENAME_ENUM.db );
			}
			if ( propertyName == Property.DIRECTORY ) {
				return m_dsBean.get( DataSourceEnum.DIRECTORY_ENUM.db );
			}
			// A property that matches none of these branches falls through to an empty string
			// rather than null.
			if ( propertyName == Property.DOC_STORE_PATH){
				return m_dsBean.get( DataSourceEnum.DOC_STORE_PATH_ENUM.db );
			}
		}
		catch ( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);			
		}
		// If not valid, returns an empty string
		return "";
	}

    /**
     * @see com.ibm.pim.utils.DataSource#getType()
     */
	public Type getType() {
		try
		{
			String sType = getBaseDataSource().get(DataSourceEnum.SOURCE_TYPE_ENUM.db);
			// A type string that matches no known type becomes null instead of an exception.
			return convertInternalTypeToAPIType(sType);
		} catch( AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}

    /**
     * @see com.ibm.pim.common.PIMObject#save()
     */
	public void save() {
		
		try
		{
			ThreadResource.getResourceForCurrentThread().getDBContext();
			
			// A new object must pass paramValid before anything is written; on failure
			// IllegalStateException is thrown and no insert happens.
			if ( !  this.persisted() ) {
				// Run validation check
				if ( ! this.paramValid() ) {
					throw new IllegalStateException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_SET_PROPERLY));
				}
				
				// If it passed the validation check, set all the properties into m_dsBean and save
				this.getBaseDataSource().setAll(m_dsBeanProperty);
				// insert returns the new key, which is recorded both as the API id through
				// updateID and on the bean as sourceId, which is the id a later delete passes to
				// deleteById.
				int id = getBaseDataSource().insert();
				updateID(id);
				getBaseDataSource().sourceId = id;
				updateRequired = false;
			} else if (updateRequired) {
				// An existing record is written only when setProperty has flagged a change;
				// otherwise save does nothing for it.
				m_dsBean.setAll(m_dsBeanProperty);
				m_dsBean.update();
				updateRequired = false;
			}
		} catch (AustinException ae) {
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(
					ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
		
	}

	
    /**
     * @see com.ibm.pim.utils.DataSource#setProperty(com.ibm.pim.utils.DataSource$Property, java.lang.String)
     */
	public void setProperty(Property propertyName, String propertyValue) {
		APIUtils.checkParameterForNull(propertyName, "propertyName");						
		// Null and empty values are rejected here, so any value setProperty stores in the map is
		// non-empty.
		APIUtils.checkParameterForNullOrEmpty(propertyValue, "value");

		try
		{
			/*
			 * Check property value validity on a specific data source type
			 */			
			if ( getType() == Type.PULL_FTP && ! ePullFTP.contains(propertyName) ) {
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}
			else if (getType() == Type.DOC_STORE && propertyName != Property.DOC_STORE_PATH ){
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}
			else if (getType() == Type.PUSH_WWW && (propertyName == Property.DOC_STORE_PATH || ePullFTP.contains(propertyName)) ){
				throw new UnsupportedOperationException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DATASOURCE_TYPE));
			}
			
			// At most one of these branches matches per call; updateRequired is set even when the
			// new value equals the stored one.
			if ( propertyName == Property.SERVER_ADDRESS ) {
				this.m_dsBeanProperty.put(DataSourceEnum.SERVER_ADDRESS_ENUM.db , propertyValue);
			}
			if ( propertyName == Property.SERVER_PORT ) {
				this.m_dsBeanProperty.put(DataSourceEnum.SERVER_PORT_ENUM.db , propertyValue);				
			}
			if ( propertyName == Property.USERNAME ) {
				this.m_dsBeanProperty.put(DataSourceEnum.USERNAME_ENUM.db, propertyValue);
			}
			if ( propertyName == Property.PASSWORD ) {
				this.m_dsBeanProperty.put(DataSourceEnum.PASSWORD_ENUM.db, propertyValue);				
			}
			if ( propertyName == Property.FILENAME ) {
				this.m_dsBeanProperty.put(DataSourceEnum.FILENAME_ENUM.db, propertyValue);				
			}
			if ( propertyName == Property.DIRECTORY ) {
				this.m_dsBeanProperty.put(DataSourceEnum.DIRECTORY_ENUM.db, propertyValue);				
			}
			if ( propertyName == Property.DOC_STORE_PATH ) {
				this.m_dsBeanProperty.put(DataSourceEnum.DOC_STORE_PATH_ENUM.db, propertyValue);				
			}
			
			updateRequired = true;
		} 
		catch ( AustinException ae )
		{
			throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
		}
	}
	
	private Type convertInternalTypeToAPIType( String sType) {
		Type type = null;
		// A null string makes equals throw NullPointerException; a string that matches none of the
		// three falls through to null.
		if (sType.equals(DataSourceTypeEnum.PULL_FTP_ENUM.db)) {
			type = Type.PULL_FTP;
		} else if ( sType.equals(DataSourceTypeEnum.PUSH_WWW_ENUM.db) ) {
			type = Type.PUSH_WWW;
		} else if ( sType.equals(DataSourceTypeEnum.DOC_STORE_ENUM.db) ) {
			type = Type.DOC_STORE;
		}
		return type;
	}
	
	
	/**
	 * Mirrors convertInternalTypeToAPIType; the creating constructor has already rejected a null
	 * type before calling it.
	 */
	private String convertAPITypeToInternalType(Type sType) {
		String type = null;
		if (sType == Type.PULL_FTP) {
			type = DataSourceTypeEnum.PULL_FTP_ENUM.db;
		} else if ( sType == Type.PUSH_WWW ) {
			type = DataSourceTypeEnum.PUSH_WWW_ENUM.db;
		} else if ( sType == Type.DOC_STORE ) {
			type = DataSourceTypeEnum.DOC_STORE_ENUM.db;
		}
		return type;
	}
	
	/**
	 * Parameter validation for save() method
	 */
	private boolean paramValid(){
    	String testParam = "";
    	// PULL_FTP needs all six FTP values non-empty and DOC_STORE needs its path; any other
    	// type, PUSH_WWW included, passes. For example, a PULL_FTP source with everything but
    	// DIRECTORY set returns false, and save throws before insert.
    	if ( this.getType() == Type.PULL_FTP) {
    		// Check if Server Address is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if Server Port is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.SERVER_PORT_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if Username is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.USERNAME_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if Password is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.PASSWORD_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if File name is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.FILENAME_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if Directory is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.DIRECTORY_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;
    		// Check if Server Address is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.SERVER_ADDRESS_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;    		
    	}
    	else if ( this.getType() == Type.DOC_STORE) {
    		// Check if Document StorePath is set
    		testParam = (String)m_dsBeanProperty.get(DataSourceEnum.DOC_STORE_PATH_ENUM.db);
    		if ( testParam == null || testParam.equals("")) return false;			
    	}
    	
    	return true;
    }

}
