/*
 * Plain data holder for one typing item: a title, its content, one recording string, a
 * multi-recording string and a list of saved content, with matching getters and setters. It
 * extends DbModel and is Serializable, so it can go through Java serialization when its field
 * values can too. Every field is public, so code may bypass the accessors.
 */
package com.talvirio.pinyin.app;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TypingData extends DbModel implements Serializable {
    /**
     * id has no getter or setter here; it is only reached as a public field.
     */
    public long id;
    public String oid;
    public String type;
    public String name;//标题
    public String content;//内容
    public String record;//单个录音
    /**
     * Several recordings are held in this single String, not in a list.
     */
    public String recordList;//多个录音
    public String ynNumber;

    public String oneText;

    /**
     * Starts as an empty, mutable list so callers can add to it without a null check;
     * setSaveContentList replaces the reference and can set it to null.
     */
    public List<String> saveContentList = new ArrayList<>();



    public void setOneText(String oneText) {
        this.oneText = oneText;
    }

    public String getOneText() {
        return oneText;
    }

    public void setYnNumber(String ynNumber) {
        this.ynNumber = ynNumber;
    }

    public String getYnNumber() {
        return ynNumber;
    }

    public void setSaveContentList(List<String> saveContentList) {
        this.saveContentList = saveContentList;
    }

    public List<String> getSaveContentList() {
        return saveContentList;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public void setRecordList(String recordList) {
        this.recordList = recordList;
    }

    public String getOid() {
        return oid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getRecord() {
        return record;
    }

    public String getRecordList() {
        return recordList;
    }
}
