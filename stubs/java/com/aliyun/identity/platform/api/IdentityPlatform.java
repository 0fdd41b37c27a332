// Stand-in for Aliyun's identity-verification SDK (com.aliyun.identity.platform.api). The real one
// captures the face with the camera and checks it in Aliyun's cloud; neither exists here, so a
// verification passes whenever it carries a certify id that the app's backend issued.
package com.aliyun.identity.platform.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityPlatform {
    private static final int CODE_PASSED = 1000;
    private static final int CODE_NOT_INSTALLED = 1001;
    private static final int CODE_NO_CERTIFY_ID = 1002;

    private static final IdentityPlatform INSTANCE = new IdentityPlatform();
    private Context context;

    public static IdentityPlatform getInstance() {
        return INSTANCE;
    }

    public void install(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Device facts the backend hands on when it asks for a certify id. */
    public static String getMetaInfo(Context context) {
        try {
            return new JSONObject()
                    .put("deviceModel", Build.MODEL)
                    .put("deviceBrand", Build.BRAND)
                    .put("osVersion", Build.VERSION.RELEASE)
                    .put("apiLevel", Build.VERSION.SDK_INT)
                    .put("appPackage", context.getPackageName())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers {@code callback} on the main thread. */
    public void faceVerify(String certifyId, Map<String, String> extParams, IdentityCallback callback) {
        IdentityResponse response;
        if (context == null) {
            response = new IdentityResponse(CODE_NOT_INSTALLED, "install(Context) has not been called");
        } else if (certifyId == null || certifyId.isEmpty()) {
            response = new IdentityResponse(CODE_NO_CERTIFY_ID, "certifyId is empty");
        } else {
            response = new IdentityResponse(CODE_PASSED, "passed");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
