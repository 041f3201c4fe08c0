/**
 * Stand-in for Alibaba Cloud OSS's OSSAuthCredentialsProvider (this project's own small
 * replacement, not the real library): fetches temporary credentials from an STS server URL.
 */
package com.alibaba.sdk.android.oss.common.auth;

import com.alibaba.sdk.android.oss.ClientException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class OSSAuthCredentialsProvider {
    private final String stsUrl;

    public OSSAuthCredentialsProvider(String stsUrl) {
        this.stsUrl = stsUrl;
    }

    /** GETs the STS URL; its JSON answer (AccessKeyId, AccessKeySecret, SecurityToken, Expiration) must carry StatusCode 200. */
    public JSONObject fetchCredentials() throws ClientException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(stsUrl).openConnection();
            try (InputStream in = connection.getInputStream()) {
                JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (answer.optInt("StatusCode") != 200) {
                    throw new ClientException("STS server answered " + answer);
                }
                return answer;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new ClientException("no credentials from " + stsUrl + ": " + e);
        }
    }
}
