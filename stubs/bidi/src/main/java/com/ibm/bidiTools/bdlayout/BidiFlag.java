package com.ibm.bidiTools.bdlayout;

/**
 * Stand-in for the bidi layout engine's layout flag: one value of one layout attribute (type of
 * text, orientation, symmetric swapping, numeral shapes, text shapes).
 */
public final class BidiFlag {
    static final int TYPE = 0;
    static final int ORIENTATION = 1;
    static final int SWAP = 2;
    static final int NUMERALS = 3;
    static final int TEXT = 4;

    public static final BidiFlag TYPE_IMPLICIT = new BidiFlag(TYPE);
    public static final BidiFlag TYPE_VISUAL = new BidiFlag(TYPE);
    public static final BidiFlag ORIENTATION_LTR = new BidiFlag(ORIENTATION);
    public static final BidiFlag ORIENTATION_RTL = new BidiFlag(ORIENTATION);
    public static final BidiFlag ORIENTATION_CONTEXT_LTR = new BidiFlag(ORIENTATION);
    public static final BidiFlag ORIENTATION_CONTEXT_RTL = new BidiFlag(ORIENTATION);
    public static final BidiFlag SWAP_YES = new BidiFlag(SWAP);
    public static final BidiFlag SWAP_NO = new BidiFlag(SWAP);
    public static final BidiFlag NUMERALS_NOMINAL = new BidiFlag(NUMERALS);
    public static final BidiFlag NUMERALS_NATIONAL = new BidiFlag(NUMERALS);
    public static final BidiFlag NUMERALS_CONTEXTUAL = new BidiFlag(NUMERALS);
    public static final BidiFlag TEXT_NOMINAL = new BidiFlag(TEXT);
    public static final BidiFlag TEXT_SHAPED = new BidiFlag(TEXT);
    public static final BidiFlag TEXT_INITIAL = new BidiFlag(TEXT);
    public static final BidiFlag TEXT_MIDDLE = new BidiFlag(TEXT);
    public static final BidiFlag TEXT_FINAL = new BidiFlag(TEXT);
    public static final BidiFlag TEXT_ISOLATED = new BidiFlag(TEXT);

    final int attribute;

    private BidiFlag(int attribute) {
        this.attribute = attribute;
    }
}
