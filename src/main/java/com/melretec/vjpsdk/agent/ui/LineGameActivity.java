/*
 * Activity whose behavior all comes from TridentActivity; onCreate only forwards to the
 * superclass.
 */
package com.melretec.vjpsdk.agent.ui;

import android.os.Bundle;

import com.linecorp.trident.android.binding.TridentActivity;

public class LineGameActivity extends TridentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
