package com.talvirio.pinyin.pinyinBasics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.FavoriteGroupData;
import com.talvirio.pinyin.app.PracticeSetDialog;
import com.talvirio.pinyin.app.ShadowMediaPlayerSupport;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        ShadowMediaPlayerSupport.capture();
    }

    static StudyContentActivity openLevel(int button, int levels, int level) {
        home(1).findViewById(button).performClick();
        LevelActivity levelActivity = next(LevelActivity.class);
        assertEquals(levels, ((RecyclerView) levelActivity.findViewById(R.id.re)).getAdapter().getItemCount());
        tapRow(levelActivity, level, R.id.root);
        return next(StudyContentActivity.class);
    }

    /** Types every item of the level right, the first one once wrong first. */
    static StudyDialog typeLevel(StudyContentActivity s, int items) {
        s.et.setText("错");
        assertEquals(0, s.number);
        typeRight(s, items);
        return (StudyDialog) ShadowDialog.getLatestDialog();
    }

    /** Types the next items right, one after another. */
    static void typeRight(StudyContentActivity s, int items) {
        for (int i = 0; i < items; i++) {
            s.et.setText(s.text);
            idleFor(300);
        }
    }

    /** Taps 发音 and waits until the reading has ended. */
    static void readAloud(StudyContentActivity s) throws InterruptedException {
        s.pronunciation((View) null);
        idleUntil(() -> s.iw);
    }

    @Test
    public void anIdiomLevelIsTypedToItsEndAndTheLastHasNoNext() throws Exception {
        StudyContentActivity s = openLevel(R.id.but6, 132, 131);
        assertEquals("常用成语(第132关)", s.titleView.getText().toString());
        assertEquals("以虚带实", s.text);
        assertEquals("yǐ xū dài shí", s.pinyinView.getText().toString());
        StudyDialog end = typeLevel(s, 14);
        assertTrue(end.isShowing());
        end.findViewById(R.id.nextTextView).performClick();
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());
        end.findViewById(R.id.restTextView).performClick();
        assertEquals("以虚带实", s.text);
    }

    @Test
    public void anIdiomWithErSoundsEverySyllable() throws Exception {
        StudyContentActivity s = openLevel(R.id.but6, 132, 7);
        typeRight(s, 2);
        assertEquals("二话不说", s.text);
        ShadowMediaPlayerSupport.played.clear();
        readAloud(s);
        // èr is er4: all four syllables play
        assertEquals(4, ShadowMediaPlayerSupport.played.size());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("er4", "raw", "com.talvirio.pinyin"),
                Integer.parseInt(ShadowMediaPlayerSupport.played.get(0).replaceAll("\\D*(\\d+)$", "$1")));
    }

    @Test
    public void aLastSyllableWithoutClipLeavesReadingFree() throws Exception {
        StudyContentActivity s = openLevel(R.id.but6, 132, 26);
        typeRight(s, 2);
        assertEquals("大大咧咧", s.text);
        // liē has no clip: the reading still ends
        readAloud(s);
        typeRight(s, 1);
        assertEquals("前功尽弃", s.text);
        ShadowMediaPlayerSupport.played.clear();
        readAloud(s);
        assertEquals(4, ShadowMediaPlayerSupport.played.size());
    }

    @Test
    public void aPhraseLevelLeadsToTheNextLevel() throws Exception {
        StudyContentActivity s = openLevel(R.id.but5, 176, 0);
        assertEquals("一个", s.text);
        StudyDialog end = typeLevel(s, 35);
        end.findViewById(R.id.nextTextView).performClick();
        assertEquals(Integer.valueOf(1), Utils.getCIndex2(s));
        StudyContentActivity second = next(StudyContentActivity.class);
        assertEquals("常用词组(第2关)", second.titleView.getText().toString());
        assertEquals("研究", second.text);
    }

    @Test
    public void aCharacterLevelSoundsFavouritesAndSettings() throws Exception {
        StudyContentActivity s = openLevel(R.id.but4, 4, 0);
        assertEquals("的", s.text);
        readAloud(s);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier(s.pinyinArray[0].replace("5", ""), "raw", "com.talvirio.pinyin"),
                ShadowMediaPlayerSupport.lastResource());

        s.favoriteClick(null);
        assertEquals("常用字练习", Db.where("content = ?", "的").find(FavoriteGroupData.class).get(0).name);
        s.favoriteClick(null);
        assertEquals(0, Db.where("content = ?", "的").count(FavoriteGroupData.class));

        s.settings(null);
        PracticeSetDialog set = (PracticeSetDialog) ShadowDialog.getLatestDialog();
        set.findViewById(R.id.view1).performClick();
        assertEquals(View.VISIBLE, s.VpinyinView.getVisibility());
        set.findViewById(R.id.view2).performClick();
        assertEquals(1, Utils.getSetReadAloud1(s));

        StudyDialog end = typeLevel(s, 35);
        end.findViewById(R.id.gobackTextView).performClick();
        assertTrue(s.isFinishing());
    }
}
