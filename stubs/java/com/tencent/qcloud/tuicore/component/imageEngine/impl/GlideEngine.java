/* Stand-in for TUIKit's TUICore: image loading through Glide. */
package com.tencent.qcloud.tuicore.component.imageEngine.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUIThemeManager;

public class GlideEngine {
    /** uri: a URL, path, Uri, File or resource id. */
    public static void loadImage(ImageView imageView, Object uri) {
        if (canLoad(imageView)) Glide.with(imageView).load(uri).into(imageView);
    }

    /** A user's avatar; the default one (the theme's core_default_user_icon) while it loads, when there is none, or when it fails. */
    public static void loadUserIcon(ImageView imageView, Object uri) {
        if (!canLoad(imageView)) return;
        boolean none = uri == null || (uri instanceof String && ((String) uri).isEmpty());
        int icon = TUIThemeManager.getAttrResId(imageView.getContext(), R.attr.core_default_user_icon);
        if (icon == 0) icon = R.drawable.tuicore_default_user_icon;
        Glide.with(imageView).load(none ? null : uri).placeholder(icon).error(icon).fallback(icon).into(imageView);
    }

    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) return false;
        Context c = imageView.getContext();
        return !(c instanceof Activity) || !((Activity) c).isDestroyed();
    }
}
