/*
 * UI tests of syllable practice driven through Robolectric. A block is opened from the home tile
 * via the catalog, answers are typed into the activity's EditText, and the results are read from
 * dialogs, toasts and captured sounds. setUp starts ShadowMediaPlayerSupport capture, so played
 * clips can be compared with raw resource ids looked up by name. The helpers openBlock, typeBlock
 * and typeTo chain into each other and are reused by the tests. idleFor(300) after each answer
 * lets the delayed advance to the next character run before the next input.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.db.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyllableTest extends TestSupport {

    /**
     * Runs before each test: waits for startup and starts capturing audio before any screen can
     * play a clip.
     */
    @Before
    public void setUp() throws Exception {
        awaitStartup();
        ShadowMediaPlayerSupport.capture();
    }

    /**
     * Block numbers are zero-based catalog rows, so block 98 is titled 拼音练习99; the catalog and
     * practice screens are taken as the next started activities.
     */
    static SyllableActivity openBlock(int block) {
        home(0).findViewById(R.id.fragment1_but_c2).performClick();
        SyllableCatalogActivity catalog = next(SyllableCatalogActivity.class);
        tapRow(catalog, block, R.id.rootView);
        return next(SyllableActivity.class);
    }

    /** Types every character of the block right, the first one once wrong. */
    static YDialog typeBlock(SyllableActivity s) {
        // A wrong entry must leave number at 1, showing that a miss does not advance.
        s.et.setText("zz");
        assertEquals(1, s.number);
        // One right answer per character of the block; the last one brings up the end-of-block
        // dialog that is returned.
        for (int i = 0; i < s.content.length(); i++) {
            s.et.setText(s.answer);
            idleFor(300);
        }
        return (YDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aBlockIsPractisedToItsEndAndNextStopsAtTheLast() throws Exception {
        // Each block covers 60 characters of SyllableContent, so block 98 starts at 98 * 60 = 5880
        // and ends at 5940.
        SyllableActivity s = openBlock(98);
        assertEquals("拼音练习99", s.titleView.getText().toString());
        assertEquals(SyllableContent.content.substring(98 * 60, 99 * 60), s.content);
        assertEquals("1/60", s.numberView.getText().toString());
        s.et.setText("a");
        assertEquals("啊", SyllableContent.content.substring(0, 1));
        YDialog end = typeBlock(s);
        assertTrue(end.isShowing());
        // but2 moves to the next block, here the last one.
        end.findViewById(R.id.but2).performClick();
        assertEquals("拼音练习100", s.titleView.getText().toString());
        // The last block is longer than the others: it holds 67 characters.
        assertEquals(67, s.content.length());
        end = typeBlock(s);
        end.findViewById(R.id.but2).performClick();
        // At the last block next is refused with a toast, and the dialog stays open.
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());
        assertTrue(end.isShowing());
        // but1 restarts the same block at character 1.
        end.findViewById(R.id.but1).performClick();
        assertEquals(1, s.number);
    }

    @Test
    public void pronunciationSpellingAndSettings() throws Exception {
        SyllableActivity s = openBlock(0);
        // The expected clip name is the syllable with a tone number and no separator;
        // getIdentifier maps that name to a raw resource id.
        String withTone = PinyinHelper.convertToPinyinString(s.chineseChar, "", PinyinFormat.WITH_TONE_NUMBER);
        s.pronunciation((View) null);
        // Waits until the activity's iw flag is true before reading the captured clip.
        idleUntil(() -> s.iw);
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(withTone, "raw", "com.talvirio.pinyin");
        assertEquals(id, ShadowMediaPlayerSupport.lastResource());
        // Clearing the record makes lastResource reflect only the spell call.
        ShadowMediaPlayerSupport.played.clear();
        // 啊 is a whole syllable: one clip
        s.spell(null);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("sound_a", "raw", "com.talvirio.pinyin"),
                ShadowMediaPlayerSupport.lastResource());

        s.settings(null);
        PracticeSetDialog set = (PracticeSetDialog) ShadowDialog.getLatestDialog();
        // view1 swaps the pinyin line for VpinyinView, and view3 sets the second read-aloud
        // setting to 1.
        set.findViewById(R.id.view1).performClick();
        assertEquals(View.GONE, s.pinyinView.getVisibility());
        assertEquals(View.VISIBLE, s.VpinyinView.getVisibility());
        set.findViewById(R.id.view3).performClick();
        assertEquals(1, Utils.getSetReadAloud2(s));
    }

    /** Types right answers until the block's character number n is shown. */
    static void typeTo(SyllableActivity s, int n) {
        while (s.number < n) {
            s.et.setText(s.answer);
            idleFor(300);
        }
    }

    /**
     * Returns the id of the named raw clip, or 0 when no resource has that name.
     */
    static int raw(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
    }

    @Test
    public void zeroInitialSyllablesSpellWholeAndReadingGoesOnPastACharacterWithoutClip() throws Exception {
        // Character 16 of block 33 is 哦, a syllable without an initial; spelling plays the single
        // sound_o4 clip.
        SyllableActivity s = openBlock(33);
        typeTo(s, 16);
        assertEquals("哦", s.chineseChar);
        s.spell(null);
        assertEquals(raw("sound_o4"), ShadowMediaPlayerSupport.lastResource());

        // Character 46 of block 63 is 冂; reading it and then moving to 47 must still play the next
        // clip, wang3.
        s = openBlock(63);
        typeTo(s, 46);
        assertEquals("冂", s.chineseChar);
        // s is reassigned above, so the lambdas below need this unchanged local to capture.
        SyllableActivity block = s;
        block.pronunciation((View) null);
        idleUntil(() -> block.iw);
        typeTo(block, 47);
        block.pronunciation((View) null);
        idleUntil(() -> block.iw);
        assertEquals(raw("wang3"), ShadowMediaPlayerSupport.lastResource());
    }

    @Test
    public void aFavouriteIsAddedListedPractisedAndDeleted() throws Exception {
        SyllableActivity s = openBlock(0);
        String c = s.chineseChar;
        // Marking a favourite relabels the button and stores a FavoriteGroupData row carrying the
        // same pinyin.
        s.favoriteClick(null);
        assertEquals("已藏", s.favoriteView.getText().toString());
        FavoriteGroupData saved = Db.where("content = ?", c).find(FavoriteGroupData.class).get(0);
        assertEquals(s.pinyin, saved.getPinyin());
        s.finish();

        // The catalog is built directly instead of from the home tile.
        SyllableCatalogActivity catalog = Robolectric.buildActivity(SyllableCatalogActivity.class).setup().get();
        catalog.favoriteClick(null);
        FavoriteGroupActivity group = next(FavoriteGroupActivity.class);
        assertEquals(1, group.list.size());
        group.playClick(null);
        SyllableActivity practice = next(SyllableActivity.class);
        assertEquals("收藏夹练习", practice.titleView.getText().toString());
        assertEquals(c, practice.content);
        // Favourites practice shows only the saved character and hides the favourite button.
        assertEquals(View.GONE, practice.favoriteView.getVisibility());

        // The saved row has the name 拼音练习, so its count drops to 0 once it is deleted, and the
        // empty view appears.
        tapRow(group, 0, R.id.delete);
        assertEquals(0, Db.where("name = ?", "拼音练习").count(FavoriteGroupData.class));
        assertEquals(View.VISIBLE, group.kongView.getVisibility());
    }

    @Test
    public void theGridChecksTypedLetters() throws Exception {
        PinyinCatalogActivity catalog = Robolectric.buildActivity(PinyinCatalogActivity.class).setup().get();
        tapRow(catalog, 1, R.id.rootView);
        PinyinContentActivity grid = next(PinyinContentActivity.class);
        assertEquals("a", grid.pinyinArray[0].getText().toString());
        assertEquals("啊", grid.chineseCharArray[0].getText().toString());
        // A right entry colours its character with R.color.y and a wrong one with R.color.n;
        // either way the next field is enabled.
        grid.editTextArray[0].setText("a");
        assertEquals(grid.getColor(R.color.y), grid.chineseCharArray[0].getCurrentTextColor());
        assertTrue(grid.editTextArray[1].isEnabled());
        grid.editTextArray[1].setText("ao");
        assertEquals(grid.getColor(R.color.n), grid.chineseCharArray[1].getCurrentTextColor());
        assertTrue(grid.editTextArray[2].isEnabled());
    }
}
