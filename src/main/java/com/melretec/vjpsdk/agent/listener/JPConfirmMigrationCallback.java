/*
 * Callback pair for a migration confirmation: the user id on success or an error message.
 */
package com.melretec.vjpsdk.agent.listener;

public interface JPConfirmMigrationCallback {

    void onSuccess(String userId);

    void onFail(String error);
}
