/*
 * Pairs a pinyin string with its Chinese text for a hint entry. The fields are public, and the
 * getters and setters simply read and write them.
 */
package com.talvirio.pinyin.app;

/**
 * @说明:汉字拼音提示
 */
public class PinyinHintData {

    //拼音
    public  String pinyin;
    //中文
    public String chineseChar;

    public PinyinHintData(String pinyin, String chineseChar) {
        this.pinyin = pinyin;
        this.chineseChar = chineseChar;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setChineseChar(String chineseChar) {
        this.chineseChar = chineseChar;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getChineseChar() {
        return chineseChar;
    }
}
