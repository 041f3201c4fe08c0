package com.yanzhenjie.nohttp;

/** Stand-in for the NoHttp library's RequestMethod (this project's own small replacement): the HTTP methods the SDK uses. */
public enum RequestMethod {
    GET,
    POST
}
