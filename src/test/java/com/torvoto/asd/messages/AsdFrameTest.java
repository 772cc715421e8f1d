/*
 * Checks the ASD frame format from both sides. A bus-config request is built and compared byte for
 * byte with a frame whose CRC this class computes itself. Hand-built reply frames are fed to the
 * LIM and MN2K response decoders. Fixed-point values are written and read back through the ASD
 * streams. The `ccitt` and `reply` helpers are independent of the code under test, so a mismatch
 * points at the production encoder or decoder.
 */
package com.torvoto.asd.messages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class AsdFrameTest
{
    /** CRC-16-CCITT, bit by bit, over 0x7E and the given bytes. */
    static int ccitt(byte[] bytes, int length)
    {
        // The register starts at 0 and the 0x7E flag is fed first, so the checksum covers a
        // leading byte that the frame passed in does not hold.
        int crc = 0;
        byte[] all = new byte[length + 1];
        all[0] = 0x7E;
        System.arraycopy(bytes, 0, all, 1, length);
        for (byte b : all)
        {
            crc ^= (b & 0xFF) << 8;
            // Eight shifts per byte: when the top bit is set, the shifted register is XORed with
            // the 0x1021 polynomial; each branch masks back to 16 bits so the int never grows past
            // a 16-bit CRC.
            for (int i = 0; i < 8; i++) crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xFFFF : crc << 1 & 0xFFFF;
        }
        return crc;
    }

    @Test
    void busConfigRequestCarriesHeaderLengthPayloadAndCrc()
    {
        byte[] frame = new AsdBusConfigMessage(12, 5).getBytes();
        // Only the first 13 bytes are summed: header and payload end at index 12, followed by the
        // CRC slot.
        int crc = ccitt(frame, 13);
        // The CRC sits low byte first, then high byte, and the frame ends with the 0x83 trailer,
        // giving 16 bytes in all.
        byte[] expected = { 12, 5, 0, 1, 2, (byte)0xFF, 0, 0, 1, 2, 0, 0, (byte)0xFF, (byte)crc, (byte)(crc >> 8), (byte)0x83 };
        assertArrayEquals(expected, frame);
        assertTrue(AsdMessage.verifyCRC(frame, frame.length));
        // Clearing the 0xFF just before the CRC must make `verifyCRC` fail, which shows it checks
        // the content and not only the length.
        frame[12] = 0;
        assertTrue(!AsdMessage.verifyCRC(frame, frame.length));
    }

    /**
     * Builds a reply with a nine-byte header and the source type at index 2, followed by a
     * two-byte payload length and the payload.
     */
    static byte[] reply(int srcType, byte[] payload)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0); out.write(1); out.write(srcType); out.write(7); out.write(2); out.write(0xFF); out.write(0x19); out.write(0); out.write(1);
        // The length goes low byte first; 76 becomes 0x4C, 0x00, which the decoder reports as
        // `dataLength`.
        out.write(payload.length & 0xFF); out.write(payload.length >> 8);
        out.write(payload, 0, payload.length);
        return out.toByteArray();
    }

    @Test
    void limReplyDecodesAsdIntsAndBitFields()
    {
        byte[] p = new byte[76];
        p[0] = 1;                                   // response code 1 = OK
        p[2] = 0x05; p[3] = 0x00; p[4] = 0x01;      // winDvBit, 3 bytes little-endian
        p[6] = (byte)0xC0; p[7] = 0x00;             // avOut[0] = 192 / 128 = 1.5
        p[8] = (byte)0x80; p[9] = (byte)0xFF;       // avOut[1] = -1.0
        p[54] = 0x34; p[55] = 0x12;                 // ovOnBit
        p[58] = 1; p[63] = (byte)0x80;              // roBit, 6 bytes
        AsdLimResponse rsp = new AsdLimResponse();
        byte[] frame = reply(10, p);
        rsp.readResponse(frame, frame.length);
        assertEquals(1, rsp.responseCode);
        assertEquals(76, rsp.dataLength);
        assertEquals(10, rsp.sourceType);
        // The three bytes 05 00 01 read least significant first give 0x010005.
        assertEquals(0x010005, rsp.winDvBit);
        assertEquals(1.5f, rsp.avOut[0]);
        assertEquals(-1.0f, rsp.avOut[1]);
        assertEquals(0x1234, rsp.ovOnBit);
        // The six `roBit` bytes run from index 58 (0x01, lowest) to index 63 (0x80, highest),
        // giving 0x800000000001.
        assertEquals(0x800000000001L, rsp.roBit);
    }

    @Test
    void mn2kReplyDecodesLittleEndianFloats()
    {
        byte[] p = new byte[14 + 8];
        p[0] = 1;
        p[6] = 4;                                   // noOfDo
        p[7] = 0x0A;                                // dOutStateBit
        p[11] = 2;                                  // noOfAo
        int bits = Float.floatToIntBits(21.5f);
        // The float bits are written least significant byte first, starting after the 14-byte
        // fixed part of the payload.
        for (int i = 0; i < 4; i++) p[14 + i] = (byte)(bits >> (8 * i));
        bits = Float.floatToIntBits(-3.25f);
        for (int i = 0; i < 4; i++) p[18 + i] = (byte)(bits >> (8 * i));
        AsdMn2kResponse rsp = new AsdMn2kResponse();
        byte[] frame = reply(12, p);
        rsp.readResponse(frame, frame.length);
        assertEquals(4, rsp.noOfDo);
        assertEquals(0x0A, rsp.dOutStateBit);
        assertEquals(2, rsp.noOfAo);
        assertEquals(21.5f, rsp.analog[0]);
        assertEquals(-3.25f, rsp.analog[1]);
    }

    @Test
    void asdIntClampsAndMarksNoValue()
    {
        AsdOutputStream out = new AsdOutputStream();
        out.writeAsdInt(300f);
        out.writeAsdInt(Float.NaN);
        out.writeAsdInt(-2.5f);
        byte[] raw = out.toByteArray();
        // Values are scaled by 128 and stored little-endian. 300 is clamped to 255, and 255 × 128
        // = 0x7F80 gives 80 7F. NaN becomes the no-value marker 0x7FFE. -2.5 × 128 = -320 = 0xFEC0
        // gives C0 FE.
        assertArrayEquals(new byte[] { (byte)0x80, 0x7F, (byte)0xFE, 0x7F, (byte)0xC0, (byte)0xFE }, raw);
        AsdInputStream in = new AsdInputStream(raw, 0, 6);
        assertEquals(255f, in.readAsdInt());
        // Skips the two no-value marker bytes so the next read lands on the -2.5 entry.
        in.skip(2);
        assertEquals(-2.5f, in.readAsdInt());
    }
}
