/* Stand-in for the Tencent IM SDK (V2TIM): callback of an operation with a result, called on the main thread. */
package com.tencent.imsdk.v2;

public interface V2TIMValueCallback<T> {
    void onSuccess(T t);

    void onError(int code, String desc);
}
