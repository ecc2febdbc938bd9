/*
 * Stored record of one finished phrase round: number holds the phrases completed and data holds
 * the end time as text; saving comes from DbModel.
 */
package com.talvirio.pinyin.pinyinBasics;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class PhraseHistoryData extends DbModel  implements Serializable{

    public long id;
    public int number;
    public String data;

    public void setNumber(int number) {
        this.number = number;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getNumber() {
        return number;
    }

    public String getData() {
        return data;
    }
}
