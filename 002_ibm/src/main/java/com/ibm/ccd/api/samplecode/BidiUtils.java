/*
 * Converts a string between a caller-chosen bidirectional layout, described by the nested enums,
 * and the default layout of an empty BidiFlagSet. bidiTransform first asks needBidiSupport whether
 * any option was given. If one was, it fills the missing options with defaults, turns each enum
 * into a BidiFlag through the get helpers, and lets BidiText.transform convert the text in the
 * direction set by operateType. With no options the input comes back unchanged.
 */
package com.ibm.ccd.api.samplecode;

import com.ibm.bidiTools.bdlayout.BidiFlag;
import com.ibm.bidiTools.bdlayout.BidiFlagSet;
import com.ibm.bidiTools.bdlayout.BidiText;
import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

public class BidiUtils
{
  /**
   * Type of text parameter for the bidi transform method. 
   */
  public enum BidiTypeOfText
  {
      IMPLICIT, 
      VISUAL
  }
  /**
   * Orientation parameter for the bidi transform method. 
   */
  public enum BidiOrientation
  {
    LTR,
    RTL,
    CONTEXTUAL_LTR,
    CONTEXTUAL_RTL
  }
  /**
   * Numbers shapes parameter for the bidi transform method. 
   */
  public enum BidiNumShapes
  {
    NOMINAL, 
    NATIONAL,
    CONTEXTUAL, 
    ANY
  }
  /**
   * Text shapes parameter for the bidi transform method. 
   */
  public enum BidiTextShapes
  {
    NOMINAL, 
    SHAPED,
    INITIAL,
    MIDDLE,
    FINAL,
    ISOLATED
  }
  public BidiUtils()
  {
  }
  /**
   * Returns null for null input. Example: with operateType "EXPORT" and only orientation RTL set,
   * support is enabled and the other options become IMPLICIT, swap true and NOMINAL shapes. The
   * text is then read with default flags and rewritten with the RTL flag set.
   */
  public static String bidiTransform(String srcStr, String operateType, BidiTypeOfText typeOfText,
      BidiOrientation orientation, Boolean swap, BidiNumShapes numShapes, BidiTextShapes textShapes ) throws Exception
  {
    if (srcStr == null)
      return null;
    // One non-null option is enough to trigger a transform. Every option still null then takes the
    // default assigned below, so the get helpers never receive null from this method.
    boolean needBidiSupport = needBidiSupport(numShapes, orientation, swap, textShapes, typeOfText);
    if (needBidiSupport) 
    {
      // assign default values if the values are null
      if (typeOfText == null)
        typeOfText = BidiTypeOfText.IMPLICIT;
      if (orientation == null)
        orientation = BidiOrientation.LTR;
      if (swap == null)
        swap = true;
      if (numShapes == null)
        numShapes = BidiNumShapes.NOMINAL;
      if (textShapes == null)
        textShapes = BidiTextShapes.NOMINAL;
      BidiFlagSet flag = new BidiFlagSet(getTypeOfText(typeOfText), getOrientation(orientation), getSwap(swap), getNumShapes(numShapes),
          getTextShapes(textShapes));
      BidiFlagSet defaultFlag = new BidiFlagSet();
      BidiFlagSet srcFlag = null;
      BidiFlagSet destFlag = null;
      // IMPORT reads the input in the caller's layout and produces the default layout; EXPORT
      // reads it as default and produces the caller's layout.
      if ("IMPORT".equals(operateType))
      {
        srcFlag = flag;
        destFlag = defaultFlag;
      }
      else if ("EXPORT".equals(operateType))
      {
        srcFlag = defaultFlag;
        destFlag = flag;
      }
      BidiText src = new BidiText(srcFlag, srcStr);
      BidiText dest = src.transform(destFlag);
      return dest.toString();
    }
    return srcStr;
  }
  public static boolean needBidiSupport(BidiNumShapes numShapes, BidiOrientation orientation, Boolean swap, BidiTextShapes textShapes,
      BidiTypeOfText typeOfText)
  {
    // False only when all five options are null.
    if (numShapes == null && orientation == null && swap == null && textShapes == null && typeOfText == null)
      return false;
    else
      return true;
  }
  /**
   * Each get helper maps an enum constant to its BidiFlag. A null argument matches no branch and
   * throws an Exception whose text comes from the current context's message resources.
   */
  public static BidiFlag getTypeOfText(BidiTypeOfText typeOfText) throws Exception
  {
    if (BidiTypeOfText.IMPLICIT == typeOfText)
      return BidiFlag.TYPE_IMPLICIT;
    else if (BidiTypeOfText.VISUAL == typeOfText)
      return BidiFlag.TYPE_VISUAL;
    else
      throw new Exception(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_WRONG_VALUE_OF_TYPE_OF, new Object[]
      { typeOfText }));
  }
  public static BidiFlag getOrientation(BidiOrientation orientation) throws Exception
  {
    if (BidiOrientation.LTR == orientation)
      return BidiFlag.ORIENTATION_LTR;
    else if (BidiOrientation.RTL == orientation)
      return BidiFlag.ORIENTATION_RTL;
    else if (BidiOrientation.CONTEXTUAL_LTR == orientation)
      return BidiFlag.ORIENTATION_CONTEXT_LTR;
    else if (BidiOrientation.CONTEXTUAL_RTL == orientation)
      return BidiFlag.ORIENTATION_CONTEXT_RTL;
    else
      throw new Exception(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_WRONG_VALUE_OF_ORIENTATION, new Object[]
      { orientation }));
  }
  public static BidiFlag getSwap(Boolean swap)
  {
    // Unboxing means a null Boolean throws NullPointerException here rather than a localized
    // Exception.
    if (swap)
      return BidiFlag.SWAP_YES;
    else
      return BidiFlag.SWAP_NO;
  }
  public static BidiFlag getNumShapes(BidiNumShapes numShapes) throws Exception
  {
    // ANY gives the same flag as NATIONAL.
    if (BidiNumShapes.NATIONAL == numShapes)
      return BidiFlag.NUMERALS_NATIONAL;
    else if (BidiNumShapes.NOMINAL == numShapes)
      return BidiFlag.NUMERALS_NOMINAL;
    else if (BidiNumShapes.CONTEXTUAL == numShapes)
      return BidiFlag.NUMERALS_CONTEXTUAL;
    else if (BidiNumShapes.ANY == numShapes)
      return BidiFlag.NUMERALS_NATIONAL;
    else
      throw new Exception(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_WRONG_VALUE_OF_NUM_SHAPES, new Object[]
      { numShapes }));
  }
  public static BidiFlag getTextShapes(BidiTextShapes textShapes) throws Exception
  {
    if ((BidiTextShapes.FINAL == textShapes))
      return BidiFlag.TEXT_FINAL;
    else if (BidiTextShapes.INITIAL == textShapes)
      return BidiFlag.TEXT_INITIAL;
    else if (BidiTextShapes.MIDDLE == textShapes)
      return BidiFlag.TEXT_MIDDLE;
    else if (BidiTextShapes.NOMINAL == textShapes)
      return BidiFlag.TEXT_NOMINAL;
    else if (BidiTextShapes.SHAPED == textShapes)
      return BidiFlag.TEXT_SHAPED;
    else if (BidiTextShapes.ISOLATED == textShapes)
      return BidiFlag.TEXT_ISOLATED;
    else
      throw new Exception(AustinContext.getCurrentContext().getMessage(ResourceList.JAVAAPI_ERROR_WRONG_VALUE_OF_TEXT_SHAPES, new Object[]
      { textShapes }));
  }
}
