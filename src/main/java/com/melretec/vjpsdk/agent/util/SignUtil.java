/*
 * Builds query strings and MD5 signatures for requests. For example, {a=1, b=2} with key "k" is
 * signed as the MD5 of "a=1&b=2k". With no key, sign returns "a=1&b=2&sign=" followed by the MD5
 * of "a=1&b=2".
 */
package com.melretec.vjpsdk.agent.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Request signing: the parameters as "k=v&k=v" in the map's own key order (callers pass TreeMaps,
 * so the order is sorted), signed with the MD5 hex of that text followed by the key.
 */
public final class SignUtil {

    /**
     * A null value is written as empty, e.g. {a=1, b=null} gives "a=1&b=".
     */
    public static String toQueryString(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            // The separator goes before every entry but the first, so there is no leading or
            // trailing "&".
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=');
            if (entry.getValue() != null) {
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public static String sign(Map<String, ?> map, String key) {
        return md5(toQueryString(map) + key);
    }

    /**
     * The fields followed by their own signature: "k=v&…&sign=<md5 of the fields>".
     */
    public static String sign(Map<String, ?> map) {
        String query = toQueryString(map);
        // An empty map gives "&sign=" followed by the digest of the empty text.
        return query + "&sign=" + md5(query);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, …) reads the digest as positive and %032x keeps leading zeros, so the
            // result is always 32 lowercase hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
