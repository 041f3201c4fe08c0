/** Stand-in for the NoHttp library's BasicRequest (this project's own small replacement): only a type CancelerManager keys on. */
package com.yanzhenjie.nohttp;

public interface BasicRequest<T> {
}
