package com.ibm.ccd.api.samplecode;

import com.ibm.ccd.api.integration.CMSUtils;

/** String helpers for the samples; replaceString is the one of CMSUtils. */
public class StringUtils extends CMSUtils {
}
