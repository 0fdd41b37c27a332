/* Stand-in for the Tencent IM SDK (V2TIM): SDK settings (kept, unused: the stand-in writes no log). */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    private int logLevel;

    public int getLogLevel() { return logLevel; }

    public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
}
