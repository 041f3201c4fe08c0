/** Stand-in for the NoHttp library's progress listener type (this project's own small replacement): only a type a_2 holds. */
package com.yanzhenjie.nohttp;

public interface o {
}
