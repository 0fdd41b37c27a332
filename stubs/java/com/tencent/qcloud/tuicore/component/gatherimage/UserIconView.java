/* Stand-in for TUIKit's TUICore: a user's (or group's) avatar view; it shows the first of its icon URLs. */
package com.tencent.qcloud.tuicore.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;

import java.util.List;

public class UserIconView extends AppCompatImageView {
    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the first entry (a URL, path or resource id); the default avatar when the list is empty. */
    public void setIconUrls(List<Object> iconUrls) {
        GlideEngine.loadUserIcon(this, iconUrls == null || iconUrls.isEmpty() ? null : iconUrls.get(0));
    }
}
