package com.talvirio.pinyin.app;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

/**
 * One text saved from the pinyin search. content is the whole text and the duplicate key; name is
 * its shortened title.
 */
public class FavoriteData extends DbModel implements Serializable {
    public long id;
    public String time;
    public String name;
    public String content;

    public long getId() {
        return id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
