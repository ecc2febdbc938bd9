/*
 * Tests of the Db query helper and of model save, update and delete, checking that each operation
 * touches only the rows its clause or ids select. The record helper saves a RecordData and asserts
 * that the save succeeded. Further tests cover a column whose name is an SQL keyword, ids returned
 * while two threads save at once, and table lookup under a Turkish default locale. Each test
 * awaits startup before touching the database.
 */
package com.talvirio.pinyin.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.IndexData;
import com.talvirio.pinyin.app.RecordData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DbTest extends TestSupport {

    /**
     * Fails the test at once if save returns false; the returned model carries the id that the
     * save assigned.
     */
    private static RecordData record(String type, String name, String speed) {
        RecordData r = new RecordData();
        r.setType(type);
        r.setName(name);
        r.setSpeed(speed);
        assertTrue(r.save());
        return r;
    }

    @Test
    public void saveFindUpdateAndDeleteFollowTheirClauses() throws Exception {
        awaitStartup();
        RecordData a = record("词组", "一", "10");
        RecordData b = record("词组", "二", "20");
        RecordData c = record("成语", "三", "30");
        // Ids are positive and grow in save order.
        assertTrue(a.id > 0 && b.id > a.id);

        List<RecordData> found = Db.where("type = ? and name = ?", "词组", "二").find(RecordData.class);
        assertEquals(1, found.size());
        assertEquals("20", found.get(0).getSpeed());

        // updateAll writes only the non-null fields, and only where the clause matches
        RecordData change = new RecordData();
        change.setSpeed("99");
        // updateAll returns the number of changed rows: the two 词组 rows.
        assertEquals(2, change.updateAll("type = ?", "词组"));
        // The name of b is untouched because change left its name null.
        assertEquals("二", Db.findAll(RecordData.class, b.id).get(0).getName());
        assertEquals("99", Db.findAll(RecordData.class, b.id).get(0).getSpeed());
        assertEquals("30", Db.findAll(RecordData.class, c.id).get(0).getSpeed());
        // without a clause every row is updated
        change.setSpeed("1");
        assertEquals(3, change.updateAll());

        // Only the listed ids are returned; an empty id array returns all three rows.
        assertEquals(2, Db.findAll(RecordData.class, a.id, c.id).size());
        assertEquals(3, Db.findAll(RecordData.class, new long[0]).size());

        // Each delete returns its row count: one by id, one by clause, and the last remaining row
        // without a clause.
        assertEquals(1, Db.delete(RecordData.class, a.id));
        assertEquals(1, Db.deleteAll(RecordData.class, "type = ?", "成语"));
        assertEquals(1, Db.findAll(RecordData.class).size());
        assertEquals(1, Db.deleteAll(RecordData.class));
        assertTrue(Db.findAll(RecordData.class).isEmpty());
    }

    @Test
    public void aColumnNamedLikeAKeywordIsStoredAndRead() throws Exception {
        awaitStartup();
        // IndexData has a column named index, an SQL keyword, which has to be written by save and
        // updateAll and then read back.
        IndexData data = new IndexData();
        data.setType("国内西游记");
        data.setIndex("5");
        data.save();
        IndexData update = new IndexData();
        update.setIndex("6");
        update.updateAll("type=?", "国内西游记");
        assertEquals("6", Db.where("type=?", "国内西游记").find(IndexData.class).get(0).getIndex());
    }

    @Test
    public void eachSaveGetsTheIdOfItsOwnRowWhileAnotherThreadSaves() throws Exception {
        awaitStartup();
        // Both threads add to this list, so it is synchronized.
        List<RecordData> saved = java.util.Collections.synchronizedList(new ArrayList<>());
        Runnable saver = () -> {
            // The type is the thread's name, so type plus name is unique across all 600 rows.
            for (int i = 0; i < 300; i++) saved.add(record(Thread.currentThread().getName(), "" + i, "1"));
        };
        Thread other = new Thread(saver, "其他");
        other.start();
        // The main thread runs the same loop while the other thread is saving.
        saver.run();
        other.join();
        for (RecordData r : saved) {
            // Reading each returned id back must give that save's own type and name, never a row
            // saved by the other thread.
            RecordData row = Db.findAll(RecordData.class, r.id).get(0);
            assertEquals(r.getType() + r.getName(), row.getType() + row.getName());
        }
    }

    @Test
    public void tablesAreFoundUnderATurkishDeviceLanguage() throws Exception {
        awaitStartup();
        Locale before = Locale.getDefault();
        // Reads the private static TABLE_NAMES map by reflection; clearing it forces table names
        // to be worked out again under the Turkish locale.
        java.lang.reflect.Field names = Db.class.getDeclaredField("TABLE_NAMES");
        names.setAccessible(true);
        try {
            Locale.setDefault(new Locale("tr", "TR"));
            ((Map<?, ?>) names.get(null)).clear();
            IndexData data = new IndexData();
            data.setType("词组");
            data.setIndex("3");
            assertTrue(data.save());
            assertEquals("3", Db.where("type=?", "词组").find(IndexData.class).get(0).getIndex());
        } finally {
            // Restores the locale and clears the map again, so names cached under Turkish are not
            // reused by later tests.
            Locale.setDefault(before);
            ((Map<?, ?>) names.get(null)).clear();
        }
    }
}
