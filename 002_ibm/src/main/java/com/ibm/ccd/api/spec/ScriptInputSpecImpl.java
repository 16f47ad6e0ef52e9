package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.spec.ScriptInputSpec;

/**
 * <code>ScriptInputSpecImpl</code> is the custom implementation of <code>ScriptInputSpec</code> to support
 * various functionalities on Script Input Specs. All the methods of <code>ScriptInputSpec</code> are to be implemented
 */
public class ScriptInputSpecImpl extends SpecImpl implements ScriptInputSpec
{

	/**
	 * Each constructor passes straight to SpecImpl, which keeps the wrapped spec in m_spec; the
	 * IMutableSpec form marks it mutable, the other two start read-only.
	 */
	public ScriptInputSpecImpl( DefaultContextImpl context, int OBJECT_ID ) {
		super( context, OBJECT_ID );
	}
	public ScriptInputSpecImpl( DefaultContextImpl context, ISpec iSpec ) {
		super( context, iSpec );
	}
	public ScriptInputSpecImpl( DefaultContextImpl context, IMutableSpec iMutableSpec ) {
		super( context, iMutableSpec );
	}

}
