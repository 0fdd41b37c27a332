/* Stand-in for TUIKit's TUICore: image loading through Glide. */
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuicore.R;

public class GlideEngine {
    /** uri: a URL, path, Uri, File or resource id. */
    public static void loadImage(ImageView imageView, Object uri) {
        if (canLoad(imageView)) Glide.with(imageView).load(uri).into(imageView);
    }

    /** A user's avatar; the default avatar while it loads, when there is none, or when it fails. */
    public static void loadUserIcon(ImageView imageView, Object uri) {
        if (!canLoad(imageView)) return;
        boolean none = uri == null || (uri instanceof String && ((String) uri).isEmpty());
        Glide.with(imageView).load(none ? null : uri).placeholder(R.drawable.tuicore_default_user_icon)
                .error(R.drawable.tuicore_default_user_icon).fallback(R.drawable.tuicore_default_user_icon).into(imageView);
    }

    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) return false;
        Context c = imageView.getContext();
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }
}
