/*
 * Plain record of one favourite item, stored through DbModel. content and pinyin each have a
 * getter and a setter. name has only a setter, so the group name can be read only through the
 * public field.
 */
package com.talvirio.pinyin.app;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

/**
 * One favourite character, phrase or idiom. name is its group, e.g. "拼音练习" or "常用成语练习".
 */
public class FavoriteGroupData extends DbModel implements Serializable {
    public long id;
    public String content;
    public String pinyin;
    public String name;

    public long getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setName(String name) {
        this.name = name;
    }
}
