package com.ibm.pim.dcl.configuration;

import com.ibm.pim.attribute.AttributeOwner;
import com.ibm.pim.catalog.item.Item;
import com.ibm.pim.dcl.data.FormattedChanges;
import com.ibm.pim.dcl.dispatcher.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/** A user's dispatcher, named in a processor row: keeps what it is handed. */
public class RecordingDispatcher implements Dispatcher
{
    /**
     * Static, so it holds what every instance was handed across all tests in the JVM; nothing here
     * clears it.
     */
    static final List<String> SEEN = new ArrayList<String>();

    public boolean dispatchChanges(FormattedChanges changes, AttributeOwner entry)
    {
        // The cast assumes every entry is an Item; a category entry would throw ClassCastException
        // here.
        SEEN.add(((Item) entry).getPrimaryKey() + " " + changes.getEntryType() + " " + changes.getFormattedOutput());
        return true;
    }
}
