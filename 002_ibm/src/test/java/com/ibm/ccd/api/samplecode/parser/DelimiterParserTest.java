/*
 * Feeds comma-delimited text through DelimiterParser, one line per splitLine call. Empty fields
 * between delimiters or after the last one are kept, a line of only spaces is skipped, and null
 * marks the end of input.
 */
package com.ibm.ccd.api.samplecode.parser;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.BufferedReader;
import java.io.StringReader;

import org.junit.jupiter.api.Test;

class DelimiterParserTest
{
    @Test
    void splitsEachLineKeepingEmptyFieldsAndSkippingBlankLines() throws Exception
    {
        // The second line holds only spaces, so the second call returns the third line, c followed
        // by an empty field.
        DelimiterParser parser = new DelimiterParser(new BufferedReader(new StringReader("a,,b\n   \nc,\n")), ",");
        assertArrayEquals(new String[] {"a", "", "b"}, parser.splitLine());
        assertArrayEquals(new String[] {"c", ""}, parser.splitLine());
        assertNull(parser.splitLine());
    }
}
