/*
 * Tests how N2OpenResponse sorts replies. It splits NAK codes into device errors and plain NAKs,
 * checks an acknowledged reply against its checksum, and detects change of state on an empty
 * reply.
 */
package com.torvoto.n2v2.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class N2OpenFrameTest
{
    static N2OpenResponse parse(String reply)
    {
        byte[] b = reply.getBytes(StandardCharsets.US_ASCII);
        N2OpenResponse rsp = new N2OpenResponse();
        rsp.readResponse(b, b.length);
        return rsp;
    }

    @Test
    void nakCodesBelow10AreDeviceErrorsAndTheRestAreNaks()
    {
        // Codes are read as two hex digits, so "N10" is 0x10 (16). That code lands among the NAKs,
        // while 00 and 01 are device errors.
        N2OpenResponse reset = parse("N00\r");
        assertTrue(reset.isError());
        assertEquals(0, reset.getErrorCode());

        N2OpenResponse undefined = parse("N01\r");
        assertTrue(undefined.isError());
        assertEquals(1, undefined.getErrorCode());

        N2OpenResponse nak = parse("N10\r");
        assertFalse(nak.isError());
        assertTrue(nak.isNakError());
        assertEquals(0x10, nak.getNakErrorCode());
    }

    @Test
    void replyChecksumAndChangeOfState()
    {
        // The checksum 61 is the low byte of the ASCII sum of "10" (49+48 = 97 = 0x61). The next
        // line sends the same reply with 62, a wrong sum.
        N2OpenResponse id = parse("A1061\r");
        assertFalse(id.isError());
        assertEquals(0x10, id.getN2Byte());
        assertTrue(parse("A1062\r").isErrorChkSum());
        assertFalse(parse("A\r").isChangeOfState());
    }
}
