/*
 * Stores the result of one practice run through DbModel, with speed, accuracy and date all kept as
 * display strings. The record screen loads rows by exact title, so the title must be saved in the
 * form that screen queries, for example englishTitle followed by titleValue for standard practice.
 */
package com.talvirio.pinyin.englishPractice;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class EnglishDataRecord extends DbModel implements Serializable {
    public long id;
    //标题
    public String title;
    //速度
    public String speed;
    //准确率
    public String accuracy;
    //日期
    public String date;


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return speed;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

}
