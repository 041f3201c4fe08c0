/** Stand-in for LINE Trident's TridentConfiguration (this project's own small replacement, not the real library): the settings change nothing here. */
package com.linecorp.trident.android.binding;

public final class TridentConfiguration {
    public TridentConfiguration(String channel) {}

    public void setApplicationPhase(Phase phase) {}

    public void setDebugLevel(DebugLevel level) {}
}
