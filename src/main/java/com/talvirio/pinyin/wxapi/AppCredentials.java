package com.talvirio.pinyin.wxapi;

public class AppCredentials {

    public static final String appId = "WX_APP_ID";
    public static final String apiKey = "WX_API_KEY";
    public static final String mchId = "WX_MCH_ID";
    public static final String unifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";


    /**
     * 检查微信配置是否有效
     * @return true如果配置有效，false否则
     */
    public static boolean isWxConfigured() {
        // Checks only that appId is not blank; apiKey and mchId are not examined.
        return appId.trim().length() > 0;
    }

}
