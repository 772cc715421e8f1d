package com.torvoto.n2v2.util;

/**
 * This class contains some useful utility methods
 */
public class N2Util {

    public static void main(String[] args) {

        byte[] b = {(byte) 0x40, (byte) 0x92};
        int j = 5;
        System.out.println(Integer.toHexString(j));
        // Bytes are sign-extended before the OR, so 0x92 becomes 0xFFFFFF92 and this prints -46.
        int res = b[0] | b[1];
        System.out.println(res);
    }

    /**
     * Get model name of digital controller by value in Rom
     * @param romVal
     * @param DX91
     * @return
     */
    public static String getModelName(int romVal, boolean DX91) {
        // Value 5 is shared, and the DX91 flag picks the name. Unlisted values return "UNSUPPORT
        // DEVICE" rather than null.
        switch (romVal) {
            case 16:
                return "VND";
            case 1:
            case 17:
                return "DR9100";
            case 2:
                return "DC9100 v1";
            case 18:
                return "DC9100 v2";
            case 5:
                if (DX91) {
                    return "DX9100 v1";
                } else {
                    return "MIG";
                }
            case 21:
                return "DX9100 v2";
            case 6:
            case 22:
            case 118:
                return "TC9100";
            case 4:
                return "DO9100";
            case 8:
                return "XT9100";
            case 37:
                return "DX9100 v3";
            case 117:
            case 133:
                return "DX9100";
            case 24:
                return "XTM-905";
            case 40:
                return "XTM-105";
            case 145:
                return "LCP";
            case 252:
                return "IFC2020";
            case 113:
            case 193:
                return "UNT";
            case 116:
                return "PHX";
            case 114:
            case 194:
                return "VAV";
            case 115:
            case 195:
                return "AHU";
            case 119:
                return "VMA";
            default:
                return "UNSUPPORT DEVICE";
        }
    }

    /**
     * Function to convert two hex characters for the N2Bus protocol
     * @param abyte array of characters to convert
     * @param offset position of converting
     * @return the converted result
     */
    public static int charToInt(byte[] abyte, int offset) {
        return charToInt(abyte, offset, 2);
    }

    /**
     * Function to convert len hex characters for the N2Bus protocol
     * @param abyte array of characters to convert
     * @param offset position of converting
     * @param len number of characters to convert
     * @return the converted result
     */
    public static int charToInt(byte[] abyte, int offset, int len) {
        // Reads one hex digit per character, most significant first, so "1F" gives 31.
        // Unrecognised characters count as 0. More than 8 characters push the high digits out of
        // the int. An offset plus len past the array end throws.
        int value = 0;
        int end = offset + len;

        for (int index = offset; index < end; index++) {
            value = value * 0x10;
            value += N2Format(abyte[index]);
        }
        return value;
    }

    /**
     * Convert array of hex characters to Byte array
     * @param hex characters to change
     * @return converted byte array
     */
    public static byte[] convArrayToBytes(byte[] hex) {
        // With an odd length, the last pair reads past the end. The exception is printed, and the
        // bytes converted so far are returned, so 5 characters give 2 bytes.
        byte[] result = new byte[hex.length / 2];
        int srcIndex = 0;
        int dstIndex = 0;
        try {
            for (srcIndex = 0; srcIndex < hex.length; srcIndex += 2) {
                result[dstIndex++] = (byte) (N2Format(hex[srcIndex]) * 0x10 + N2Format(hex[srcIndex + 1]));
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Function to convert a hex character to its value
     * @param value to change
     * @return value of the hex character, 0 if it is not one
     */
    private static int N2Format(byte value) {
        // Only uppercase A to F are recognised, so lowercase digits convert to 0.
        if ((value >= '0') && (value <= '9')) {
            return value - '0';
        }
        if ((value >= 'A') && (value <= 'F')) {
            return value - 'A' + 10;
        } else {
            return 0;
        }
    }

    /**
     * Function to get the tails value for the given code
     * @param str code to look up
     * @return tails value
     */
    public static final int getTails(String str) {
        // "A" and "B" share 66, and every unlisted code, including "E", gets 162 like "D". A null
        // code throws.
        int tails = 0;
        if (str.equals("A")) {
            tails = 66;
        } else if (str.equals("B")) {
            tails = 66;
        } else if (str.equals("C")) {
            tails = 98;
        } else if (str.equals("D")) {
            tails = 162;
        } else if (str.equals("F")) {
            tails = 386;
        } else {
            tails = 162; //default value
        }
        return tails;
    }

}
