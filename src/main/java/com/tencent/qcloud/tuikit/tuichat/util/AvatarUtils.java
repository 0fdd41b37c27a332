package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Animated badges beside a user's avatar (VIP and level badges).
 */
public class AvatarUtils {

    /**
     * Plays the GIF drawable resId in imageView.
     */
    public static void setUserGifIcon(Context context, ImageView imageView, int resId) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
