// Stand-in for the product server core: TwoWayMap, a map of texts (the stand-in reads it one way).
package com.ibm.ccd.common.util;

import java.util.LinkedHashMap;

public class TwoWayMap extends LinkedHashMap<String, String> {
}
