/*
 * Completion listener for a Google access revoke. It keeps the plugin passed in but only logs the
 * finished task at error level.
 */
package com.melretec.vjpsdk.agent.login;

import com.melretec.vjpsdk.agent.util.JPLogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** OnCompleteListener-Google revokeAccess([Void])完成后的回调实现 */
public final class GoogleRevokeListener implements OnCompleteListener<Void> {

  // google登录插件
  final GooglePlugin plugin;

  /** Constructor-构造函数 */
  public GoogleRevokeListener(GooglePlugin plugin) {
    this.plugin = plugin;
  }

  /** 回调时处理 */
  public final void onComplete(Task<Void> task) {
    JPLogUtil.e("revokeAccess task = " + task);
  }
}
