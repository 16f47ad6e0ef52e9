/*
 * Splits a string at each occurrence of a literal delimiter string and keeps empty tokens.
 * currentIndex is the read position, and nextToken moves it past each delimiter. hasMoreTokens
 * stays true while that position is at most the length, so a trailing delimiter yields a final
 * empty token. The sample main prints a, b, an empty token, c and d.
 */
package com.ibm.ccd.api.samplecode;

public class SampleTokenizer
{
  String delim;
  int currentIndex;
  int length;
  String string;
  public SampleTokenizer(String string, char delim)
  {
    this.delim = delim + "";
    this.string = string;
    currentIndex = 0;
    length = string.length();
  }
  public SampleTokenizer(String string, String delim)
  {
    this.delim = delim;
    this.string = string;
    currentIndex = 0;
    length = string.length();
  }
  public boolean hasMoreTokens()
  {
    if (currentIndex <= length)
      return true;
    return false;
  }
  /**
   * Counts the delimiters from the read position and adds one, without moving the position.
   */
  public int countTokens()
  {
    int count = 1;
    int tempIndex = currentIndex;
    if (currentIndex >= length)
      return 0;
    while ((tempIndex = string.indexOf(delim, tempIndex)) != -1 && tempIndex < length)
    {
      tempIndex += delim.length();
      count++;
    }
    return count;
  }
  public String nextToken()
  {
    int tempIndex = string.indexOf(delim, currentIndex);
    if (tempIndex == -1)
      tempIndex = length;
    String token = string.substring(currentIndex, tempIndex);
    currentIndex = tempIndex + delim.length();
    return token;
  }
  public Object nextElement()
  {
    return nextToken();
  }
   public static void main(String [] args){
   String stringToBeParsed = "a,b,,c,d";
   SampleTokenizer st = new SampleTokenizer(stringToBeParsed,",");
   while (st.hasMoreTokens()) {
   System.out.println("Token = [" + st.nextToken() + "]");
   }
   }
}
