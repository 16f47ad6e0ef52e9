// Stand-in for the product server core: BaseObject, part of the element layer (containers, entries, specs, nodes, validation).
package com.ibm.ccd.element.common;

public class BaseObject {
    public enum ObjectType { User, Selection }
    public enum MappingNameSpace { UserToOrgMap }
}
