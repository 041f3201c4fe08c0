/*
 * Single-method callback through which PlatformLogin delivers both success and error JSON.
 */
package com.melretec.vjpsdk.agent.listener;

/**
 * 通用回调接口
 *
 */
public interface FYCallback<T> {

    void onResult(T result);
}
