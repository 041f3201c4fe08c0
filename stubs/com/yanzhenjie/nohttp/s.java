/** Stand-in for the NoHttp library's logger implementation (this project's own small replacement): the configuration's builder only holds it. */
package com.yanzhenjie.nohttp;

public class s {
}
