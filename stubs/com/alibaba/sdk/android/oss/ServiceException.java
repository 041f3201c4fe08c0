/** Stand-in for Alibaba Cloud OSS's ServiceException (this project's own small replacement, not the real library): the upload callback failed. */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
