/*
 * Returns a migration code and its expiry text on success, or an error message.
 */
package com.melretec.vjpsdk.agent.listener;

public interface JPMigrationCallback {

    void onSuccess(String migrationCode, String codeExpires);

    void onFail(String error);
}
