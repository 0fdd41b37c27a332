/* Stand-in for the Tencent IM SDK (V2TIM): the image of an image message (a file path; the stand-in uploads nothing). */
package com.tencent.imsdk.v2;

public class V2TIMImageElem {
    private final String path;

    V2TIMImageElem(String path) { this.path = path; }

    public String getPath() { return path; }
}
