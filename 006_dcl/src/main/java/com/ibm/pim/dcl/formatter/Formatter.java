package com.ibm.pim.dcl.formatter;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.dcl.configuration.DataChangeConfiguration;
import com.ibm.pim.dcl.data.EntryChanges;
import com.ibm.pim.dcl.data.FormattedChanges;

/**
 * A pluggable point interface for formatting <code>EntryChanges</code> into <code>FormattedChanges</code>. This interface has 2 formatting methods <br><br><b>1.</b> For delta change generation. It receives instances of
 * <code>XYZEntryChanges</code> and outputs <code>FormattedChanges</code><br><br><b>2.</b>  For full document generation. It receives instances of 
 * <code>XYZ</code> and outputs <code>FormattedChanges</code>
 */
public interface Formatter {
	/**
	 * Formats the passed instance of <code>EntryChanges</code> into <code>FormattedChanges</code>.
	 * @param entryChanges {@link EntryChanges}
	 * @param container container to retrieve properties from (null is passed if the container is the configuration).
	 * @return {@link FormattedChanges}
	 */
	public FormattedChanges formatChanges(EntryChanges entryChanges, AttributeOwner container);
	
	/**
	 * Formats the passed document into <code>FormattedChanges</code>.
	 * @param containerType the type of the container the document belongs to.
	 * @param container container to retrieve properties from (null is passed if the container is the configuration).
	 * @return {@link FormattedChanges}
	 */
	public FormattedChanges formatChanges(DataChangeConfiguration.ContainerType containerType, AttributeOwner container);
}
