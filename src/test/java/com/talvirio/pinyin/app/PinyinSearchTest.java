/*
 * Tests the pinyin lookup screen opened from Home's first tab: splitting text into cells, sound
 * clips, reading aloud, the polyphone picker, copying, custom dictionaries gated by storage
 * permission, and favourites. setUp installs ShadowMediaPlayerSupport so each MediaPlayer clip
 * gets media info and its data source is recorded; raw and playedIds turn resource names and
 * recorded sources into ids that can be compared. search types text, taps search and pumps the
 * looper until the activity sets isFinish. Favourites go through Db, whose store starts empty
 * because each test gets a fresh data folder.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.db.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinyinSearchTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        // Without it MediaPlayer.create would have no media info for the clips; it also clears
        // what earlier tests played.
        ShadowMediaPlayerSupport.capture();
    }

    static PinyinSearchActivity open() {
        home(0).findViewById(R.id.pinyinView).performClick();
        return next(PinyinSearchActivity.class);
    }

    static void search(PinyinSearchActivity s, String text) throws InterruptedException {
        s.et.setText(text);
        s.searchClick(null);
        // The lookup ends asynchronously; isFinish is the activity's own signal that the cells are
        // ready.
        idleUntil(() -> s.isFinish);
    }

    static int raw(String name) {
        // Looks a clip up by name in this package, so expected ids follow the resource table
        // instead of fixed numbers.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
    }

    static List<Integer> playedIds() {
        List<Integer> ids = new ArrayList<>();
        // The regex keeps only the trailing digits of a source: one ending in /123 gives 123.
        for (String s : ShadowMediaPlayerSupport.played) ids.add(Integer.parseInt(s.replaceAll("\\D*(\\d+)$", "$1")));
        return ids;
    }

    @Test
    public void textIsLookedUpCellByCell() throws Exception {
        PinyinSearchActivity s = open();
        s.et.setText("");
        s.searchClick(null);
        // Empty input is refused with a toast before any lookup starts.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());

        search(s, "银行好a");
        assertEquals(View.VISIBLE, s.view2.getVisibility());
        // One cell per character, the Latin a included; its pinyin is a single space.
        assertEquals(4, s.list.size());
        assertEquals("yín", s.list.get(0).getPinyin());
        assertEquals("háng", s.list.get(1).getPinyin());
        assertEquals(" ", s.list.get(3).getPinyin());
        assertEquals("银", s.chineseCharView.getText().toString());
        // 银 has one reading, so the polyphone control stays hidden.
        assertEquals(View.GONE, s.polyphoneView.getVisibility());
        // the typed text is kept for the next visit
        assertEquals("银行好a", Utils.getSearchContent(s));

        // a rare character after another search is refused, as on a first search
        s.et.setText("乥好");
        s.searchClick(null);
        // The refusal comes after the lookup, so the looper is pumped until the toast appears
        // instead of checking at once.
        idleUntil(() -> "有生僻字，请删除再查询".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cellsSoundSpellReadAloudAndTakeAnotherReading() throws Exception {
        PinyinSearchActivity s = open();
        search(s, "银行好a");
        RecyclerView grid = s.findViewById(R.id.re);
        // measure(0, 0) asks for an unspecified size; layout then creates the view holders that
        // findViewHolderForAdapterPosition returns.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1000);
        // Cell 2 is 好, so its clip is hao3.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(raw("hao3"), ShadowMediaPlayerSupport.lastResource());
        s.pronunciationClick(null);
        assertEquals(raw("hao3"), ShadowMediaPlayerSupport.lastResource());

        // Cleared so only the spelling's clips are compared.
        ShadowMediaPlayerSupport.played.clear();
        s.spellClick(null);
        idleUntil(() -> s.iw);
        // Spelling plays the initial, then the final with its tone, then the whole syllable; iw
        // marks that it has ended.
        assertEquals(List.of(raw("sound_h"), raw("sound_ao3"), raw("hao3")), playedIds());

        // read aloud from the first cell; the non-Chinese cell has no clip
        Constants.bg = 0;
        ShadowMediaPlayerSupport.played.clear();
        s.onClick2(null);
        assertEquals("停止朗读", s.readAloudView.getText().toString());
        // readAloudValue returns to 0 when the last clip ends, and the button text goes back.
        idleUntil(() -> s.readAloudValue == 0);
        // Exactly three clips in order: one per Chinese cell.
        assertEquals(List.of(raw("yin2"), raw("hang2"), raw("hao3")), playedIds());
        assertEquals("开始朗读", s.readAloudView.getText().toString());

        // another reading for the polyphone 行
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(View.VISIBLE, s.polyphoneView.getVisibility());
        s.onClick4(null);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Found by text rather than a fixed position, so the order of readings in the list does
        // not matter.
        int xing = -1;
        for (int i = 0; i < choose.getListView().getCount(); i++) {
            if ("xíng".equals(choose.getListView().getItemAtPosition(i))) xing = i;
        }
        shadowOf(choose).clickOnItem(xing);
        assertEquals("xíng", s.pinyinView.getText().toString());
        // The chosen reading is written back to the cell as well as the detail view.
        assertEquals("xíng", s.list.get(1).getPinyin());

        s.onClick1(null);
        ClipboardManager cm = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each Chinese cell is copied as character(pinyin), cells joined by spaces; the Latin cell
        // appears bare.
        assertEquals("银(yín) 行(xíng) 好(hǎo) a", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customDictionariesLoadOnceStorageIsAllowed() throws Exception {
        // Gives the environment an external directory to hold the dictionary file checked below.
        ShadowEnvironment.addExternalDir("sdcard");
        PinyinSearchActivity s = open();
        s.qxClick(null);
        // Without storage permission the permission dialog shows instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof QxDialog);
        ShadowDialog.getLatestDialog().dismiss();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        search(s, "叶公好龙");
        assertTrue(new java.io.File(Constants.multiPinyinDict).isFile());
        // With the dictionary loaded, 好 in this idiom (cell 2) takes the reading hào.
        assertEquals("hào", s.list.get(2).getPinyin());
    }

    @Test
    public void favouritesAreSavedOnceListedLoadedAndDeleted() throws Exception {
        PinyinSearchActivity s = open();
        search(s, "春眠不觉晓处处闻啼鸟夜来风雨声");
        s.onClick3(null);
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        s.onClick3(null);
        // A second save of the same text is refused.
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
        FavoriteData saved = Db.findAll(FavoriteData.class).get(0);
        // Long text is named by its first ten characters followed by three dots.
        assertEquals("春眠不觉晓处处闻啼鸟...", saved.getName());

        s.goBack(null);
        s.et.setText("");
        // The input is cleared first, so the favourite's text filling it back is visible.
        s.favoriteClick(null);
        FavoriteActivity favourites = next(FavoriteActivity.class);
        tapRow(favourites, 0, R.id.root);
        // Tapping a row chooses it and closes the list.
        assertTrue(favourites.isFinishing());
        // Called by hand because Robolectric does not resume the search screen when the list
        // closes.
        s.onResume();
        assertEquals("春眠不觉晓处处闻啼鸟夜来风雨声", s.et.getText().toString());

        // A fresh list screen, built without an intent, to test deletion.
        favourites = org.robolectric.Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        tapRow(favourites, 0, R.id.delete);
        assertEquals(0, Db.findAll(FavoriteData.class).size());
        // The empty view shows once the last favourite is deleted.
        assertEquals(View.VISIBLE, favourites.kongView.getVisibility());
    }
}
