/*
 * Persistent record, kept through DbModel, holding a title, a text content and three integer
 * counts named yesnumber, nonumber and cnt. Each field has a plain getter and setter with no
 * checking, so any consistency between the three counts is up to the code that fills them.
 */
package com.talvirio.pinyin.englishPractice;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class EnglishHistoryRecord extends DbModel implements Serializable {
    public long id;
    //标题
    public String title;
    //内容
    public String content;
    public int yesnumber;
    public int nonumber;
    public int cnt;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setYesnumber(int yesnumber) {
        this.yesnumber = yesnumber;
    }

    public void setNonumber(int nonumber) {
        this.nonumber = nonumber;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getContent() {
        return content;
    }

    public int getYesnumber() {
        return yesnumber;
    }

    public int getNonumber() {
        return nonumber;
    }

    public int getCnt() {
        return cnt;
    }
}
