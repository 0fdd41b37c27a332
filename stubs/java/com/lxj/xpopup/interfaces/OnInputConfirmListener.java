// Stand-in for XPopup's input-confirm listener (com.lxj.xpopup.interfaces).
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
