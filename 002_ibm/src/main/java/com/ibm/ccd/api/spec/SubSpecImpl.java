/*
 * Exposes a spec as the public SubSpec type with no behavior of its own; each of its three
 * constructors passes its arguments to the matching SpecImpl constructor.
 */
package com.ibm.ccd.api.spec;

import com.ibm.ccd.api.context.DefaultContextImpl;
import com.ibm.ccd.element.interfaces.IMutableSpec;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.pim.spec.SubSpec;

public class SubSpecImpl extends SpecImpl implements SubSpec {

    public static final String copyright = "Licensed Material - Property of Example Corp , 5725-E59. Copyright Example Corp. 2000, 2010 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    /**
     * Builds the sub spec from a spec id and leaves it to SpecImpl to resolve the id.
     */
    public SubSpecImpl(DefaultContextImpl context, int id) {
        super(context, id);
    }

    public SubSpecImpl(DefaultContextImpl context, ISpec spec) {
        super(context, spec);
    }

    public SubSpecImpl(DefaultContextImpl context, IMutableSpec spec) {
        super(context, spec);
    }

}
