/** Stand-in for the NoHttp library's listener adapter (this project's own small replacement): every method does nothing. */
package com.yanzhenjie.nohttp.rest;

public abstract class j<T> implements c<T> {
    @Override
    public void a(int what) {
    }

    @Override
    public void a(int what, h<T> response) {
    }

    @Override
    public void b(int what, h<T> response) {
    }

    @Override
    public void b(int what) {
    }
}
