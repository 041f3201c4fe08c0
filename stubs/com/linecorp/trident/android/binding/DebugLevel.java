/** Stand-in for LINE Trident's DebugLevel (this project's own small replacement, not the real library). */
package com.linecorp.trident.android.binding;

public enum DebugLevel {
    DebugLevelTrace
}
