// Stand-in for the product server core: a spec map of a company. It maps nodes of its source (a file
// spec, a catalog or a primary spec) to nodes of its destination (a catalog, a primary or a
// destination spec), one source node to each destination node; a catalog stands for its spec. toDB
// stores it in the Database (a new one gets its id); the catalog manager hands out working copies.
package com.ibm.ccd.content.common;

import com.ibm.ccd.common.db.Database;
import com.ibm.ccd.common.enums.gen.SpecMapType;
import com.ibm.ccd.common.util.TwoWayMap;
import com.ibm.ccd.content.interfaces.ISpecMap;
import com.ibm.ccd.element.common.CategorySpecAttrib;
import com.ibm.ccd.element.common.MutableSpec;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.element.interfaces.ISpecDriven;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class SpecMap implements ISpecMap, Serializable {
    private int id = -1;
    private final int companyId;
    private String name;
    private final String type;
    private final int srcId;
    private final int dstId;
    /** Source node id by destination node id. */
    private final LinkedHashMap<Integer, Integer> mappings = new LinkedHashMap<Integer, Integer>();

    SpecMap(int companyId, String type, ISpecDriven source, ISpecDriven destination) {
        this.companyId = companyId;
        this.type = type;
        this.srcId = source.getId();
        this.dstId = destination.getId();
    }

    /** A working copy of a stored map. */
    SpecMap copy() {
        SpecMap copy = new SpecMap(companyId, type, object(srcId), object(dstId));
        copy.id = id;
        copy.name = name;
        copy.mappings.putAll(mappings);
        return copy;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The type (SpecMapType db). */
    public String getType() {
        return type;
    }

    public SpecMapType getMapType() {
        return SpecMapType.getEnumFromDbName(type);
    }

    public int getVersionId() {
        return 0;
    }

    private static ISpecDriven object(int id) {
        MutableSpec spec = Database.get().table(MutableSpec.class).get(id);
        return spec != null ? spec : Database.get().table(Catalog.class).get(id);
    }

    public ISpecDriven getSrcObject() {
        return object(srcId);
    }

    public ISpecDriven getDstObject() {
        return object(dstId);
    }

    public String getSrcObjectName() {
        return getSrcObject().getName();
    }

    public String getDstObjectName() {
        return getDstObject().getName();
    }

    /** The spec of the source or destination (a catalog's spec for a catalog). */
    public static ISpec spec(ISpecDriven object) {
        return object instanceof Catalog ? ((Catalog) object).getSpec() : (ISpec) object;
    }

    private static ArrayList<CategorySpecAttrib> nodes(ISpecDriven object) {
        ArrayList<CategorySpecAttrib> nodes = new ArrayList<CategorySpecAttrib>();
        for (INode node : spec(object).getOrderedNodeList()) {
            if (!node.isRoot()) {
                nodes.add(new CategorySpecAttrib(node.getId()));
            }
        }
        return nodes;
    }

    public ArrayList<CategorySpecAttrib> getOrderedSrcObjectNodes(boolean unused) {
        return nodes(getSrcObject());
    }

    public ArrayList<CategorySpecAttrib> getOrderedDstObjectNodes(boolean unused) {
        return nodes(getDstObject());
    }

    /** Maps a source node to a destination node (the object ids are those of this map). */
    public void addMapping(Object srcObjectId, int srcNodeId, Object dstObjectId, int dstNodeId) {
        mappings.put(dstNodeId, srcNodeId);
    }

    /** Source node id by destination node id. */
    public Map<Integer, Integer> getMappings() {
        return mappings;
    }

    /** The mappings as "destination id|node id" to "source id|node id". */
    public TwoWayMap getAttributeMap() {
        TwoWayMap map = new TwoWayMap();
        for (Map.Entry<Integer, Integer> e : mappings.entrySet()) {
            map.put(dstId + "|" + e.getKey(), srcId + "|" + e.getValue());
        }
        return map;
    }

    /** 0 stores a new map, 2 its changes, 1 deletes it; gives 1 when done. */
    public int toDB(int mode) {
        Database db = Database.get();
        if (mode == 1) {
            return db.table(SpecMap.class).remove(id) != null ? 1 : 0;
        }
        if (id < 0) {
            id = db.newId();
        }
        db.put(SpecMap.class, id, this);
        return 1;
    }
}
