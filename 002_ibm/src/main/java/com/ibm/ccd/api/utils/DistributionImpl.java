/*
 * Wraps a native connectivity distribution record behind the public Distribution interface, either
 * by loading an existing one by id or by building a new unsaved one from a name, a type and the
 * current company. Every property read or write first goes through checkValid. That check derives
 * the type from the native record's type code and accepts only the property set for that type. For
 * CUSTOM paths it also requires the script to exist in the docstore. setProperty marks the object
 * dirty, and save commits it when it is new or dirty. delete clears the native reference, so any
 * later call through getBaseDistribution throws IllegalStateException.
 */
package com.ibm.ccd.api.utils;

import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.docstore.interfaces.IDoc;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.utils.Distribution;

import java.util.EnumSet;

/**
 * Holds attributes for email, FTP, POST and custom distributions.
 */
public class DistributionImpl extends PIMObject implements Distribution
{
  /**
   * Property sets accepted per type, chosen in checkValid by getType(): FTP takes host, user id,
   * password and path, while CUSTOM takes only a path and EMAIL only an email.
   */
  private EnumSet eFTP = EnumSet.of(Distribution.Property.HOSTNAME,
                        Distribution.Property.USERID, Distribution.Property.PASSWORD, 
                        Distribution.Property.PATH);
  private EnumSet eCustom = EnumSet.of(Distribution.Property.PATH);
  private EnumSet eEmail = EnumSet.of(Distribution.Property.EMAIL);
  /**
   * POST takes a URL and a post type, which have no fields of their own and are kept in the native
   * hostname and userid fields.
   */
  private EnumSet ePost = EnumSet.of(Distribution.Property.URL,
                        Distribution.Property.POST_TYPE);


  /**
   * Backs every accessor; it becomes null after delete, and from then on getBaseDistribution
   * throws.
   */
  private com.ibm.ccd.connectivity.common.Distribution m_nativeDistribution = null;
  /**
   * Docstore folder prefixed to a CUSTOM path, so the value "a.js" is looked up as
   * "/scripts/distribution/a.js".
   */
  private final String distributionScriptDirectory = "/scripts/distribution/";

  /**
   * Constructs a distribution object for fetching purposes.
   * @param context Keeps context information.
   * @param id The distribution ID for the distribution object.
   */
  public DistributionImpl(DefaultContextImpl context, int id)
  {
    super(context, id);
    try
    {
      // Load failures arrive as AustinException and are rethrown as the unchecked
      // PIMInternalException.
      m_nativeDistribution = com.ibm.ccd.connectivity.common.Distribution.getById(id);
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(
                               AustinContext.getCurrentContext().getMessage(
                                                                            ResourceList. JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#Distribution(String distName, Distribution.Type type)
   */
  public DistributionImpl(DefaultContextImpl context, String name, Distribution.Type type)
  {
    // No stored id exists yet, so -1 is passed until save supplies the generated id through
    // updateID.
    super(context, -1);
    APIUtils.checkParameterForNull(type, "Type");
    APIUtils.checkParameterForNullOrEmpty(name, "name"); //NOTRANS
    try
    {
      m_nativeDistribution = new com.ibm.ccd.connectivity.common.Distribution();
      m_nativeDistribution.setName(name);
      // getType later reads this type back through convertInternalTypeToDistributionType, which
      // recognises only the codes E, C, F and P.
      m_nativeDistribution.setType(type.toString());
      // Ties the new record to the company of the current context.
      m_nativeDistribution.setCompanyId(AustinContext.getCurrentContext().getCompanyId());
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(
                               AustinContext.getCurrentContext().getMessage(
                                                                            ResourceList. JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#getName
   */
  // Return the distribution name of the native distribution.
  public String getName()
  {
    try
    {
      return getBaseDistribution().getDistributionName();
    }
    catch (AustinException e)
    {
      throw new PIMInternalException(
                               AustinContext.getCurrentContext().getMessage(ResourceList. JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#delete
   */
  public void delete()
  {
    try
    {
      // Only a stored record is removed from the database, but in both branches the native
      // reference is dropped.
      if (persisted())
      {
        com.ibm.ccd.connectivity.common.Distribution.deleteById(
                                                                getBaseDistribution().getDistributionId());
        m_nativeDistribution = null;
      }
      else
      {
        m_nativeDistribution = null;
      }

    }
    catch (AustinException e)
    {
      throw new PIMInternalException(
                               AustinContext.getCurrentContext().getMessage(ResourceList. JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#getProperty
   */
  public String getProperty(Distribution.Property propertyName)
  {
    APIUtils.checkParameterForNull(propertyName, "Property");
    // A null value makes checkValid skip the docstore lookup, so reading a CUSTOM path never
    // requires the script to exist.
    checkValid(propertyName, null);
    String sProp = null;
    switch (propertyName)
    {
      case EMAIL:
        return getBaseDistribution().getEmail();
      case HOSTNAME:
        return getBaseDistribution().getHostname();
      case USERID:
        return getBaseDistribution().getUserid();
      case PASSWORD:
        return getBaseDistribution().getPassword();
      case PATH:
        return getBaseDistribution().getPath();
      // URL and POST_TYPE read the hostname and userid fields, matching where setProperty writes
      // them.
      case URL:
        return getBaseDistribution().getHostname();
      case POST_TYPE:
        return getBaseDistribution().getUserid();
    }
    return sProp;
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#getType
   */
  public Distribution.Type getType()
  {
    String sType = getBaseDistribution().getDistributionType();
    // The type is recomputed from the native code on each call rather than cached.
    return convertInternalTypeToDistributionType(sType);
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#save
   */
  public void save()
  {
    try
    {
      // On the first save the record is committed, then the generated id is adopted and the dirty
      // flag is cleared, so an immediate second save with no changes does nothing.
      if (!persisted())
      {
        getBaseDistribution().commitToDb();
        updateID(getBaseDistribution().getDistributionId());
        updateRequired = false;

      }
      else if (updateRequired)
      {
        // An already stored record is written again only if setProperty changed something since
        // the last save.
        getBaseDistribution().commitToDb();
        updateRequired = false;
      }
    }
    catch (AustinException e)
    {
      throw new PIMInternalException(
                               AustinContext.getCurrentContext().getMessage(ResourceList. JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), e);
    }
  }

  /**
   * @copydoc com.ibm.pim.utils.Distribution#setProperty
   */
  public void setProperty(Distribution.Property propertyName, String propertyValue)
  {
    APIUtils.checkParameterForNull(propertyName, "Type");
    // Empty values are rejected, so a property cannot be cleared through this method.
    APIUtils.checkParameterForNullOrEmpty(propertyValue, "value");

    // Validation runs before any write, so an invalid property throws without touching the native
    // record or the dirty flag.
    checkValid(propertyName, propertyValue);
    switch (propertyName)
    {
      case EMAIL:
        getBaseDistribution().setEmail(propertyValue);
        break;
      case HOSTNAME:
        getBaseDistribution().setHostname(propertyValue);
        break;
      case USERID:
        getBaseDistribution().setUserid(propertyValue);
        break;
      case PASSWORD:
        getBaseDistribution().setPassword(propertyValue);
        break;
      case PATH:
        getBaseDistribution().setPath(propertyValue);
        break;
      case URL:
        getBaseDistribution().setHostname(propertyValue);
        break;
      case POST_TYPE:
        getBaseDistribution().setUserid(propertyValue);
        break;
    }
    // Makes the next save commit the change.
    updateRequired = true;
  }

  /**
   * Checks validity of property name per distribution type.
   * @param prop The property name.
   * @param sValue The property value, or null when only reading.
   * @return True if a valid property; otherwise an exception is thrown.
   */
  private boolean checkValid(Distribution.Property prop, String sValue)
  {
    // Example: on an EMAIL distribution, HOSTNAME is not in eEmail, so the case breaks and the
    // method ends in UnsupportedOperationException.
    switch (getType())
    {
      case FTP:
        if (eFTP.contains(prop))
          return true;
        break;
      case EMAIL:
        if (eEmail.contains(prop))
          return true;
        break;
      case POST:
        if (ePost.contains(prop))
          return true;
        break;
      case CUSTOM:
        if (eCustom.contains(prop))
        {
          if (prop == Distribution.Property.PATH)
          {
            // Only writes pass a value; an unknown script name throws IllegalArgumentException
            // before the path is stored.
            if (sValue != null)
            {
              IDoc doc = AustinContext.getCurrentContext().getDocStoreMgr().
                get(distributionScriptDirectory + sValue, false);
              if (doc == null)
              {
                throw new IllegalArgumentException(
                                                   AustinContext.getCurrentContext().getMessage(
                                                                                                ResourceList.JAVAAPI_ERROR_INVALID_DOCSTORE_SCRIPT_FOR_DISTRIBUTION));
              }
            }
          }
          return true;
        }
        break;
    }
    // Reached whenever the property is outside the set allowed for the current type.
    throw new UnsupportedOperationException(
                                            AustinContext.getCurrentContext().getMessage(
                                                                                         ResourceList.JAVAAPI_ERROR_PROPERTY_NOT_VALID_FOR_DISTRIBUTION_TYPE));
  }

  /**
   * Converts "E", "C", "F", "P" to
   * Distribution.Type.EMAIL,Distribution.Type.CUSTOM,
   * Distribution.Type.FTP, Distribution.Type.POST
   * @param sType Value to be converted
   * @returns Distribution.Type converted match of sType input
   */
  private Distribution.Type convertInternalTypeToDistributionType(String sType)
  {
    Distribution.Type type = null;
    // Any code other than the four listed yields null.
    if (sType.equals("E"))
    {
      type = Distribution.Type.EMAIL;
    }
    else if (sType.equals("C"))
    {
      type = Distribution.Type.CUSTOM;
    }
    else if (sType.equals("F"))
    {
      type = Distribution.Type.FTP;
    }
    else if (sType.equals("P"))
    {
      type = Distribution.Type.POST;
    }
    return type;
  }

  /**
   * Gets the native distribution associated with this java api object.
   * 
   * @return distribution
   */
  public com.ibm.ccd.connectivity.common.Distribution getBaseDistribution()
  {
    // The single guard used by every accessor, which makes the object unusable once it has been
    // deleted.
    checkForIllegalState();
    return m_nativeDistribution;
  }

  /**
   * Checks if the object reference is still referring to an object.
   */
  private void checkForIllegalState()
  {
    if (null == m_nativeDistribution)
    {
      throw new IllegalStateException(
                                      AustinContext.getCurrentContext().getMessage(
                                                                                   ResourceList.JAVAAPI_ERROR_JAVA_API_OBJECT_REFERENCE_CANNOT_BE_ACCESSIBLE));
    }
  }
}
