// Stand-in for the Aliyun identity SDK's verification result (see IdentityPlatform).
package com.aliyun.identity.platform.api;

public class IdentityResponse {
    public int code;
    public String message;

    public IdentityResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
