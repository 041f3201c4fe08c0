/*
 * Encodes bytes into standard Base64 text with '=' padding, writing each output byte straight to a
 * stream. The constructor also fills a reverse table from the alphabet.
 */
package com.melretec.vjpsdk.agent.util;

import java.io.IOException;
import java.io.OutputStream;

public final class Base64Encoder {
    protected final byte[] alphabet = {
            (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
            (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L',
            (byte) 'M', (byte) 'N', (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R',
            (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V', (byte) 'W', (byte) 'X',
            (byte) 'Y', (byte) 'Z',
            (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f',
            (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
            (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r',
            (byte) 's', (byte) 't', (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x',
            (byte) 'y', (byte) 'z',
            (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5',
            (byte) '6', (byte) '7', (byte) '8', (byte) '9',
            (byte) '+', (byte) '/'
    };

    protected final byte[] decodeTable = new byte[128];

    protected byte paddingByte = (byte) '=';

    public Base64Encoder() {
        buildDecodeTable();
    }

    /**
     * Indexes by character code, so 'A' maps to 0 and '/' to 63; all alphabet codes are below 128.
     */
    private void buildDecodeTable() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    /**
     * Reads only the first len bytes, so len must not exceed data.length; returns the number of
     * bytes written.
     */
    public final int encodeTo(byte[] data, int len, OutputStream os) throws IOException {
        // Whole 3-byte groups become 4 characters; for example, len 5 gives len3 3 and a remainder
        // of 2.
        int len3 = len - (len % 3);

        for (int i = 0; i < len3; i += 3) {
            int b1 = data[i] & 0xff;
            int b2 = data[i + 1] & 0xff;
            int b3 = data[i + 2] & 0xff;

            // Each 24-bit group splits into four 6-bit indexes, so "Man" becomes "TWFu".
            os.write(alphabet[(b1 >>> 2) & 0x3f]);
            os.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3f]);
            os.write(alphabet[((b2 << 2) | (b3 >>> 6)) & 0x3f]);
            os.write(alphabet[b3 & 0x3f]);
        }

        switch (len % 3) {
            case 0:
                break;
            // One leftover byte fills two characters followed by two pads, so "M" gives "TQ==".
            case 1:
                int d = data[len3] & 0xff;
                os.write(alphabet[(d >>> 2) & 0x3f]);
                os.write(alphabet[(d << 4) & 0x3f]);
                os.write(paddingByte);
                os.write(paddingByte);
                break;
            // Two leftover bytes fill three characters and one pad, so "Ma" gives "TWE=".
            case 2:
                d = data[len3] & 0xff;
                int e = data[len3 + 1] & 0xff;
                os.write(alphabet[(d >>> 2) & 0x3f]);
                os.write(alphabet[((d << 4) | (e >>> 4)) & 0x3f]);
                os.write(alphabet[(e << 2) & 0x3f]);
                os.write(paddingByte);
                break;
        }

        // For len 5 this is 4 + 4 = 8.
        return 4 * (len3 / 3) + (((len % 3) != 0) ? 4 : 0);
    }

}
