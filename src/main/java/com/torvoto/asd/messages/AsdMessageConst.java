/*
 * Builds the 256-entry CRC lookup table once, at interface initialization, so frame code can
 * update a running CRC one byte at a time.
 */
package com.torvoto.asd.messages;

import java.util.stream.IntStream;

/**
 * Constants shared by the ASD frame writers and readers.
 */
public interface AsdMessageConst
{
    /**
     * Table for the frame CRC (AsdMessage.calcCRC), indexed with (accum >> 8 ^ b) & 0xFF. Each entry is
     * the CRC-16-CCITT remainder (polynomial 0x1021, MSB first) of its index.
     */
    public static final int constCRC[] = IntStream.range(0, 256).map(i -> {
        // Example: index 1 starts as 0x0100, seven shifts reach 0x8000, and the eighth shift feeds
        // back to give 0x1021.
        int crc = i << 8;
        for(int bit = 0; bit < 8; bit++)
            crc = (crc & 0x8000) != 0 ? (crc << 1 ^ 0x1021) & 0xffff : crc << 1 & 0xffff;
        return crc;
    }).toArray();
}
