/*
 * Persistent word-book entry that pairs a word with the key of its word book; the word is stored
 * in the danci field, which is also the column name queries must use.
 */
package com.talvirio.pinyin.englishPractice;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class EnglishNewWordData extends DbModel implements Serializable {
    public long id;
    //主标题
    public String maintitle;
    //单词
    public String danci;

    public void setMaintitle(String maintitle) {
        this.maintitle = maintitle;
    }

    public String getMaintitle() {
        return maintitle;
    }


    public void setWord(String word) {
        this.danci = word;
    }

    public String getWord() {
        return danci;
    }
}
