/*
 * Holds one pinyin string together with its Chinese text. The fields are public, and the getters
 * and setters only read and write them directly.
 */
package com.talvirio.pinyin.app;

/**
 * @说明:拼音练习标题
 */
public class PinyinData {

    //拼音
    public String pinyin;
    //中文
    public String chineseChar;

    public PinyinData(String pinyin, String chineseChar) {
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
