/*
 * Stores a reading position per type key, with index held as a string defaulting to "0"; save() is
 * inherited from DbModel.
 */
package com.talvirio.pinyin.app;

import com.talvirio.pinyin.app.db.DbModel;

import java.io.Serializable;

public class IndexData extends DbModel implements Serializable{

    public String type;

    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    public String index = "0";

    public void setIndex(String index) {
        this.index = index;
    }
    public String getIndex() {
        return index;
    }

    public long id;

}
