package com.ibm.ccd.api.collaboration;

/**
 * An occurrence of a collaboration category in a step of a category collaboration area.
 */
class CollaborationCategoryOccurrenceImpl {
}
