package com.ibm.ccd.api.integration;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.locale.ResourceList;

/** Provides utility methods related to content management systems.
 */
public class CMSUtils {

    /** Characters that are not allowed in asset names. */
    public static final String DEFAULT_EXCLUDE_CHARS = "[]{}:\\/\"'#@<>,*|";
    
    /** Default Characters that should not be used in URL data, in addition to DEFAULT_EXCLUDE_CHARS */
    public static final String FILENAME_EXCLUDE_CHARS = "!@$%^&()=+";
    
    
    /*---------------------------------------------------------------------------------------------------------------+
    | Methods                                                                                                        |
    +---------------------------------------------------------------------------------------------------------------*/

    /** Replace string sMatch within input string sTxt with string sReplace.
     *
     *  @param sTxt the text in which the string will be replaced
     *  @param sMatch the text to replace
     *  @param sReplace the text to replace sMatch with
     *  
     *  @return the text
     */
    public static String replaceString (String sTxt, String sMatch, String sReplace) {

        // check input
        if (sReplace == null) {
            // A null replacement is treated as deletion of every match.
            sReplace = "";
        }
        // An empty match would loop forever below, and replacing a string with itself changes
        // nothing, so both return the input untouched.
        if (sMatch == null || "".equals(sMatch) || sMatch.equals(sReplace)) {
            return sTxt;
        }
        // Null text yields "" rather than null; this check comes after the match check, so a null
        // sMatch still returns a null sTxt unchanged.
        if (sTxt == null || sTxt.equals("")) {
            return "";
        }
        
        int iStart = 0; // Start position of text to search for occurrances of sMatch
        int iEnd = sTxt.indexOf(sMatch); // Char position of next occurance of sMatch
        // With no match the original instance is returned without copying.
        if (iEnd < 0)   {
            return sTxt;
        }
        // Sized to the input length as a starting capacity; the buffer grows if the replacement is
        // longer.
        StringBuffer sb = new StringBuffer(sTxt.length());
        do {
            sb.append(sTxt.substring(iStart, iEnd));
            sb.append(sReplace);
            // Searching resumes after the inserted match, so matches never overlap and replacement
            // text is never rescanned; replacing "aa" with "b" in "aaa" gives "ba".
            iStart = iEnd + sMatch.length();
            iEnd = sTxt.indexOf(sMatch, iStart);
        } while (iEnd >= 0);
        sb.append(sTxt.substring(iStart));

        return sb.toString();
    }

    /**
     *  Just like escapeForJS(txt,false)
     * 
     *  @param txt
     *  @return the escaped string
     */
  	public static String escapeForJS(String txt) {
  		return escapeForJS(txt, false);
   	}
    /** JavaScript strings cannot span newlines, so newlines must be substituted.
     *  Optionally a CR/LF escape is substituted, otherwise only LF.
     * 
     *  @param txt the string to escape
     *  @param useDosCRLF whether to provide DOS style CR/LF
     *  @return the escaped string
     */
  	public static String escapeForJS(String txt, boolean useDosCRLF) {
		// Backslashes must be doubled first; doing it later would double the backslashes that the
		// following escapes insert.
		txt = replaceString(txt, "\\", "\\\\"); // escape backslash
		if (useDosCRLF) {
			txt = replaceString(txt, "\r", ""); // strip out CR.
			// Each LF becomes the literal characters \r\n, so the LF step below finds no raw
			// newlines left in this branch.
			txt = replaceString(txt, "\n", "\\r\\n"); // LF becomes an escaped CR + LF
		} else {
			// CR is removed in both branches, so a CRLF input ends up as a single escaped newline.
			txt = replaceString(txt, "\r", ""); // always strip out CR.
		}
		txt = replaceString(txt, "\n", "\\n"); // Substitute LF.
		txt = replaceString(txt, "'", "\\'"); // escape single-quote.
		txt = replaceString(txt, "\"", "\\\""); // escape double-quote.
		return txt;
	}

	 /** Cleans up a string so that it can be sent as the 'referredBy' parameter in a URL
	  * 
	  * @param txt the string to clean up
	  * @return the string with spaces replaced by '+'
	  */
	 public static String escapeForReferencedBy(String txt) {
	 	// Only spaces are replaced; no other URL encoding is done.
	 	txt = replaceString(txt, " ", "+");
	 
	 	return txt;
	 }

	
    /** Returns the string form of sArg if it is not empty after trimming, otherwise sDefault.
     * 
     * @param sArg String to check
     * @param sDefault value to return it the check fails
     * @return String to check
     */
    public static String checkString(Object sArg, String sDefault){
        if (sArg == null) {
            return sDefault;
        }
        // The object is converted with string concatenation and then trimmed, so "  " or an object
        // whose text is blank gives sDefault.
        return checkString(""+ sArg, sDefault, false);
    }
    
    /** Returns sArg if it is not empty, otherwise sDefault.
     * 
     * @param sArg String to check
     * @param sDefault value to return it the check fails
     * <p />
     * @param notrim just use the string as-is w/out trimming white space 
     * <p />
     * @return String to check
     */
    public static String checkString(String sArg, String sDefault, boolean notrim){
        if (sArg==null){
            return sDefault;
        }
        // With notrim set, a whitespace-only string is not empty and is returned as-is.
        if (!notrim) {sArg = sArg.trim();}  // Trim only if notrim is not set
        if (sArg.equals("")){
            return sDefault;
        }
        return sArg;
    }


	 /** Validates the string doesn't have any of the chars in DEFAULT_EXCLUDE_CHARS.
	     Particularly useful for filename (asset name) validation.
	     * @param s String to check
	     * @return boolean Whatever string is OK
	     */
	 public static boolean checkValidChars(String s){
		 return checkValidChars(s, DEFAULT_EXCLUDE_CHARS.toCharArray());
	 }
	
    /** Validates the string doesn't have any of specifed chars in sExcludeChars parameter.
      * @param s String to check
      * @param sExcludeChars String of chars not to be used
      * @return boolean Whatever string is OK
      */
    public static boolean checkValidChars(String s, String sExcludeChars){
        // sExcludeChars must not be null here, since toCharArray is called before the null check
        // in the array overload.
        return checkValidChars(s, sExcludeChars.toCharArray());
    }
    
	 /** Validates the string doesn't have any of the given excluded chars.
		 @param sTxt String to check against 
		 @param acExcludeChars array of characters to test against 
		 @return boolean Whatever string is OK
	    */
	 public static boolean checkValidChars(String sTxt, char[] acExcludeChars){
	 	boolean isOk = true;
	 	// Null input counts as invalid rather than valid.
	 	if (null == sTxt || null == acExcludeChars) { return false; }
	 	char[] acTxt = sTxt.toCharArray();
	 	char c;
	 	for(int i = 0; i< acTxt.length; i++){
		 	c = acTxt[i];
		 
		 	// Returns on the first excluded character found; an empty string passes.
		 	for(int j = 0; j< acExcludeChars.length; j++){ 
		 		if ( c == acExcludeChars[j] ) {
		 			isOk = false;
		 			return isOk;
		 		}
		 	}
	 	}     
	 	return isOk;
	 }
    

   /**
     * Builds the HTML and script that show a message in a popup window in the corner of the page.
     * @param message  The message you want displayed in the Popup Window in the corner of the screen.
     * @return String  The text to be output in the PrintWriter
     */
    public static String showResult(String message) {
        AustinContext ctx = AustinContext.getCurrentContext();

        
        String sRetStr = 
        "\n\n<div id='resultDiv' style='position: absolute; z-index:100; width:22; height:22; top:0; left:expression(document.body.clientWidth - 45); cursor:help; border:2px outset #ffffff; background-color:009900; background: buttonface; '>"
        +"\n<DIV STYLE=\"display:none;\">"
        +"\n<div id=\"useThisAsHeader\">"
        +"\n</div>"
        +"\n</DIV>"
        +"\n<script>"
        +"\nvar useThisAsResult = showResultStringA + document.getElementById('useThisAsHeader').innerHTML + showResultStringB;"
        +"\nvar resultPopup = window.createPopup();"
        +"\nvar resultPopupDoc = resultPopup.document;"
        +"\nresultPopupDoc.open('text/html', 'replace');"
        +"\nresultPopupDoc.write(useThisAsResult);"
        +"\nresultPopupDoc.close();"
        +"\nvar resultPopupBody = resultPopup.document.body;"
        +"\nresultPopupBody.style.backgroundColor = '#ffffbb';"
        +"\nresultPopupBody.style.border = '1px solid #000000';"
        +"\nresultPopupBody.style.borderRight = '2px solid #000000';" 
        +"\nresultPopupBody.style.borderBottom = '2px solid #000000';"
        +"\n</script>"
        +"\n<map title='"+ctx.getMessage(ResourceList.COMMON_INFO_CLICK_FOR_DETAILS)+"\n"+ctx.getMessage(ResourceList.COMMON_INFO_DOUBLE_CLICK_CLOSE_ALERT)+"'>"
        +"\n<table border=0 cellspacing=0 cellpadding=2 width='100%'><tr>"
        +"\n<td id='resultCell' align='center' onDblClick='resultPopup.hide(); document.getElementById(\"resultDiv\").style.visibility=\"hidden\"' onClick='showResultDiv2();'>"
        +ctx.getImageString(1860, 18, 18, 0)
        +"</td>"
        +"\n</tr></table>"
        +"\n</map>"
        +"\n<DIV STYLE=\"display:none;\">"
        +"\n<div id=\"useThisAsInner\">"
        +"\n<table id='resultContentTable' border=0 cellspacing=0 cellpadding='10' width='250'>"
        +"\n<tr><td>"
        + replaceString(message, "\n", "<br>")
        +"</td></tr></table>"
        +"\n</div>"
        +"\n</DIV>"
        +"\n</div>"
        +"\n<script>"
        +"\nvar leftt = (document.body.clientWidth - 297);"
        +"\nvar topp = 3;"
        +"\nfunction showResultDiv(){ resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; resultPopup.show(0, 0, 300, 0); var thePopupHeight = resultPopupBody.scrollHeight+28; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }"
        +"\nfunction showResultDiv2(){ resultPopupBody.innerHTML = document.getElementById('useThisAsInner').innerHTML; resultPopup.show(0, 0, 300, 0); var thePopupHeight = resultPopupBody.scrollHeight; resultPopup.hide(); resultPopup.show(leftt, topp, 250, thePopupHeight, document.body); }"
        +"\nshowResultDiv();</script>";
        return sRetStr;
    }

}
