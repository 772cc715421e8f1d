/*
 * Tests that feed small learn files of three formats through BN2LearnFilesJob and check which
 * points it learns, with what address, access and description. Each test writes text into a
 * temporary file, then read runs the job synchronously and demands success. Finally entry flattens
 * one learned point into a string for comparison.
 */
package com.torvoto.n2v2.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.baja.job.BJobState;
import javax.baja.naming.BOrd;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The line rules of the file readers of BN2LearnFilesJob, run on the calling thread. */
class N2FileReaderTest
{
    /**
     * JUnit makes a fresh directory for each test, so files of equal name in different tests never
     * meet.
     */
    @TempDir
    Path dir;

    BN2LearnFilesJob read(String name, String text) throws Exception
    {
        Path f = Files.writeString(dir.resolve(name), text);
        // The job gets a file ord of the written path and null as its first argument; run(null)
        // then executes the whole job on this thread.
        BN2LearnFilesJob job = new BN2LearnFilesJob(null, BOrd.make("file:" + f));
        job.run(null);
        // Uses the job's failure cause as the assertion message, so a parse error shows why and
        // not only the state.
        assertEquals(BJobState.success, job.getJobState(), job.getFailureCause());
        return job;
    }

    static String entry(BN2LearnFilesJob job, String name)
    {
        BN2LearnPointEntry e = (BN2LearnPointEntry)job.getLearnedPoints().get(name);
        // Yields the address text, " rw=", the access value and the description, e.g.
        // "analogInput:2 rw=0 " when the description is empty.
        return e.getAddress().toString(null) + " rw=" + e.getAccess() + " " + e.getDescription();
    }

    @Test
    void csModelLinesJoinSkipAndTakeAccessFromTheAccessColumn() throws Exception
    {
        // Only VALVE and FAN are learned. The AI9 line ahead of CSMODEL is not, TITLE is no point,
        // and the second FAN is a repeat. The BO2 line ends in two backslashes and a newline, so
        // its name and description come from the next line. Lowercase "ao", "y,y" and "valve" are
        // still read, with the name coming back in upper case.
        BN2LearnFilesJob job = read("a.ddl", "AI\"AI9\"\"Y,Y\"\"BEFORE\"\"1\"\"\"\n"
            + "CSMODEL \"M\"\n* MODULE fan\nTITLE\"T\"\"Y\"\"NOT_A_POINT\"\"1\"\n* comment\n\n"
            + "ao\"ao10\"\"y,y\"\"valve\"\"1\"\"%\"\n"
            + "BO\"BO2\"\"N,N\"\\\\\n\"FAN\"\"1\"\"OFF\"\n"
            + "BO\"BO3\"\"Y,Y\"\"FAN\"\"1\"\"OFF\"\n");
        assertEquals(2, job.getLearnedPoints().getChildComponents().length);
        assertEquals("analogOutput:4 rw=1 MODULE FAN", entry(job, "VALVE"));     // AO 9-14 move down by 6
        assertEquals("binaryOutput:2 rw=0 MODULE FAN", entry(job, "FAN"));       // joined line; repeat dropped
    }

    @Test
    void dmoAccessFollowsThePointRegion() throws Exception
    {
        // The access text matches the DDL test but the result is the opposite: the input marked
        // Y,Y comes out rw=0 and the output marked N,N comes out rw=1. With no description, the
        // entry ends in a space.
        BN2LearnFilesJob job = read("b.DMO", "CSMODEL \"M\"\nAI\"AI2\"\"Y,Y\"\"T\"\"1\"\nBO\"BO3\"\"N,N\"\"P\"\"1\"\n");
        assertEquals("analogInput:2 rw=0 ", entry(job, "T"));
        assertEquals("binaryOutput:3 rw=1 ", entry(job, "P"));
    }

    @Test
    void printFileColumnsStarAndRepeatedShortNames() throws Exception
    {
        // The columns are the type, the address right-aligned in 11, then the description in 23
        // and the short name in 9. The starred BO line pads with 5 spaces instead of 6, so its
        // description still begins at column 19 like the others (2+11+6 = 3+11+5). The header and
        // the short "AI 5 too short" line are skipped, leaving 3 points.
        BN2LearnFilesJob job = read("c.prn", "header line\n"
            + String.format("AI%11s%6s%-23s%4s%-9s  X%n", "7", "", "ZONE TEMPERATURE", "", "ZNT")
            + String.format("*BO%11s%5s%-23s%4s%-9s  X%n", "2", "", "FAN STATUS", "", "FAN")
            + String.format("BI%11s%6s%-23s%4s%-9s  X%n", "1", "", "FAN ALARM", "", "FAN")
            + "AI 5 too short\n");
        assertEquals(3, job.getLearnedPoints().getChildComponents().length);
        assertEquals("analogInput:7 rw=0 ZONE TEMPERATURE", entry(job, "ZNT"));
        assertEquals("binaryOutput:2 rw=0 FAN STATUS", entry(job, "FAN"));
        // The second short name FAN is renamed FAN_0, while the starred line keeps its plain name.
        assertEquals("binaryInput:1 rw=0 FAN ALARM", entry(job, "FAN_0"));
    }
}
