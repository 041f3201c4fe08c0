/** Stand-in for the NoHttp library's Canceler (this project's own small replacement): only a type CancelerManager stores. */
package com.yanzhenjie.nohttp;

public interface Canceler {
}
