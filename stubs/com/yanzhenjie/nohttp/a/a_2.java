/** Stand-in for the NoHttp library's task type (this project's own small replacement): only a type d_2 stores. */
package com.yanzhenjie.nohttp.a;

public interface a_2 {
}
