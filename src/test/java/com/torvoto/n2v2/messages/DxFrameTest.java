/*
 * Tests the DX frame classes at byte level: a read request written as ASCII, replies parsed by
 * DxResponse with checksum and NAK handling, the DX float encoding both ways, and the offsets
 * Dx9100Table gives into a block reply. The replies are literal ASCII strings ending in a carriage
 * return, passed in with their length, and each test checks the decoded fields.
 */
package com.torvoto.n2v2.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.util.Dx9100Table;

import org.junit.jupiter.api.Test;

class DxFrameTest
{
    @Test
    void readItemRequestCarriesBccAndSum() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DxReadItemRequest(5, 0x10).write(out);
        // The whole request, from the leading ">" to the closing carriage return, is compared as
        // one ASCII string.
        assertEquals(">0580104A2005\r", out.toString(StandardCharsets.US_ASCII));
    }

    @Test
    void replyIsCheckedAndDecoded()
    {
        // The trailing 37 is the low byte of the ASCII sum of "0A0024" (48+65+48+48+50+52 = 311 =
        // 0x137), the same sum the block-reply test builds. The leading "A" is not summed.
        byte[] ok = "A0A002437\r".getBytes(StandardCharsets.US_ASCII);
        // Parsed through the request's toResponse, which yields the DxResponse. The first item 0A
        // gives the byte 10, and the remaining 0024 gives the float 2.0, which the float table
        // below also uses.
        DxResponse rsp = (DxResponse)new DxReadItemRequest(5, 0).toResponse(new N2ReceivedMessage(ok, ok.length));
        assertFalse(rsp.isError());
        assertEquals(10, rsp.getDxByte());
        assertEquals(2.0, rsp.getIn().readDxFloat());

        // Only the checksum differs from the valid reply, 38 instead of 37, so the error comes
        // from the checksum alone.
        byte[] badSum = "A0A002438\r".getBytes(StandardCharsets.US_ASCII);
        rsp = new DxResponse();
        rsp.readResponse(badSum, badSum.length);
        assertTrue(rsp.isError());

        // A NAK frame counts as an error, and its first two digits, 03, give exception code 3.
        byte[] nak = "N0312\r".getBytes(StandardCharsets.US_ASCII);
        rsp = new DxResponse();
        rsp.readResponse(nak, nak.length);
        assertTrue(rsp.isError());
        assertEquals(3, rsp.getExceptionCode());
    }

    @Test
    void dxFloatKeepsExponentSignAndMantissa()
    {
        double[] values = { 2.0, 0.5, -3.0, 21.5, 1000.25, 0.0 };
        String[] hex = { "0024", "0004", "002E", "6055", "D0A7", "0000" };
        for (int i = 0; i < values.length; i++)
        {
            DxOutputStream out = new DxOutputStream();
            out.writeDxDouble(values[i]);
            assertEquals(hex[i], out.toString(StandardCharsets.US_ASCII), "encoding of " + values[i]);
            // Decoding is only checked to within 0.5, so a value such as 1000.25 passes even if it
            // comes back rounded.
            assertEquals(values[i], new DxInputStream(out.toByteArray()).readDxFloat(), 0.5, "decoding of " + values[i]);
        }
    }

    @Test
    void dx9100TableOffsetsOnAFreshBlockReply()
    {
        Dx9100Table ao11 = new Dx9100Table(new BN2PointAddress(BN2PointType.analogOutput, 11));
        assertEquals(172, ao11.getCommand());
        assertEquals(1472 + 53, ao11.getStartAddr());
        DxOutputStream data = new DxOutputStream();
        // Index 2 is the third of AO9-16, i.e. AO11, so only AO11 carries 12.5.
        for (int i = 0; i < 8; i++) data.writeDxDouble(i == 2 ? 12.5 : 0);      // AO9-16 values
        for (int i = 0; i < 8; i++) data.writeDxLong(0);                         // items 61-68
        // Only bit 0x04 is set, so the override assertion holds only if the AO11 mask lies within
        // 0x04.
        data.writeDxByte(0x04);                                                  // override bits of AO9-16
        String body = data.toString(StandardCharsets.US_ASCII);
        int sum = 0;
        for (char c : body.toCharArray()) sum += c;
        // Frames the body the way the valid reply above is framed: "A", the body, the low byte of
        // the body's ASCII sum as two upper-case hex digits, then a carriage return.
        byte[] reply = String.format("A%s%02X\r", body, sum & 0xFF).getBytes(StandardCharsets.US_ASCII);
        DxResponse rsp = new DxResponse();
        rsp.readResponse(reply, reply.length);
        // getOffsetValue must point at the third float for 12.5 to come out, since every other
        // float is 0.
        assertEquals(12.5, rsp.readDxNumeric(ao11.getOffsetValue()));
        assertEquals(ao11.getOverrideMask(), rsp.readDxBoolean(ao11.getOffsetState()) & ao11.getOverrideMask());
        assertEquals(0.0, rsp.readDxNumeric(0));                                 // an earlier offset starts over
    }
}
