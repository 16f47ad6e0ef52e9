// Stand-in for the product server core: ScriptOperationsImport, the script operations that make an
// import or an export (not stored until their insert), naming their parts by name.
package com.ibm.ccd.common.script;

import com.ibm.ccd.common.austinBeans.DataSourceBean;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.DataSourceEnum;
import com.ibm.ccd.common.enums.gen.ItmFeedSemanticsEnum;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.gendb.GenAppReqRequestTable;
import com.ibm.ccd.common.gendb.GenCtgSynSyndication;
import com.ibm.ccd.common.gendb.GenSecObgObjectGroupTable;
import com.ibm.ccd.connectivity.common.Distribution;
import com.ibm.ccd.connectivity.common.DistributionGroup;
import com.ibm.ccd.connectivity.common.Feed;
import com.ibm.ccd.connectivity.common.Syndication;
import com.ibm.ccd.content.interfaces.ICatalogMgr;
import com.ibm.ccd.content.interfaces.ISelection;
import com.ibm.ccd.element.interfaces.ISpec;

import java.util.HashMap;
import java.util.function.ToIntFunction;

public class ScriptOperationsImport {

    private static <T> T named(T found, String what, String name) {
        if (found == null) {
            throw new AustinException("No " + what + " " + name);
        }
        return found;
    }

    private static int specMapId(ICatalogMgr mgr, String name) {
        return name == null ? -1 : named(mgr.getSpecMapByName(name), "spec map", name).getId();
    }

    /** The ids of names each ended by "|" ("A|B|" gives "3|7"). */
    private static String ids(String names, ToIntFunction<String> id) {
        StringBuilder ids = new StringBuilder();
        for (String name : names.split("\\|")) {
            if (!name.isEmpty()) {
                ids.append(ids.length() == 0 ? "" : "|").append(id.applyAsInt(name));
            }
        }
        return ids.toString();
    }

    /**
     * A new import of items into a catalog or of categories into a hierarchy (the other null):
     * optional arguments sCharsetName, sImportSemantic (ItmFeedSemanticsEnum db, default update)
     * and sApproverUserName.
     */
    public static Feed createImport(String name, String feedType, String dataSourceName, String fileSpecName, String catalogName,
                                    String specMapName, String hierarchyName, String scriptPath, String acgName,
                                    HashMap optionalArgs, boolean unused) {
        AustinContext ctx = AustinContext.getCurrentContext();
        ICatalogMgr mgr = ctx.getCatalogMgr();
        int companyId = ctx.getCompanyId();
        HashMap<?, ?> args = optionalArgs == null ? new HashMap<Object, Object>() : optionalArgs;
        DataSourceBean source = named(Database.get().first(DataSourceBean.class,
                d -> d.getCompanyId() == companyId && dataSourceName.equals(d.get(DataSourceEnum.SOURCE_NAME_ENUM.db))), "data source", dataSourceName);
        ISpec fileSpec = named(mgr.getSpecByName(fileSpecName, companyId), "file spec", fileSpecName);
        int catalogId = catalogName == null ? -1 : named(mgr.getCatalogByName(catalogName), "catalog", catalogName).getId();
        int treeId = hierarchyName == null ? -1 : named(mgr.getCategoryTreeByName(hierarchyName), "hierarchy", hierarchyName).getId();
        int acgId = acgName == null ? ctx.getSecurityContext().getDefaultObjectGroupId()
                : named(GenSecObgObjectGroupTable.getByName(null, acgName, companyId), "access control group", acgName).getId();
        String semantics = args.get("sImportSemantic") == null ? ItmFeedSemanticsEnum.FEED_UPDATE_ENUM.db : (String) args.get("sImportSemantic");
        return new Feed(name, feedType, source.sourceId, fileSpec.getId(), catalogId, treeId, specMapId(mgr, specMapName), scriptPath,
                acgId, (String) args.get("sCharsetName"), semantics, GenAppReqRequestTable.insert(companyId, (String) args.get("sApproverUserName")));
    }

    /**
     * A new export of a catalog through a destination spec and a spec map: optional arguments
     * synType (SyndicationTypeEnum db), charsetName, approverUserName, distributionName and
     * distributionGroupName (names each ended by "|") and selectionName.
     */
    public static Syndication createExport(String destSpecName, String catalogName, String specMapName, String scriptPath, String name,
                                           HashMap optionalArgs, int firstVersionId, int secondVersionId, boolean unused) {
        AustinContext ctx = AustinContext.getCurrentContext();
        ICatalogMgr mgr = ctx.getCatalogMgr();
        int companyId = ctx.getCompanyId();
        HashMap<?, ?> args = optionalArgs == null ? new HashMap<Object, Object>() : optionalArgs;
        String distributionName = (String) args.get("distributionName");
        String groupName = (String) args.get("distributionGroupName");
        String selectionName = (String) args.get("selectionName");
        ISelection selection = selectionName == null ? null : named(mgr.getSelectionByName(selectionName), "selection", selectionName);
        return new Syndication(new GenCtgSynSyndication(Database.get().newId(), companyId, name, (String) args.get("synType"),
                named(mgr.getCatalogByName(catalogName), "catalog", catalogName).getId(), selection == null ? -1 : selection.getId(),
                named(mgr.getSpecByName(destSpecName, companyId), "spec", destSpecName).getId(), specMapId(mgr, specMapName), scriptPath,
                (String) args.get("charsetName"),
                distributionName == null ? null : ids(distributionName, n -> named(Distribution.getByName(n), "distribution", n).getDistributionId()),
                groupName == null ? null : ids(groupName, n -> named(DistributionGroup.getByName(n), "distribution group", n).getDistributionGroupId()),
                firstVersionId, secondVersionId, GenAppReqRequestTable.insert(companyId, (String) args.get("approverUserName"))));
    }
}
