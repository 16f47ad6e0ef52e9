package com.ibm.pim.services.objects;

/**
 * DTO for a Collaboration Area.
 *
 * A Collaboration Area is a standard kind of container, so nothing beyond the superclass is needed.
 */
public class CollaborationArea extends Container
{
}
