package com.talvirio.pinyin;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

/**
 * A custom article of the old versions. MyApplication moves every row into TypingData of type
 * "文章自定义" at start-up and then empties the table.
 */
public class ArticleData extends DbModel implements Serializable {
    public long id;
    public String name;//标题
    public String content;//内容

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
