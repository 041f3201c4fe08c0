/** Stand-in for LINE Trident's TridentSDK (this project's own small replacement, not the real library): initializing always succeeds, answered at once. */
package com.linecorp.trident.android.binding;

import java.util.Vector;

public final class TridentSDK {
    private static final TridentSDK INSTANCE = new TridentSDK();
    private boolean initialized;

    private TridentSDK() {}

    public static TridentSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize(Vector<Object> contexts, CallBackListener2<Boolean, Error> listener) {
        initialized = true;
        listener.onCallback(true, null);
    }
}
