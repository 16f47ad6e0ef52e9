package com.ibm.ccd.api.samplecode.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

/*
 *  Parses a line using the fixed-length technique
 *
 */
public class FixedWidthParser {

	//  A line
	public String line = "";

	// A reader which allows one to go through each lines
	private BufferedReader reader;

	//  Number of lines to be included in <line>
	protected int nbLines = 0;


	//  An array that contains the size of the token to be parsed
	int []tokenSizeArray;

	/**
	 * Constructor method 
	 * @param  reader - a buffered reader which contains the data
	 * @param  tokenSizeArray - an array which contains the size of the data
	 */
	public FixedWidthParser(BufferedReader reader, int []tokenSizeArray) {
		this.reader = reader;
		this.tokenSizeArray = tokenSizeArray;
	}

	/**
     **************************************************************
     * This routine extracts token of size. <tokenSizeArray>
     * This routine will return an array of size <tokenSizeArray>
     * where each element contains the assets value of the fixed-width
     * 
	 * @returns an array of the according to the size token of <tokenSizeArray>,
	 * or null if there is no more text to process.
	 */
	public String[] splitLine() throws IOException{

		//  Read the next line
		nbLines = 0;
		line = nextLine();
		if (line == null) {
			return null;
		}				
		nbLines = 1;

		//  Break token up
		Vector v = new Vector();
		int pointer = 0;
		int end = line.length();
		// The result always has one element per width entry, even when the line is shorter.
		for(int i=0;i<tokenSizeArray.length;i++) {
			// Once the line runs out, the remaining columns get what is left, then empty strings;
			// e.g. "abcde" with widths {2,2,3} gives "ab","cd","e".
			if ((pointer+tokenSizeArray[i])>end) {
				//  more token than the line
				//  take what is left
				if (pointer < end) {
					v.addElement(line.substring(pointer));
				} else {
					v.addElement("");
				}
			}
			else {
				//  plenty of token
				v.addElement(line.substring(pointer, pointer+tokenSizeArray[i]));
			}
			// The pointer advances by the width even past the end of the line, so later columns
			// come out as "".
			pointer += tokenSizeArray[i];
		}

		return (String[])v.toArray(new String[0]);
	}

	/**
	 * This routines returns the next line.
	 * 
	 * This routine also skips blank lines.. e.g line that only contains spaces.
	 * 
	 * @returns a string that corresponds to the next line
	 * or null if there is no more text to process.
	 */
	public String nextLine() throws IOException {
		// The line field is overwritten on each read and is null once the reader is exhausted.
		while ((line = reader.readLine()) != null) {
			if (!line.trim().equals("")) {
				//  Not an empty line, ok.
				//  Conitnue with the process.
				break;
			}
		}
		return line;
	}

	/**
	 *  Convenient test to verify a line is split by the given widths
	 */
	public static void main(String[] args) {
		BufferedReader reader = null;
		try {
			String doc = "This is a test String which is being parsed by FixedWidthParser";

			System.out.println("String being parsed = ["+doc+"]");
	        reader = new BufferedReader(new StringReader(doc));
			String [] res;

			// The widths add up to 63, the sample text's length, so every column is filled.
			int []width = new int []{4,3,2,5,7,6,3,6,7,3,17};
			FixedWidthParser parser = new FixedWidthParser(reader,width);
			while (true)  {
				res = parser.splitLine();
				if (res == null) {
					break;
				}
				for(int i=0;i<res.length;i++) {
					System.out.println("token found ["+ res[i]+"] \n");
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
