package com.torvoto.n2v2.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class DxFrameTest
{
    @Test
    void readItemRequestCarriesBccAndSum() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new DxReadItemRequest(5, 0x10).write(out);
        assertEquals(">0580104A2005\r", out.toString(StandardCharsets.US_ASCII));
    }

    @Test
    void replyIsCheckedAndDecoded()
    {
        byte[] ok = "A0A002437\r".getBytes(StandardCharsets.US_ASCII);
        DxResponse rsp = (DxResponse)new DxReadItemRequest(5, 0).toResponse(new N2ReceivedMessage(ok, ok.length));
        assertFalse(rsp.isError());
        assertEquals(10, rsp.getDxByte());
        assertEquals(2.0, rsp.getIn().readDxFloat());

        byte[] badSum = "A0A002438\r".getBytes(StandardCharsets.US_ASCII);
        rsp = new DxResponse();
        rsp.readResponse(badSum, badSum.length);
        assertTrue(rsp.isError());

        byte[] nak = "N0312\r".getBytes(StandardCharsets.US_ASCII);
        rsp = new DxResponse();
        rsp.readResponse(nak, nak.length);
        assertTrue(rsp.isError());
        assertEquals(3, rsp.getExceptionCode());
    }
}
