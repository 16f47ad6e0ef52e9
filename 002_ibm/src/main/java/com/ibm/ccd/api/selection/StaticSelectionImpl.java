/*
 * Abstract base for static selections; its constructor only passes the context and id on to
 * SelectionImpl.
 */
package com.ibm.ccd.api.selection;

import com.ibm.pim.context.Context;
import com.ibm.pim.selection.StaticSelection;

public abstract class StaticSelectionImpl extends SelectionImpl implements StaticSelection{
	public StaticSelectionImpl(Context context, int id) {
		super(context, id);
	}//StaticSelectionImpl
	

}//StaticSelectionImpl
