/*
 * Holds fixed settings: a rank list limit, two score category keys, and endpoint URLs for OAuth
 * tokens, user info, support, word audio and the app store.
 */
package com.talvirio.pinyin.app;

public final class AppConfig {

    private AppConfig() {
    }

    public static final int RANK_LIMIT = 100;

    public static final String SCORE_IDIOM = "chengyu";
    public static final String SCORE_PHRASE = "cizu";

    public static final String URL_WX_OAUTH_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static final String URL_WX_USERINFO = "https://api.weixin.qq.com/sns/userinfo";
    public static final String URL_WX_SUPPORT = "https://work.weixin.qq.com/kfid/KF_ID_PLACEHOLDER";
    // 有道词典读音
    public static final String URL_YOUDAO_AUDIO = "http://dict.youdao.com/dictvoice?type=0&audio=";
    public static final String URL_MARKET_PREFIX = "market://details?id=";

    /**
     * Builds this app's store link by appending AppConstant.appPkg to the market prefix, so it
     * follows any change to that field.
     */
    public static String marketUrlForSelf() {
        return URL_MARKET_PREFIX + AppConstant.appPkg;
    }
}
