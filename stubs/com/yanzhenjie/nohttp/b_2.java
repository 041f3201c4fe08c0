package com.yanzhenjie.nohttp;

/** Stand-in for the NoHttp library's request key type (this project's own small replacement): only a type d_2 keys on. */
public interface b_2<T> {
}
