package com.talvirio.pinyin.app.db;

/**
 * 实体基类，增删改委托给 {@link Db}。
 * <p>
 * 主键字段须为 public 且命名为 {@code id}。
 */
public class DbModel {

    /** 插入本对象；返回是否插入成功。 */
    public boolean save() {
        // insert returns -1 when there was nothing to write or the insert failed, so this returns
        // false.
        long rowid = Db.insert(this);
        return rowid > 0;
    }

    /** 按条件更新；不传条件即更新本表全部行。 */
    public int updateAll(String... sql) {
        // No args updates every row of the table.
        return Db.updateAll(this, sql);
    }

    /** 按主键删除整行。 */
    public int delete() {
        // Without a numeric public id this deletes rows whose id is 0.
        return Db.delete(getClass(), getBaseObjId());
    }

    /** 读取子类的 public id 字段；没有或不是数字时返回 0。 */
    public long getBaseObjId() {
        try {
            Object v = getClass().getField("id").get(this);
            if (v instanceof Number) return ((Number) v).longValue();
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
