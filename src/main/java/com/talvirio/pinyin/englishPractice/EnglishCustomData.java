/*
 * Database row for one custom entry, saved and queried through DbModel and Db. title identifies
 * the entry, and the add and rename checks keep it unique. mainTitle holds the category, number is
 * the word count stored as text, and date is the creation time string.
 */
package com.talvirio.pinyin.englishPractice;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class EnglishCustomData extends DbModel implements Serializable{
    public long id;
    public String title;
    public String content;
    public String date;
    public String translation;
    public String number;
    public String mainTitle;

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
