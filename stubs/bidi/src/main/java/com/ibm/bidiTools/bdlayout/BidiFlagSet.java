package com.ibm.bidiTools.bdlayout;

/**
 * Stand-in for the bidi layout engine's flag set: a full text layout, one flag per attribute. The
 * default layout is implicit, left-to-right, swapping, nominal numerals and nominal text shapes.
 */
public class BidiFlagSet {
    final BidiFlag[] flags = {BidiFlag.TYPE_IMPLICIT, BidiFlag.ORIENTATION_LTR, BidiFlag.SWAP_YES,
            BidiFlag.NUMERALS_NOMINAL, BidiFlag.TEXT_NOMINAL};

    public BidiFlagSet() {
    }

    /** The default layout with each given flag in place of the default of its attribute. */
    public BidiFlagSet(BidiFlag f1, BidiFlag f2, BidiFlag f3, BidiFlag f4, BidiFlag f5) {
        for (BidiFlag f : new BidiFlag[] {f1, f2, f3, f4, f5}) {
            flags[f.attribute] = f;
        }
    }
}
