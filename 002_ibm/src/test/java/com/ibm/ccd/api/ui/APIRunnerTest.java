/*
 * Runs programs through the APIRunner constructor with System.out captured, then checks what
 * landed in the -o and -e files or on the console. It covers arguments and streams for a test
 * program, the sample builders and parsers, and the reports for an unknown class, a class without
 * main, and no arguments at all.
 */
package com.ibm.ccd.api.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class APIRunnerTest
{
    private static String run(String... args)
    {
        // The console stream is saved and put back in finally, so a throwing APIRunner still
        // leaves System.out as it was for later tests.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            new APIRunner(args);
        } finally {
            System.setOut(console);
        }
        // Only console output is returned. Output sent to -o or -e files is read from those files
        // by the callers.
        return out.toString();
    }

    @Test
    void theNamedProgramRunsWithItsArgumentsAndItsOutputAndErrorsGoToTheFilesGiven(@TempDir Path dir) throws Exception
    {
        Path out = dir.resolve("out.log");
        Path err = dir.resolve("err.log");
        // The -o= and -e= options come before the class name, and the rest, "Ada", reaches
        // Greeter's main as args[0]. Greeter's println to out and err lands in the two files.
        run("-o=" + out, "-e=" + err, Greeter.class.getName(), "Ada");
        assertEquals("hello Ada from Admin", Files.readString(out).trim());
        assertEquals("greeted 1 name(s)", Files.readString(err).trim());
    }

    @Test
    void theSampleProgramsPrintWhatTheyBuildAndParse(@TempDir Path dir) throws Exception
    {
        String[][] expected = {
            { "parser.BuildCSV", "a,b,c,d" },
            { "parser.BuildDelim", "token1|\"tok|en2\"|token3" },
            { "parser.BuildFixedWidth", "abcccdddd" },
            { "SampleTokenizer", "Token = [a]\nToken = [b]\nToken = []\nToken = [c]\nToken = [d]" },
        };
        for (String[] e : expected) {
            Path out = dir.resolve(e[0] + ".log");
            run("-o=" + out, "com.ibm.ccd.api.samplecode." + e[0]);
            // Carriage returns are stripped so the comparison holds whatever line separator
            // println used. The sample name is the failure message.
            assertEquals(e[1], Files.readString(out).trim().replace("\r", ""), e[0]);
        }
        Path out = dir.resolve("fixed.log");
        run("-o=" + out, "com.ibm.ccd.api.samplecode.parser.FixedWidthParser");
        assertTrue(Files.readString(out).contains("token found [ FixedWidthParser]"));
    }

    @Test
    void aClassThatCannotBeLoadedOrHasNoMainIsReported(@TempDir Path dir) throws Exception
    {
        assertTrue(run("no.such.Program").contains("Unable to identify the class under test"));
        Path err = dir.resolve("err.log");
        // APIRunnerTest has no main, so the NoSuchMethodException report goes to the -e file and
        // not to the console.
        run("-e=" + err, APIRunnerTest.class.getName());
        assertTrue(Files.readString(err).contains("NoSuchMethodException"));
        // No arguments at all prints the usage line on the console.
        assertTrue(run().contains("usage: $JAVA_RT com.ibm.ccd.api.ui.APIRunner"));
    }
}
