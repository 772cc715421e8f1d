/*
 * Wraps ASCII hex characters to check a message checksum. verifyCheckSum decodes the two hex
 * digits at count-3, sums the raw bytes from index 1 up to them, restores pos, and returns true
 * when the sum's low byte differs.
 */
package com.torvoto.n2v2.util;

import java.io.ByteArrayInputStream;

public class TestInputSteam extends ByteArrayInputStream {

    public TestInputSteam(byte[] bytes) {
        super(bytes);
    }

    public TestInputSteam(byte[] bytes, int offset, int length) {

        super(bytes, offset, length);
    }

    public boolean verifyCheckSum() {
        int prevPos = pos;
        pos = count - 3;
        int i = readN2Byte();
        int sum = 0;
        for (int x = 1; x < count - 3; x++) {
            sum += buf[x];
        }
        int j = sum & 0xff;
        pos = prevPos;
        return i != j;
    }

    private int readN2Byte() {
        return readN2Int(2);
    }

    private int readN2Int(int max) {
        int total = 0;
        for (int n = max * 4 - 4; n >= 0; n -= 4) {
            int i = convVal(read());
            total |= i << n;
        }
        return total;
    }

    /**
     * 'A' is 65, minus '0' gives 17, minus 7 gives 10; lowercase letters are not mapped.
     */
    static int convVal(int i) {
        i = i - '0';
        if (i > 9) {
            i -= 7;
        }
        return i;
    }
}
