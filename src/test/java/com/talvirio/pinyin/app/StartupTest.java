/*
 * Robolectric tests of what application startup leaves in the database and in static resources.
 * The first test checks seeded typing texts per type and the loaded lookup tables. The second
 * checks that rows in the old ArticleData table become own-text TypingData rows. The third checks
 * that a restart reseeds only a type whose row count no longer matches its resource. Every test
 * awaits startup before reading. Tests that call app.onCreate() again await a second time, so the
 * rerun has finished before anything is asserted.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.talvirio.pinyin.ArticleData;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.englishPractice.EnglishConstants;
import com.talvirio.pinyin.englishPractice.EnglishWordResource;
import com.talvirio.pinyin.pinyinBasics.PracticeState;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.PracticeStateConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupTest extends TestSupport {

    @Test
    public void applicationStartSeedsAndFillsEverything() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        awaitStartup();
        // typeArray[j] names a type and resourceArray[j] holds its texts, so each type must have
        // exactly as many rows as its resource has entries; the type string is the assert message,
        // so a failure names the type.
        for (int j = 0; j < ConstantsResource.typeArray.length; j++) {
            assertEquals(ConstantsResource.typeArray[j], ConstantsResource.resourceArray[j].length,
                    Db.where("type = ?", ConstantsResource.typeArray[j]).count(TypingData.class));
        }
        // The 国内 type is checked against a fixed count of 118 rows.
        assertEquals(118, Db.where("type = ?", "国内").count(TypingData.class));
        // as many as the 学习 tab announces
        assertEquals(6130, PracticeState.studyPhrase.length);
        assertEquals(4599, PracticeState.studyIdiom.length);
        assertEquals("sān xīn èr yì", PracticeStateConstants.map.get("三心二意"));
        assertEquals("xué xí", PracticeStateConstants.map.get("学习"));
        // The first entry of the English word list holds two elements.
        assertEquals(2, EnglishWordResource.list.get(0).size());
        assertEquals("苹果", EnglishConstants.wordMap.get("apple"));
        assertEquals(101, AppConstant.syllableList.size());
        assertEquals(5, MyApplication.soundID.size());
        assertTrue(app instanceof MyApplication);
    }

    @Test
    public void oldArticlesMoveIntoOwnTexts() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        awaitStartup();
        ArticleData old = new ArticleData();
        old.name = "旧文章";
        old.content = "这是一篇旧版本里保存的文章。";
        old.save();
        // Running onCreate again on the same database is the step after which the saved
        // ArticleData row is expected to have moved.
        app.onCreate();
        awaitStartup();
        List<TypingData> moved = Db.where("type = ? and name = ?", "文章自定义", "旧文章").find(TypingData.class);
        assertEquals(1, moved.size());
        assertEquals("这是一篇旧版本里保存的文章。", moved.get(0).getContent());
        // The migrated row is given a fresh 9-character oid.
        assertEquals(9, moved.get(0).getOid().length());
        // The old table is emptied after the move, so the article cannot be copied twice.
        assertTrue(Db.findAll(ArticleData.class).isEmpty());
    }

    @Test
    public void reseedsOnlyATypeWhoseCountDiffers() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        awaitStartup();
        TypingData kept = new TypingData();
        // Only oneText is set, so updateAll writes just that column on row M1; this stands in for
        // progress that a reseed of 名言 would wipe out.
        kept.setOneText("已打的内容");
        kept.updateAll("type = ? and oid = ?", "名言", "M1");
        // Removing G1 makes the 古诗 row count differ from its resource, which should trigger a
        // reseed of that type only.
        Db.deleteAll(TypingData.class, "type = ? and oid = ?", "古诗", "G1");
        app.onCreate();
        awaitStartup();
        // After the restart 古诗 is back to 5 rows and G1 exists exactly once, so reseeding does not
        // duplicate rows.
        assertEquals(5, Db.where("type = ?", "古诗").count(TypingData.class));
        assertEquals(1, Db.where("type = ? and oid = ?", "古诗", "G1").count(TypingData.class));
        // 名言 still has its full count, so it is not reseeded and the typed text survives.
        assertEquals("已打的内容", Db.where("type = ? and oid = ?", "名言", "M1").find(TypingData.class).get(0).getOneText());
    }
}
