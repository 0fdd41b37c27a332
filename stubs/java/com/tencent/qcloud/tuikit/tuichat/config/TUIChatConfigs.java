/* Stand-in for TUIKit's TUIChat: the chat module's settings. */
package com.tencent.qcloud.tuikit.tuichat.config;

public class TUIChatConfigs {
    private static final TUIChatConfigs INSTANCE = new TUIChatConfigs();
    private final GeneralConfig generalConfig = new GeneralConfig();

    public static TUIChatConfigs getConfigs() { return INSTANCE; }

    public GeneralConfig getGeneralConfig() { return generalConfig; }
}
