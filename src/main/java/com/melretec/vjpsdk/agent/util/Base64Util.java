/*
 * Base64-encodes a whole array through one shared Base64Encoder into an exactly sized buffer.
 */
package com.melretec.vjpsdk.agent.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Util {

    private final static Base64Encoder encoder = new Base64Encoder();

    public static byte[] encode(byte[] data) {
        // Matches the encoder's output size: 5 bytes gives (7 / 3) * 4 = 8.
        int byteArrayOutputStreamLen = (data.length + 2) / 3 * 4;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(byteArrayOutputStreamLen);

        try {
            encoder.encodeTo(data, data.length, baos);
        } catch (IOException e) {
            throw new RuntimeException("exception encoding base64 string: " + e);
        }

        return baos.toByteArray();
    }

}
