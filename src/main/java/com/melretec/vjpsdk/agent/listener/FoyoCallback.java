/*
 * Three-way callback for a value of type T: success, cancel, or a FoyoError.
 */
package com.melretec.vjpsdk.agent.listener;

import com.melretec.vjpsdk.agent.model.FoyoError;

public interface FoyoCallback<T> {

  void onSuccess(T o);

  void onCancel();

  void onError(FoyoError err);
}
