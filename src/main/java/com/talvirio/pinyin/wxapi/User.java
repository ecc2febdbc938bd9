/*
 * Holds one leaderboard row through plain setters and getters. Text fields start as empty strings
 * and the two scores start at 0. A row whose fields were never set therefore reads as blank with
 * zero scores instead of null.
 */
package com.talvirio.pinyin.wxapi;

/**
 * 排行榜中的一行：昵称、openid、头像地址，以及词组（number1）和成语（number2）成绩。
 */
public class User {
    private String name = "";
    private String openid = "";
    private String url = "";
    private int number1;
    private int number2;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setNumber1(int number1) {
        this.number1 = number1;
    }

    public int getNumber1() {
        return number1;
    }

    public void setNumber2(int number2) {
        this.number2 = number2;
    }

    public int getNumber2() {
        return number2;
    }
}
