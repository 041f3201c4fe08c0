/*
 * Same three-way shape as FoyoCallback, but fixed to a PayResult on success.
 */
package com.melretec.vjpsdk.agent.listener;

import com.melretec.vjpsdk.agent.model.FoyoError;
import com.melretec.vjpsdk.agent.model.PayResult;

public interface FoyoPayCallBack {

  void onSuccess(PayResult payResult);

  void onCancel();

  void onError(FoyoError err);
}
