package com.ibm.pim.services.objects;

/**
 * Empty placeholder type for the document operations. It has no fields or methods yet.
 */
public class Document
{
}
