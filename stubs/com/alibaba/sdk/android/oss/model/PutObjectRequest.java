/** Stand-in for Alibaba Cloud OSS's PutObjectRequest (this project's own small replacement, not the real library): an object to store and its upload callback settings. */
package com.alibaba.sdk.android.oss.model;

import java.util.Map;

public class PutObjectRequest {
    private Map<String, String> callbackParam;

    /**
     * Bucket, key and data are dropped here; the real request keeps them for the upload.
     */
    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
    }

    public Map<String, String> getCallbackParam() {
        return callbackParam;
    }

    /** "callbackUrl" and "callbackBody" (form-encoded text) for the server's upload callback. */
    public void setCallbackParam(Map<String, String> callbackParam) {
        this.callbackParam = callbackParam;
    }
}
