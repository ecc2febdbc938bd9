/*
 * UI tests of typing practice. Texts are opened from home tiles through the catalog, and their
 * lines are filled in. The tests then check the result dialog, the stored record and the saved
 * catalog position. Further tests cover resuming a half-typed text, the settings and pause
 * dialogs, the novel chapter lists, and adding and deleting an own text. typeToEnd and openText
 * chain the home tile, catalog row and content screen, and most tests reuse them. State moves
 * between screens through database rows (RecordData, IndexData, TypingData) and static fields such
 * as AppConstant.index and TypingCatalogActivity.list.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ConstantsResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypingTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
    }

    /** Types the whole text, the first character of the first line wrong. */
    static ResultDialog typeToEnd(TypingContentActivity c) {
        for (int k = 0; k < c.themeTextList.size(); k++) {
            String line = c.themeTextList.get(k);
            c.editTextArray[k % 5].setText(k == 0 ? "错" + line.substring(1) : line);
        }
        return (ResultDialog) ShadowDialog.getLatestDialog();
    }

    static TypingContentActivity openText(int tile, int row) {
        home(0).findViewById(tile).performClick();
        TypingCatalogActivity catalog = next(TypingCatalogActivity.class);
        tapRow(catalog, row, R.id.rootView);
        return next(TypingContentActivity.class);
    }

    @Test
    public void aBuiltInTextTypedToItsEndGivesTheResultAndARecord() throws Exception {
        // Tile a3, row 0 is 论语名句 of type 名言.
        TypingContentActivity c = openText(R.id.fragment1_but_a3, 0);
        assertEquals("论语名句", c.titleTextView.getText().toString());
        int chars = c.textLength;
        ResultDialog result = typeToEnd(c);
        assertTrue(result.isShowing());
        assertEquals("字数：" + chars, result.t3.getText().toString());
        // One wrong character gives (chars - 1) / chars; for example, chars = 200 gives 19900 /
        // 200 = 99.5, which Math.round turns into 100%.
        assertEquals("正确率：" + Math.round((chars - 1) * 100.0F / chars) + "%", result.t2.getText().toString());

        List<RecordData> records = Db.where("type = ? and name=?", "名言", "论语名句").find(RecordData.class);
        assertEquals(1, records.size());
        // The stored record carries the same accuracy value as AppConstant.t2.
        assertEquals(AppConstant.t2, records.get(0).getZhengqvelv());
        // the records screen lists it
        c.dataClick(null);
        RecordActivity recordActivity = next(RecordActivity.class);
        assertEquals(1, ((RecyclerView) recordActivity.findViewById(R.id.re)).getAdapter().getItemCount());

        // next text: the following one of the catalogue, its position stored
        result.t5.performClick();
        TypingContentActivity second = next(TypingContentActivity.class);
        assertEquals("劝学名句", second.titleTextView.getText().toString());
        // The catalog position is stored as the string "1" in the IndexData row of type 名言.
        assertEquals("1", Db.where("type=?", "名言").find(IndexData.class).get(0).getIndex());
        // the catalogue restores that position
        second.leave();
        home(0).findViewById(R.id.fragment1_but_a3).performClick();
        assertEquals(1, AppConstant.index);
        // another type's first visit starts at row 0, not at this type's position
        home(0).findViewById(R.id.fragment1_but_a4).performClick();
        assertEquals(0, AppConstant.index);
    }

    @Test
    public void nextAtTheLastTextIsRefusedAndAgainRestarts() throws Exception {
        // Row 3 is the last text of this catalog, so next is refused after it.
        TypingContentActivity c = openText(R.id.fragment1_but_a3, 3);
        ResultDialog result = typeToEnd(c);
        result.t5.performClick();
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isShowing());
        // t4 closes the dialog, empties the typed lines and re-enables input.
        result.t4.performClick();
        assertTrue(!result.isShowing() && c.typedList.get(0).isEmpty() && c.editText1.isEnabled());
    }

    @Test
    public void leavingMidwaySavesTheTypedTextAndReopeningResumes() throws Exception {
        // Tile a4, row 0 is the 古诗 text with oid G1.
        TypingContentActivity c = openText(R.id.fragment1_but_a4, 0);
        String first = c.themeTextList.get(0);
        c.editText1.setText(first.substring(0, 3));
        // Leaving stores the partial first line in the row's oneText.
        c.leave();
        TypingData saved = Db.where("type = ? and oid = ?", "古诗", "G1").find(TypingData.class).get(0);
        assertEquals(first.substring(0, 3), saved.getOneText());
        TypingContentActivity again = openText(R.id.fragment1_but_a4, 0);
        // Reopening restores the partial line and keeps the field editable.
        assertEquals(first.substring(0, 3), again.editText1.getText().toString());
        assertTrue(again.editText1.isEnabled());
    }

    @Test
    public void hintsSymbolsAndPauseWork() throws Exception {
        // Captures audio so that the clip played by a hint tap can be checked.
        ShadowMediaPlayerSupport.capture();
        TypingContentActivity c = openText(R.id.fragment1_but_a5, 0);
        c.settingClick(null);
        SettingDialog settings = (SettingDialog) ShadowDialog.getLatestDialog();
        // view2 shows the symbol list; view1 shows the hint list and hides ycView.
        settings.view2.performClick();
        assertEquals(View.VISIBLE, c.symbolRecyclerView.getVisibility());
        settings.view1.performClick();
        assertEquals(View.VISIBLE, c.hintRecyclerView.getVisibility());
        assertEquals(View.GONE, c.ycView.getVisibility());
        settings.dismiss();

        // a symbol goes into the focused line
        c.editText1.setText("山");
        c.editText1.requestFocus();
        RecyclerView symbols = c.symbolRecyclerView;
        // A RecyclerView creates no view holders until it has been measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these calls.
        symbols.measure(0, 0);
        symbols.layout(0, 0, 2000, 100);
        symbols.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Symbol 0 is appended to the focused line.
        assertEquals("山，", c.editText1.getText().toString());
        // the hint of the next character is highlighted; tapping a hint plays its syllable
        assertEquals(2, ConstantsResource.hintIndex);
        RecyclerView hints = c.hintRecyclerView;
        hints.measure(0, 0);
        hints.layout(0, 0, 2000, 100);
        hints.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Hint 0 is for the first character, 山, so its syllable clip shan1 plays.
        assertEquals(c.getResources().getIdentifier("shan1", "raw", c.getPackageName()), ShadowMediaPlayerSupport.lastResource());

        // pause and resume
        c.playClick(null);
        // playClick sets value to 2 and shows PauseDialog; its play button sets value back to 1.
        assertEquals(2, c.value);
        PauseDialog pause = (PauseDialog) ShadowDialog.getLatestDialog();
        pause.play.performClick();
        assertEquals(1, c.value);
        c.leave();
    }

    @Test
    public void theNovelsEachShowTheirOwnChapters() throws Exception {
        // Tile a7 opens a book list; row 2 is tapped on R.id.root rather than rootView.
        home(0).findViewById(R.id.fragment1_but_a7).performClick();
        KeyboardDrillActivity books = next(KeyboardDrillActivity.class);
        tapRow(books, 2, R.id.root);
        TypingCatalogActivity catalog = next(TypingCatalogActivity.class);
        assertEquals("红楼梦", catalog.titleTextView.getText().toString());
        // TypingCatalogActivity.list is static and holds the 30 chapters of this book.
        assertEquals(30, TypingCatalogActivity.list.size());
        assertEquals("红楼梦第一回", TypingCatalogActivity.list.get(0).getName());
        assertEquals("红楼梦第三十回", TypingCatalogActivity.list.get(29).getName());
        tapRow(catalog, 4, R.id.rootView);
        TypingContentActivity c = next(TypingContentActivity.class);
        assertEquals("红楼梦第五回", c.titleTextView.getText().toString());
        // The chapter position is stored under 国内红楼梦, not 国内.
        assertEquals("4", Db.where("type=?", "国内红楼梦").find(IndexData.class).get(0).getIndex());
    }

    @Test
    public void ownTextIsAddedPractisedAndDeleted() throws Exception {
        // Tile a8 lists own texts; with none yet, the add button and the empty view are shown.
        home(0).findViewById(R.id.fragment1_but_a8).performClick();
        TypingCatalogActivity catalog = next(TypingCatalogActivity.class);
        assertEquals(View.VISIBLE, catalog.addView.getVisibility());
        assertEquals(View.VISIBLE, catalog.kongView.getVisibility());

        catalog.add(null);
        NameDialog nameDialog = (NameDialog) ShadowDialog.getLatestDialog();
        EditText name = nameDialog.findViewById(R.id.editName);
        View ok = nameDialog.findViewById(R.id.pay2);
        // A name of only spaces is refused as empty.
        name.setText("  ");
        ok.performClick();
        assertEquals("名称不能为空，请重填", ShadowToast.getTextOfLatestToast());
        // A 21-character name is refused; the limit is 20.
        name.setText("一二三四五六七八九十一二三四五六七八九十一");
        ok.performClick();
        assertEquals("名称不能超过20个字，请重填", ShadowToast.getTextOfLatestToast());
        name.setText("我的短文");
        ok.performClick();
        AddContentActivity add = next(AddContentActivity.class);
        EditText body = add.findViewById(R.id.et);
        // Three characters are refused because a text needs more than 13.
        body.setText("太短了");
        add.save(null);
        assertEquals("必须超过13个字才行", ShadowToast.getTextOfLatestToast());
        StringBuilder huge = new StringBuilder();
        // 20001 characters are refused because the limit is 20000.
        for (int i = 0; i < 20001; i++) huge.append('字');
        body.setText(huge);
        add.save(null);
        assertEquals("不能超过2万字", ShadowToast.getTextOfLatestToast());
        // Seventeen characters pass both limits, so the save finishes the screen.
        body.setText("今天天气很好，我们一起去公园散步。");
        add.save(null);
        assertTrue(add.isFinishing());

        // onResume is called directly so the catalog reloads its list after the add screen closes.
        catalog.onResume();
        assertEquals(1, TypingCatalogActivity.list.size());
        // a taken name is refused
        catalog.add(null);
        nameDialog = (NameDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.editName)).setText("我的短文");
        nameDialog.findViewById(R.id.pay2).performClick();
        assertEquals("存在相同名称，请重填", ShadowToast.getTextOfLatestToast());
        nameDialog.dismiss();

        tapRow(catalog, 0, R.id.rootView);
        TypingContentActivity c = next(TypingContentActivity.class);
        typeToEnd(c);
        // The finished own text leaves a record under type 文章自定义.
        assertEquals(1, Db.where("type = ? and name=?", "文章自定义", "我的短文").count(RecordData.class));
        c.finish();

        catalog.onResume();
        // Tapping suoLayout asks for confirmation; idle() lets the delete run before the count is
        // checked.
        tapRow(catalog, 0, R.id.suoLayout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, Db.where("type = ?", "文章自定义").count(TypingData.class));
        assertEquals(View.VISIBLE, catalog.kongView.getVisibility());
    }
}
