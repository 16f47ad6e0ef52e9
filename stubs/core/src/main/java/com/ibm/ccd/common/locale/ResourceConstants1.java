// Stand-in for the product server core: a second part of its message catalogue.
package com.ibm.ccd.common.locale;

import com.ibm.ccd.common.resource.ErrorResource;

public class ResourceConstants1 {
    public static final ErrorResource JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH = new ErrorResource("JAVAAPI_ERROR_ATTRIBUTE_OWNER_MISMATCH", "Attribute owner mismatch");
    public static final ErrorResource JAVAAPI_ERROR_CANT_CHANGE_RUNTIME_TYPE = new ErrorResource("JAVAAPI_ERROR_CANT_CHANGE_RUNTIME_TYPE", "Cant change runtime type");
    public static final ErrorResource JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE = new ErrorResource("JAVAAPI_ERROR_COLLECTION_CANNOT_CONTAIN_OBJECT_TYPE", "Collection cannot contain object type");
    public static final ErrorResource JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES = new ErrorResource("JAVAAPI_ERROR_COLLECTION_DOES_NOT_SUPPORT_NULL_ENTRIES", "Collection does not support null entries");
    public static final ErrorResource JAVAAPI_ERROR_COLLECTION_MUST_BE_PIMCOLLECTION = new ErrorResource("JAVAAPI_ERROR_COLLECTION_MUST_BE_PIMCOLLECTION", "Collection must be pimcollection");
    public static final ErrorResource JAVAAPI_ERROR_RUNTIME_TYPE_NOT_SUPERTYPE = new ErrorResource("JAVAAPI_ERROR_RUNTIME_TYPE_NOT_SUPERTYPE", "Runtime type not supertype");
    public static final ErrorResource JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR = new ErrorResource("JAVAAPI_ERROR_UNEXPECTED_INTERNAL_ERROR", "Unexpected internal error: {0}");
}
