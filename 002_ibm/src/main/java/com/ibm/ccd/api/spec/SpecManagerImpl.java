/*
 * Exposes spec and spec-map lookup and creation through the public API by delegating to the
 * catalog manager of the current context and wrapping the internal objects it returns. Lookups by
 * name, id or type fetch internal specs, and getSpecImplObj turns each into the API class that
 * matches its spec type. Creation checks the arguments and the modify privilege, rejects duplicate
 * names, then fills in a new mutable spec or spec map and wraps it. The private converters
 * translate API enums into internal type values. Internal AustinExceptions are rethrown as
 * PIMInternalException with a localized message.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.common.AbstractManager;
import com.ibm.ccd.api.common.PIMObject;
import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.api.utils.APIUtils;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.enums.gen.SpecAttributeEnum;
import com.ibm.ccd.common.enums.gen.SpecFileTypeEnum;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.enums.gen.SpecTypeEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.locale.ResourceList;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;
import com.ibm.pim.common.exceptions.PIMInternalException;
import com.ibm.pim.organization.SystemWideAccessPrivilege;
import com.ibm.pim.spec.FileSpec;
import com.ibm.pim.spec.Spec;
import com.ibm.pim.spec.SpecManager;
import com.ibm.pim.spec.SpecMap;

import java.util.ArrayList;
import java.util.Collection;

public class SpecManagerImpl extends AbstractManager implements SpecManager
{
    public static final String copyright = "Licensed Material - Property of IBM , 5725-E59. Copyright IBM Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
    /**
     * Set once in the constructor from the context that is current at that moment, and used by
     * every method except createSpecMap, which asks the context again.
     */
    private ICatalogMgr catMgr = null;

    public SpecManagerImpl(DefaultContextImpl ctx)
    {
        super(ctx);
        // Captures the catalog manager here, so an instance keeps using this manager even if the
        // current context changes later.
        catMgr = AustinContext.getCurrentContext().getCatalogMgr();
    }

    public Collection<Spec> getSpecs()
    {
        Collection specIdList = null;
        try
        {
            // Fetches every spec id first, and buildSpecsList then loads and wraps them in bulk.
            specIdList = catMgr.getAllSpecIds();
            return buildSpecsList(specIdList);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);	
        }
    }

    public Collection<Spec> getSpecs(Spec.Type type)
    {
        // A null type is rejected before the switch in the converter, where switching on a null
        // enum would throw a NullPointerException.
        APIUtils.checkParameterForNull(type, "type");
        Collection specIdList = null;
        try	
        {
            SpecTypeEnum specType = convertSpecTypeEnumToInternalType(type);
            // The converter returns null for any API type it has no case for; that becomes an
            // IllegalArgumentException naming the type.
            if (specType == null)
            {
                throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_INVALID_OBJECT_TYPE, new Object[]{type.toString()}));
            }

            // The lookup takes a list of types, so the single requested type is put in a
            // one-element list.
            ArrayList<SpecTypeEnum> filter = new ArrayList<SpecTypeEnum>();
            filter.add(specType);
            specIdList = catMgr.getSpecIdsByType(filter, false);

            return buildSpecsList(specIdList);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Loads the specs for the given ids in one bulk call and wraps each one, keeping the order of
     * the returned list.
     */
    private Collection<Spec> buildSpecsList(Collection specIdList)
    {
        Collection<Spec> specs = new ArrayList<Spec>();

        try 
        {
            ArrayList<ISpec> iSpecs = catMgr.bulkGetSpecs(specIdList, 999999999);
            // A null result from the bulk load gives an empty collection rather than null.
            if (iSpecs != null)
            {
                Spec specImpl = null;
                for (ISpec spec : iSpecs)
                {
                    specImpl = getSpecImplObj(getContext(), spec);
                    specs.add(specImpl);
                }
            }
            return specs;
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Returns null when no spec has this name in the current company, and throws for a null or
     * empty name.
     */
    public Spec getSpec(String specName)
    {
        Spec spec = null;
        APIUtils.checkParameterForNullOrEmpty(specName, "specName");

        try
        {
            // Spec names are scoped by company, so the same name can exist in different companies.
            ISpec real = catMgr.getSpecByName(specName, AustinContext.getCurrentContext().getCompanyId());
            if (real == null)
            {
                return null;
            }

            spec = getSpecImplObj(getContext(), real);
            return spec;
        }
        catch (AustinException ae)
        {	
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    /**
     * Unlike the name lookup, the id is not validated here; an unknown id gives null.
     */
    public Spec getSpec(int specId)
    {
        Spec spec = null;
        try {
            ISpec real = catMgr.getSpecById(specId);
            if (real == null)
            {
                return null;
            }

            spec = getSpecImplObj(getContext(), real);

            return spec;
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
    }

    public Spec createSpec(String specName, Spec.Type aSpecType)
    {
        APIUtils.checkParameterForNullOrEmpty(specName, "specName");
        APIUtils.checkParameterForNull(aSpecType, "aSpecType");
        checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

        // File specs need a file type, which this method cannot take, so callers must use
        // createFileSpec for them.
        if (aSpecType.equals(Spec.Type.FILE_SPEC))
        {
            throw new IllegalArgumentException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_FILE_SPEC_CANNOT_BE_CREATED_USING_CREATESPEC_OPERATION));
        }

        return createSpecInternal(specName, aSpecType, null);
    }

    public FileSpec createFileSpec(String specName, FileSpec.FileType fileType)
    {
        APIUtils.checkParameterForNullOrEmpty(specName, "specName");
        APIUtils.checkParameterForNull(fileType, "fileType");
        checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC);

        // The cast holds because the FILE_SPEC branch of createSpecInternal constructs a
        // FileSpecImpl.
        return (FileSpec)createSpecInternal(specName, Spec.Type.FILE_SPEC,  fileType);
    }

    /**
     * Builds a new in-memory spec with the given name, the current company and the internal type
     * for aSpecType, and wraps it in the matching API class. fileType is used only for FILE_SPEC;
     * a type with no case leaves the result null.
     */
    private Spec createSpecInternal(String specName, Spec.Type aSpecType, FileSpec.FileType fileType)
    {
        DefaultContextImpl ctx = getContext();

        Spec newSpec = null;
        // This duplicate-name check runs before the try block, so an AustinException thrown by
        // this lookup is not wrapped by the catch below.
        if (null != catMgr.getSpecByName(specName, AustinContext.getCurrentContext().getCompanyId())) 
        {
            // Spec with the given name already exists
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_SPEC_ALREADY_EXISTS));
        }

        try {
            IMutableSpec mutSpec = catMgr.newSpec();
            mutSpec.setName(specName);
            mutSpec.setCompanyId(AustinContext.getCurrentContext().getCompanyId());

            switch (aSpecType)
            {
                case FILE_SPEC:
                    mutSpec.setType(SpecTypeEnum.FILE_SPEC_ENUM.db);
                    // The file type is stored as a spec attribute rather than as part of the spec
                    // type.
                    mutSpec.setAttributeValue(SpecAttributeEnum.FILE_TYPE_ENUM.db, convertFileTypeEnumToInternalType(fileType));

                    newSpec = new FileSpecImpl(ctx, mutSpec);
                    break;

                case PRIMARY_SPEC:
                    mutSpec.setType(SpecTypeEnum.PRIMARY_SPEC_ENUM.db);

                    newSpec = new PrimarySpecImpl(ctx, mutSpec);
                    break;

                case SECONDARY_SPEC:
                    mutSpec.setType(SpecTypeEnum.SECONDARY_SPEC_ENUM.db);

                    newSpec = new SecondarySpecImpl(ctx, mutSpec);
                    break;

                case DESTINATION_SPEC:
                    // The API destination spec corresponds to the internal MKT type, the same
                    // mapping used by convertSpecTypeEnumToInternalType.
                    mutSpec.setType(SpecTypeEnum.MKT_SPEC_ENUM.db);

                    newSpec = new DestinationSpecImpl(ctx, mutSpec);
                    break;

                case LOOKUP_SPEC:
                    mutSpec.setType(SpecTypeEnum.LKP_SPEC_ENUM.db);

                    newSpec = new LookupSpecImpl(ctx, mutSpec);
                    break;

                case SCRIPT_INPUT_SPEC:
                    mutSpec.setType(SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM.db);

                    newSpec = new ScriptInputSpecImpl(ctx, mutSpec);
                    break;

                case SUB_SPEC:
                    mutSpec.setType(SpecTypeEnum.SUB_SPEC_ENUM.db);

                    newSpec = new SubSpecImpl(ctx, mutSpec);
                    break;

                default:
                    break;
            }
        }
        catch (AustinException ae) 
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return newSpec;
    }

    public Collection<SpecMap> getSpecMaps()
    {
        Collection<SpecMap> specMaps = new ArrayList<SpecMap>();
        ISpecMap internalSpecMap = null;

        SpecMap specMapImpl = null;
        try 
        {
            // Spec map ids come back as strings and are parsed to ints; a non-numeric id would
            // throw NumberFormatException, which the catch below does not handle.
            Collection<String> specMapIdList = catMgr.getAllSpecMapIds();
            for (String id : specMapIdList)
            {
                specMapImpl = new SpecMapImpl(getContext(), catMgr.getSpecMapById(Integer.valueOf(id).intValue()));
                specMaps.add(specMapImpl);
            }
        }
        catch (AustinException ae) 
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }
        return specMaps;
    }

    public SpecMap getSpecMap(String specMapName)
    {
        // Returns null when no spec map has this name; only the lookup sits inside the try.
        APIUtils.checkParameterForNullOrEmpty(specMapName, "specMapName");
        ISpecMap iSpecMap = null;

        try
        {
            iSpecMap = catMgr.getSpecMapByName(specMapName);
            if (iSpecMap == null)
            {
                return null;
            }
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return new SpecMapImpl(getContext(), iSpecMap);
    }

    public SpecMap createSpecMap(String specMapName, SpecMap.Type specMapType, String sourceObjectName, String destinationObjectName)
    {
        APIUtils.checkParameterForNullOrEmpty(specMapName, "specMapName");
        APIUtils.checkParameterForNull(specMapType, "specMapType");
        APIUtils.checkParameterForNullOrEmpty(sourceObjectName, "sourceObjectName");
        APIUtils.checkParameterForNullOrEmpty(destinationObjectName, "destinationObjectName");
        checkAccess(SystemWideAccessPrivilege.SPEC_MODIFY_SPEC_MAP);

        AustinContext ctx = AustinContext.getCurrentContext();

        Object o = null;
        Object o1 = null;

        SpecMap newSpecMap = null;

        try
        {	
            // The map type decides whether the source and destination names are looked up as specs
            // (within the current company) or as catalogs. For example, FILESPEC_TO_CATALOG_MAP
            // resolves the source as a spec and the destination as a catalog.
            switch (specMapType)
            {
                case FILESPEC_TO_CATALOGSPEC_MAP:
                case CATALOGSPEC_TO_DESTINATIONSPEC_MAP:
                    o = ctx.getCatalogMgr().getSpecByName(sourceObjectName, ctx.getCompanyId());
                    o1 = ctx.getCatalogMgr().getSpecByName(destinationObjectName, ctx.getCompanyId());
                    break;

                case FILESPEC_TO_CATALOG_MAP:
                    o = ctx.getCatalogMgr().getSpecByName(sourceObjectName, ctx.getCompanyId());
                    o1 = ctx.getCatalogMgr().getCatalogByName(destinationObjectName);
                    break;	

                case CATALOG_TO_DESTINATIONSPEC_MAP:
                    o = ctx.getCatalogMgr().getCatalogByName(sourceObjectName);
                    o1 = ctx.getCatalogMgr().getSpecByName(destinationObjectName, ctx.getCompanyId());
                    break;	

                case CATALOG_TO_CATALOG_MAP:	
                    o = ctx.getCatalogMgr().getCatalogByName(sourceObjectName);
                    o1 = ctx.getCatalogMgr().getCatalogByName(destinationObjectName);
                    break;	

                default:
                    break;
            }

            // An unmatched map type leaves both objects null, so it ends up here with the
            // source-not-found error.
            if(o == null)
            {
                throw new PIMInternalException(ctx.getMessage(ResourceList.JAVAAPI_ERROR_SOURCE_OBJECT_WITH_GIVEN_NAME_NOT_FOUND));
            }

            if(o1 == null)
            {
                throw new PIMInternalException(ctx.getMessage(ResourceList.JAVAAPI_ERROR_DESTINATION_OBJECT_WITH_GIVEN_NAME_NOT_FOUND));
            }

            String internalSpecMapType = convertAPISpecMapTypeToInternalType(specMapType);

            // Both resolved objects, spec or catalog, are passed in as ISpecDriven.
            ISpecMap iSpecmap = ctx.getCatalogMgr().newSpecMap(internalSpecMapType, (ISpecDriven)o, (ISpecDriven)o1);
            iSpecmap.setName(specMapName);

            newSpecMap = new SpecMapImpl(getContext(), iSpecmap);
        }
        catch (AustinException ae)
        {
            throw new PIMInternalException(ctx.getMessage(ResourceList.JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR), ae);
        }

        return newSpecMap;
    }

    public String getManagerName()
    {
        // Returns the name of the SpecManager interface, not of this implementation class.
        return SpecManager.class.getName();
    }

    @Override
    public PIMObject getByID(int id)
    {		
        // No null check is needed here, because getSpecImplObj returns null for a null spec.
        return (PIMObject)getSpecImplObj(getContext(), catMgr.getSpecById(id));	
    }

    // Wraps an internal spec in the API implementation class matching its spec type
    public static Spec getSpecImplObj(DefaultContextImpl ctx, ISpec spec)
    {	
        // Returns null when spec is null; a spec whose type matches none of the checks below is
        // wrapped in the generic SpecImpl.
        Spec result = null;

        if (spec != null)
        {
            SpecTypeEnum type = spec.getSpecType();
            if(type == SpecTypeEnum.PRIMARY_SPEC_ENUM)
            {
                result = new PrimarySpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.SECONDARY_SPEC_ENUM)
            {
                result = new SecondarySpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.LKP_SPEC_ENUM)
            {
                result = new LookupSpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.SUB_SPEC_ENUM)
            {
                result = new SubSpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.FILE_SPEC_ENUM)
            {
                result = new FileSpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.MKT_SPEC_ENUM)
            {
                result = new DestinationSpecImpl(ctx, spec);
            }
            else if (type == SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM)
            {
                result = new ScriptInputSpecImpl(ctx, spec);
            }
            else 
            {
                result = new SpecImpl(ctx, spec);
            }
        }
        return result;
    }

    @Override
    public String toString()
    {
        // For example, this gives the implementation class name, then the interface name in
        // brackets, then a newline.
        return new StringBuilder().append(SpecManagerImpl.class.getName()).append("[").append(getManagerName()).append("]").append("\n").toString();
    }

    /**
     * Maps API spec types to internal ones: DESTINATION_SPEC becomes MKT and LOOKUP_SPEC becomes
     * LKP. An unmatched type gives null, which getSpecs checks for.
     */
    private SpecTypeEnum convertSpecTypeEnumToInternalType(Spec.Type type)
    {
        SpecTypeEnum internalType = null;

        switch (type)
        {
            case FILE_SPEC:
                internalType = SpecTypeEnum.FILE_SPEC_ENUM;
                break;

            case PRIMARY_SPEC:
                internalType = SpecTypeEnum.PRIMARY_SPEC_ENUM;
                break;

            case SECONDARY_SPEC:
                internalType = SpecTypeEnum.SECONDARY_SPEC_ENUM;
                break;

            case DESTINATION_SPEC:
                internalType = SpecTypeEnum.MKT_SPEC_ENUM;
                break;

            case LOOKUP_SPEC:
                internalType = SpecTypeEnum.LKP_SPEC_ENUM;
                break;

            case SCRIPT_INPUT_SPEC:
                internalType = SpecTypeEnum.SCRIPT_INPUT_SPEC_ENUM;
                break;

            case SUB_SPEC:
                internalType = SpecTypeEnum.SUB_SPEC_ENUM;
                break;

            default:
                break;
        }

        return internalType;
    }

    /**
     * Converts the API file type into the internal value that is stored as the FILE_TYPE
     * attribute; a null fileType would throw at the switch, which is why createFileSpec checks it
     * first.
     */
    private String convertFileTypeEnumToInternalType(FileSpec.FileType fileType)
    {
        String internalFileType = "";

        switch (fileType)
        {
            case DELIMITED:
                internalFileType = SpecFileTypeEnum.DELIMITED_ENUM.db;
                break;

            case TAB_DELIMITED:	
                internalFileType = SpecFileTypeEnum.TAB_DELIMITED_ENUM.db;
                break;

            case CSV:	
                internalFileType = SpecFileTypeEnum.CSV_ENUM.db;
                break;

            case FIXEDWIDTH:	
                internalFileType = SpecFileTypeEnum.FIXEDWIDTH_ENUM.db;
                break;

            case XML:
                internalFileType = SpecFileTypeEnum.XML_ENUM.db;
                break;

            case GENERATED_DURING_FEED:
                internalFileType = SpecFileTypeEnum.GENERATED_DURING_FEED_ENUM.db;
                break;

            default:
                break;
        }

        return internalFileType;
    }

    /**
     * Converts the API map type into the internal string that newSpecMap takes; the
     * destination-spec variants map to the internal MARKET types.
     */
    private String convertAPISpecMapTypeToInternalType(SpecMap.Type type)
    {
        String internalType = "";

        switch (type)
        {
            case FILESPEC_TO_CATALOGSPEC_MAP:
                internalType = SpecMapType.FILE_SPEC_CATALOG_SPEC_MAP_ENUM.db;
                break;

            case CATALOGSPEC_TO_DESTINATIONSPEC_MAP:
                internalType = SpecMapType.CATALOG_SPEC_MARKET_SPEC_MAP_ENUM.db;
                break;

            case FILESPEC_TO_CATALOG_MAP:
                internalType = SpecMapType.FILE_SPEC_CATALOG_MAP_ENUM.db;
                break;

            case CATALOG_TO_DESTINATIONSPEC_MAP:
                internalType = SpecMapType.CATALOG_MARKET_SPEC_MAP_ENUM.db;
                break;

            case CATALOG_TO_CATALOG_MAP:
                internalType = SpecMapType.CATALOG_CATALOG_MAP_ENUM.db;
                break;

            default:
                break;
        }

        return internalType;
    }
}
