/** Stand-in for LINE Trident's TridentActivity (this project's own small replacement, not the real library): a plain activity. */
package com.linecorp.trident.android.binding;

import android.app.Activity;

public class TridentActivity extends Activity {}
