package com.talvirio.pinyin.wxapi;

public class AppCredentials {

    public static final String wxa = "WX_APP_ID";
    public static final String wxk = "WX_API_KEY";
    public static final String wxm = "WX_MCH_ID";
    public static final String wxu = "https://api.mch.weixin.qq.com/pay/unifiedorder";


    /**
     * 检查微信配置是否有效
     * @return true如果配置有效，false否则
     */
    public static boolean isWxConfigured() {
        // Checks only that wxa is not blank; wxk and wxm are not examined.
        return wxa.trim().length() > 0;
    }

}
