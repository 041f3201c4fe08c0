package com.yanzhenjie.nohttp;

/** Stand-in for the NoHttp library's logger implementation (this project's own small replacement): the configuration only holds it. */
public class s {
}
