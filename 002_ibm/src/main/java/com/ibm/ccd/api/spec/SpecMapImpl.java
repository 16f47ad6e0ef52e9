/*
 * Wraps an internal spec map behind the public SpecMap API, and turns internal AustinExceptions
 * into PIMInternalException with a localized message while keeping the cause. save, delete and
 * addMapping first check the spec-map modify privilege. addMapping checks both attribute
 * definitions against the map's source and destination nodes, records the mapping on the internal
 * object and sets updateRequired; save writes to the database and clears the flag. getEntries uses
 * that flag and persisted() to choose between the saved detail rows for the current version and
 * the in-memory attribute map. In both cases node ids are turned back into attribute definitions
 * through the spec that holds the node at the map's version.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.attribute.AttributeDefinitionImpl;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetail;
import com.ibm.ccd.common.gendb.GenCtgOmdObjectMapDetailTable;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.common.util.Separator;
import com.ibm.ccd.common.util.StringUtils;
import com.ibm.ccd.common.util.TwoWayMap;
import com.ibm.ccd.content.interfaces.ICatalog;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.attribute.AttributeDefinition;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.spec.SpecMap;
import com.ibm.pim.spec.SpecMapEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @see com.ibm.pim.spec.SpecMap
 */
public class SpecMapImpl extends PIMObject implements SpecMap
{
  /**
   * Parameter names passed to the null and object-state checks in addMapping, so their errors name
   * the bad argument.
   */
  private static final String PARAM_NAME_SOURCE_ATTRIBUTE_DEFINITION = "sourceAttributeDefinition";
  private static final String PARAM_NAME_DESTINATION_ATTRIBUTE_DEFINITION = "destinationAttributeDefinition";

  /**
   * Internal spec map that every getter, check and database call in this class delegates to.
   */
  private ISpecMap m_specmap = null;

  public SpecMapImpl(DefaultContextImpl context, int id) {
    // Looks the spec map up by id through the current context's catalog manager and hands the
    // result to the other constructor.
    this (context, AustinContext.getCurrentContext().getCatalogMgr().getSpecMapById(id));
  }
  
  public SpecMapImpl(DefaultContextImpl ctx, ISpecMap internalSpecMap){
    // The PIM object's id comes from the internal map, so both constructors end up with the same
    // id the internal object carries.
    super(ctx, internalSpecMap.getId());
    m_specmap = internalSpecMap;  
  }

  @Override
  public String getName() {
    return m_specmap.getName();
  }

  @Override
  public void save() {
    int res = 0;
    // The privilege check runs before any database write.
    checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC_MAP);
    try
    {
      if (!this.persisted())
      {
        // An unpersisted map is written with mode 0, and the id the internal map holds after the
        // write is copied into this object.
        res = m_specmap.toDB(0);
        this.updateID(m_specmap.getId());
        // Clearing the flag makes getEntries read the saved mappings from the detail table.
        this.updateRequired = false;
      }
      else
      {
        // A map that is already persisted is written with mode 2 instead.
        res = m_specmap.toDB(2);
        this.updateRequired = false;
      }
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
    // A non-positive result from toDB counts as a failure even when no exception was thrown.
    if (res <= 0) { throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPECMAP_SAVE_FAILED)); }
  }
  
  @Override
  public void delete() {
    int res = 0;
    checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC_MAP);
    try
    {
      // Delete uses mode 1 of the same toDB call and follows the same rule for the result as save.
      res = m_specmap.toDB(1);
    }
    catch (AustinException ae){ throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);}
    if (res <= 0) { throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPECMAP_DELETION_FAILED)); }
  }

  @Override
  public SpecMapEntry addMapping(AttributeDefinition sourceAttributeDefinition,AttributeDefinition destinationAttributeDefinition) {
    checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC_MAP);
    
    APIUtils.checkParameterForNull(sourceAttributeDefinition, PARAM_NAME_SOURCE_ATTRIBUTE_DEFINITION);
    // The cast means an AttributeDefinition that is not an AttributeDefinitionImpl fails here with
    // ClassCastException, before any mapping work.
    APIUtils.checkParameterForIllegalObjectState ((AttributeDefinitionImpl)sourceAttributeDefinition, PARAM_NAME_SOURCE_ATTRIBUTE_DEFINITION); 
    
    APIUtils.checkParameterForNull(destinationAttributeDefinition, PARAM_NAME_DESTINATION_ATTRIBUTE_DEFINITION);
    APIUtils.checkParameterForIllegalObjectState ((AttributeDefinitionImpl)destinationAttributeDefinition, PARAM_NAME_DESTINATION_ATTRIBUTE_DEFINITION); 

    try
    {
      // Check if source attributedefinition is valid
      int srcNodeId = ((AttributeDefinitionImpl)sourceAttributeDefinition).getID();
      // The source id must match a node of the map's source object; otherwise the error names the
      // attribute and the source object.
      if (!checkSourceNode(srcNodeId))
      {
        throw new IllegalArgumentException (AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_SOURCE_ATTRIBUTEDEFINITION, new Object[] {((AttributeDefinitionImpl)sourceAttributeDefinition).getName(),m_specmap.getSrcObjectName()}));
      }
       
      // Check if destination attributedefinition is valid
      int dstNodeId = ((AttributeDefinitionImpl)destinationAttributeDefinition).getID();
      // The destination check also accepts some catalog-level nodes for some map types; see
      // checkDestinationNode.
      if (!checkDestinationNode(dstNodeId))
      {
        throw new IllegalArgumentException (AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_DESTINATION_ATTRIBUTEDEFINITION, new Object[] {((AttributeDefinitionImpl)destinationAttributeDefinition).getName(),m_specmap.getDstObjectName()}));
      }
            
      // The mapping is stored with the source and destination object ids next to the two node ids.
      m_specmap.addMapping(m_specmap.getSrcObject().getId(), srcNodeId, m_specmap.getDstObject().getId(), dstNodeId);
      // Marks this object as changed, so getEntries reads node mappings from the spec map's attribute map.
      this.updateRequired = true;
      // Both sides of the returned entry are resolved at the map's version, so either may be null
      // when no spec holds the node.
      return new SpecMapEntryImpl(getAttributeDefinition(srcNodeId), getAttributeDefinition(dstNodeId));
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }    
  }

  @Override
  public String getDestinationObjectName() {
    try
    {
      return m_specmap.getDstObjectName();
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  @Override
  public String getSourceObjectName() {
    try
    {
      return m_specmap.getSrcObjectName();
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  @Override
  public Type getType() {
    try
    {
      // Map types not listed in the conversion yield a null Type rather than an exception.
      return convertInternalTypeToAPIType (m_specmap.getType()); 
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }

  @Override
  public Collection<SpecMapEntry> getEntries() {
    try
    {
      List<SpecMapEntry> specMapEntries = new ArrayList<SpecMapEntry>();
      // When the spec map is persisted with no unsaved mappings, read the node mappings from the object map detail table;
      // otherwise read them from the spec map's attribute map
      if (!updateRequired && this.persisted())
      {
        // Saved mappings are read back from the object map detail table for
        // the spec map's current version, passed as both the lower and upper version bound.
        GenCtgOmdObjectMapDetail[] genMapRows = GenCtgOmdObjectMapDetailTable.getByObjectMapIdVersion (ThreadResource.getResourceForCurrentThread ().getDBContext (), AustinContext.getCurrentContext ().getCompanyId (), getID(), m_specmap.getVersionId(), m_specmap.getVersionId());
        // Each saved detail row yields one entry, in the order the table returned them.
        for (GenCtgOmdObjectMapDetail row : genMapRows)
        {
          specMapEntries.add (new SpecMapEntryImpl(getAttributeDefinition(Integer.valueOf(row.getSrcNodeId())), getAttributeDefinition(Integer.valueOf(row.getDstNodeId()))));
        }
      }
      else
      {
        // This branch also serves maps that were never saved.
        TwoWayMap specMappings = m_specmap.getAttributeMap();
        
        Set<Map.Entry<String, String>> entries = specMappings.entrySet();
        for (Map.Entry<String, String> entry: entries)
        {
          // The value describes the source node and the key the destination node; each is split at
          // "|", and the sAfter part is parsed as the node id, with -1 passed to checkInt as the
          // fallback.
          String srcNodeDetails = entry.getValue();
          Separator sepPipeSrc = new Separator(srcNodeDetails, "|");
          
          Integer srcNodeId = new Integer (StringUtils.checkInt(sepPipeSrc.sAfter, -1));
          
          String destNodeDetails = entry.getKey();
          Separator sepPipeDest = new Separator(destNodeDetails, "|");
          
          Integer destNodeId = new Integer (StringUtils.checkInt(sepPipeDest.sAfter, -1));
          
          // Each map entry yields one SpecMapEntry.
          specMapEntries.add (new SpecMapEntryImpl(getAttributeDefinition(srcNodeId), getAttributeDefinition(destNodeId)));
        }
      }
      return specMapEntries;
    }
    catch (AustinException ae)
    {
      throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
    }
  }
  
  /**
   * Compares the stored code with each SpecMapType's db code; a code that matches none returns
   * null, and a null type throws NullPointerException at the first equals.
   */
  private Type convertInternalTypeToAPIType (String type)
  {
    if (type.equals(SpecMapType.CATALOG_CATALOG_MAP_ENUM.db)) return Type.CATALOG_TO_CATALOG_MAP;
    if (type.equals(SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db)) return Type.CATALOG_TO_DESTINATIONSPEC_MAP;
    if (type.equals(SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db)) return Type.CATALOGSPEC_TO_DESTINATIONSPEC_MAP;
    if (type.equals(SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db)) return Type.FILESPEC_TO_CATALOG_MAP;
    if (type.equals(SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db)) return Type.FILESPEC_TO_CATALOGSPEC_MAP;
    
    return null;
  }
  
  private boolean checkSourceNode (int nodeId)
  {
    // Linear scan of the source object's ordered nodes; the first id match returns true.
    ArrayList<CategorySpecAttrib> srcNodes = m_specmap.getOrderedSrcObjectNodes(true);
    for (CategorySpecAttrib csAttr : srcNodes)
    {
      if (nodeId == csAttr.getId()) return true; 
    }
    return false;
  }
  
  
  // CATALOG_CATALOG and FILE_SPEC_CATALOG maps also accept the destination catalog's category spec, catalog link and category link nodes
  private boolean checkDestinationNode (int nodeId)
  {
    // The destination object's own ordered nodes are tried first, and the scan returns at the
    // first match.
    ArrayList<CategorySpecAttrib> destNodes = m_specmap.getOrderedDstObjectNodes(true);
    for (CategorySpecAttrib csAttr : destNodes)
    {
      if (nodeId == csAttr.getId()) return true;
    }
    // The map type is compared by reference with the two enum constants; other map types skip the
    // catalog lookup and return false.
    if (m_specmap.getMapType()==SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM || m_specmap.getMapType()==SpecMapType.CATALOG_CATALOG_MAP_ENUM)
    {
       ArrayList<CategorySpecAttrib> cat_destNodes = new ArrayList<CategorySpecAttrib>();
       
       // For these map types the destination object is cast to ICatalog, and its category spec,
       // catalog link and category link nodes are gathered into one list.
       ICatalog dest_ctg = (ICatalog) m_specmap.getDstObject();
       cat_destNodes.addAll(CategorySpecAttrib.getCategorySpecAttribs(dest_ctg));
       cat_destNodes.addAll(CategorySpecAttrib.getLinkCtgSpecAttribs(dest_ctg));
       cat_destNodes.addAll(CategorySpecAttrib.getLinkCategorySpecAttribs(dest_ctg));
       
       for (CategorySpecAttrib csAttr : cat_destNodes)
       {
         if (nodeId == csAttr.getId()) return true;
       }
     }
    return false; 
  }
  
  /**
   * Finds the spec that holds the node at the map's version, then looks up the definition by the
   * node's path through a new SpecImpl wrapper; returns null when no spec is found.
   */
  private AttributeDefinition getAttributeDefinition (Integer nodeId)
  {
    AttributeDefinition attrDefn = null;
    ISpec spec =  AustinContext.getCurrentContext().getCatalogMgr().getSpecByNodeIdVersion(nodeId, m_specmap.getVersionId());
    if (spec != null)
    {
      // The node's path is read from the spec that was found, so the definition matches that
      // spec's version of the node.
      attrDefn = new SpecImpl(this.getContext(), spec).getAttributeDefinition(spec.getINode(nodeId.intValue()).getPath());
    }
    return attrDefn;
  }
}
