/*
 * Holds one saved result row that DbModel persists and RecordActivity queries by its type and name
 * fields. Every value is a string except id. Serializable lets a row be put in an Intent or
 * Bundle.
 */
package com.talvirio.pinyin.app;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class RecordData extends DbModel implements Serializable {
    /**
     * time and date are separate strings; this class does not parse or check their format.
     */
    public String time;
    public String type;
    public String name;
    public String zhengqvelv;
    public String speed;
    public String quantity;
    public String date;
    /**
     * id is a long and is the only field here without accessors.
     */
    public long id;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setZhengqvelv(String zhengqvelv) {
        this.zhengqvelv = zhengqvelv;
    }

    public String getZhengqvelv() {
        return this.zhengqvelv;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getSpeed() {
        return this.speed;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuantity() {
        return this.quantity;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }
}
