/* Stand-in for TUIKit's TUIContact: a page that adds a friend through AddMorePresenter; closed when the add is done. */
package com.tencent.qcloud.tuikit.tuicontact.interfaces;

public interface IAddMoreActivity {
    void finish();
}
