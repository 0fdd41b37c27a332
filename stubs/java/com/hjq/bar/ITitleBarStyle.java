// Stand-in for TitleBar's style (com.hjq.bar): what a TitleBar takes from its style. Every member
// has a plain default, so a style overrides only what it changes.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;

public interface ITitleBarStyle {
    default Drawable getTitleBarBackground(Context context) {
        return new ColorDrawable(Color.WHITE);
    }

    default Drawable getBackButtonDrawable(Context context) {
        return AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    default int getTitleColor(Context context) {
        return 0xFF333333;
    }

    default int getRightTitleColor(Context context) {
        return 0xFF666666;
    }
}
