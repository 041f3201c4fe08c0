/** Stand-in for the NoHttp library's request key type (this project's own small replacement): only a type d_2 keys on. */
package com.yanzhenjie.nohttp;

public interface b_2<T> {
}
