package com.ibm.bidiTools.bdlayout;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiTransform;

/**
 * Stand-in for the bidi layout engine's text: a string in a given layout, which transform turns
 * into the same text in another layout. The work is handed on to ICU4J's BidiTransform (reordering,
 * mirroring) and ArabicShaping (numerals and letter shapes).
 */
public class BidiText {
    private final BidiFlagSet flags;
    private final String text;

    public BidiText(BidiFlagSet flags, String text) {
        this.flags = flags;
        this.text = text;
    }

    public BidiText transform(BidiFlagSet dest) {
        BidiFlag[] in = flags.flags;
        BidiFlag[] out = dest.flags;
        boolean reorder = in[BidiFlag.TYPE] != out[BidiFlag.TYPE];
        BidiTransform.Mirroring mirroring = in[BidiFlag.SWAP] != out[BidiFlag.SWAP]
                || (reorder && out[BidiFlag.SWAP] == BidiFlag.SWAP_YES) ? BidiTransform.Mirroring.ON : BidiTransform.Mirroring.OFF;
        int shaping = 0;
        if (in[BidiFlag.NUMERALS] != out[BidiFlag.NUMERALS]) {
            shaping |= out[BidiFlag.NUMERALS] == BidiFlag.NUMERALS_NOMINAL ? ArabicShaping.DIGITS_AN2EN
                    : out[BidiFlag.NUMERALS] == BidiFlag.NUMERALS_NATIONAL ? ArabicShaping.DIGITS_EN2AN
                    : ArabicShaping.DIGITS_EN2AN_INIT_LR;
        }
        if (in[BidiFlag.TEXT] != out[BidiFlag.TEXT]) {
            shaping |= out[BidiFlag.TEXT] == BidiFlag.TEXT_NOMINAL ? ArabicShaping.LETTERS_UNSHAPE : ArabicShaping.LETTERS_SHAPE;
        }
        String result = new BidiTransform().transform(text, level(in[BidiFlag.ORIENTATION]), order(in[BidiFlag.TYPE]),
                level(out[BidiFlag.ORIENTATION]), order(out[BidiFlag.TYPE]), mirroring, shaping);
        return new BidiText(dest, result);
    }

    private static BidiTransform.Order order(BidiFlag type) {
        return type == BidiFlag.TYPE_VISUAL ? BidiTransform.Order.VISUAL : BidiTransform.Order.LOGICAL;
    }

    private static byte level(BidiFlag orientation) {
        return orientation == BidiFlag.ORIENTATION_RTL ? Bidi.RTL
                : orientation == BidiFlag.ORIENTATION_CONTEXT_LTR ? Bidi.LEVEL_DEFAULT_LTR
                : orientation == BidiFlag.ORIENTATION_CONTEXT_RTL ? Bidi.LEVEL_DEFAULT_RTL : Bidi.LTR;
    }

    public String toString() {
        return text;
    }
}
