// Stand-in for the product server core: a container of entries (a catalog or a hierarchy).
package com.ibm.ccd.element.interfaces;

import com.ibm.ccd.common.enums.gen.ContainerAttributeEnum;
import com.ibm.ccd.common.enums.gen.ContainerTypeEnum;
import com.ibm.ccd.common.interpreter.engine.Script;
import com.ibm.ccd.element.common.EntryPopulator;
import com.ibm.ccd.element.common.EntryValidator;
import com.ibm.ccd.element.common.ProcessingOptions;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;

public interface IContainer extends ISpecDriven {

    int getId();

    String getName();

    /** The session kind of the container (SessionBeanEnum db). */
    String getType();

    ContainerTypeEnum getContainerType();

    int getObjectGroupId();

    INode getDisplayAttribute();

    boolean isCollaborationArea();

    ICollaborationArea[] getCollaborationAreas();

    IEntry getEntryById(Integer id);

    IEntry getEntryByPrimaryKey(String primaryKey);

    int[] getEntryIds();

    IEntrySet getEntrySet(int[] ids);

    void setAttributeValue(String name, String value);

    Script getScript(ContainerAttributeEnum attribute);

    String getScriptDirectory(ContainerAttributeEnum attribute);

    Script getEntryBuildScript();

    void setEntryBuildScript(String path);

    ProcessingOptions getValidateOptions();

    void setValidateOptions(ProcessingOptions options);

    EntryPopulator getEntryPopulator();

    EntryValidator getEntryValidator();

    IAttrGroup getUserDefinedCoreAttributeGroup();
}
