/** Stand-in for the NoHttp library's OnUploadListener (this project's own small replacement): only a type BasicBinary holds. */
package com.yanzhenjie.nohttp;

public interface OnUploadListener {
}
