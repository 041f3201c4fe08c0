/*
 * Configures the game's base DefaultActivity. It supplies the SDK manager, the permission list and
 * feature flags. It gives activity results to the Foyo SDK before the default handling runs.
 */
package com.nordebex.ysvi.android;

import android.content.Intent;

import com.melretec.vjpsdk.FoyoJPSDK;
import com.belsavio.game.DefaultActivity;
import com.belsavio.game.SDKInterface;
import com.belsavio.utils.Common;

public class MainActivity extends DefaultActivity {
    @Override
    public SDKInterface GetSDKManager() {
        return new SDKManager();
    }

    @Override
    public boolean GetObbFunction() {
        String obbWork = Common.getInstance().getMetaDataString("OBB_WORK");
        // OBB support is on only when the meta-data value is exactly "true"; the check is
        // case-sensitive.
        return obbWork.equals("true");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 先交给SDK处理activity返回结果，SDK未处理（返回false）时再执行默认处理
        if (!FoyoJPSDK.getInstance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String[] GetPermissions() {
        // Runtime permission names passed to the base activity, here external storage read and
        // write.
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        return permissions;
    }

    @Override
    public boolean GetGooglePayFunction() {
        return false;
    }

    @Override
    public String GetGooglePublicKey() {
        return "YOUR_GOOGLE_PLAY_LICENSE_KEY";
    }

    @Override
    public boolean GetInAppReviewFunction() {
        return true;
    }

    @Override
    public int GetSplashBackgroundColor() {
        // ARGB value: alpha 0xFF (fully opaque) and zero red, green and blue, giving black.
        return 0xFF000000;
    }
}
