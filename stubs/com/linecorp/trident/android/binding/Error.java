/** Stand-in for LINE Trident's Error (this project's own small replacement, not the real library): a code and a message. */
package com.linecorp.trident.android.binding;

public final class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
