/** Stand-in for the NoHttp library's RequestMethod (this project's own small replacement): the HTTP methods the SDK uses. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET,
    POST
}
