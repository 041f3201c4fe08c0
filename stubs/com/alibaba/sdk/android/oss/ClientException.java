/** Stand-in for Alibaba Cloud OSS's ClientException (this project's own small replacement, not the real library): the client could not get credentials. */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
