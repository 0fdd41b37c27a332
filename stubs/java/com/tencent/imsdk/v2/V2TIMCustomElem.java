/* Stand-in for the Tencent IM SDK (V2TIM): the payload of a custom message. */
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final String description;

    V2TIMCustomElem(byte[] data, String description) {
        this.data = data;
        this.description = description;
    }

    public byte[] getData() { return data; }

    public String getDescription() { return description; }
}
