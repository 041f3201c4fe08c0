/** Stand-in for LINE Trident's Phase (this project's own small replacement, not the real library). */
package com.linecorp.trident.android.binding;

public enum Phase {
    ReleasePhase,
    StagingPhase,
    SandboxPhase
}
