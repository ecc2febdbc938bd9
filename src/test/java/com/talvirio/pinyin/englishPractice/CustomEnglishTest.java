/*
 * Exercises the user-made English texts end to end under Robolectric: a kind (words, composition
 * or article) is picked from the custom home, texts are created through the add screen and its
 * name dialog, and are then practised, viewed, edited, renamed and deleted. Each helper clicks a
 * view and takes the activity that click started with next(), so the helpers only work when called
 * with the previous screen still current. Stored texts are read back by title with Db.where,
 * practice results are counted as RecordData rows by type and name, and toasts and dialogs are
 * read through the Robolectric shadows.
 */
package com.talvirio.pinyin.englishPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.RecordData;
import com.talvirio.pinyin.app.db.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomEnglishTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, ahead of any helper that reaches for home(0).
        awaitStartup();
    }

    /**
     * Opens the custom home with the fragment1_but_b4 button on home tab 0, then passes the view
     * with the given layout id to its onClick, which is how the kind is chosen; the list activity
     * started by that click is returned.
     */
    static EnglishCustomActivity kind(int layout) {
        home(0).findViewById(R.id.fragment1_but_b4).performClick();
        EnglishCustomHomeActivity home = next(EnglishCustomHomeActivity.class);
        home.onClick(home.findViewById(layout));
        return next(EnglishCustomActivity.class);
    }

    /** Creates a text of the current kind through the add screen and the name dialog. */
    static void create(EnglishCustomActivity list, String name, String content, String translation) {
        // The click handlers are called directly with a null view throughout these tests instead
        // of being reached through performClick.
        list.add(null);
        EnglishCustomAddActivity add = next(EnglishCustomAddActivity.class);
        ((EditText) add.findViewById(R.id.et2)).setText(content);
        ((EditText) add.findViewById(R.id.et1)).setText(translation);
        // Saving opens the name dialog rather than storing at once; the text is only written when
        // enterView is clicked with a name, after which the add screen is finishing.
        add.save(null);
        EnglishCustomTitleDialog title = (EnglishCustomTitleDialog) ShadowDialog.getLatestDialog();
        title.et.setText(name);
        title.findViewById(R.id.enterView).performClick();
        assertTrue(add.isFinishing());
        // The list is resumed by hand so it shows the new text before a row is tapped; tests that
        // create two texts rely on this between the calls.
        list.onResume();
    }

    /**
     * Taps the root view of the given row and returns the practice screen that tap starts.
     */
    static EnglishCustomContentActivity practise(EnglishCustomActivity list, int row) {
        tapRow(list, row, R.id.root);
        return next(EnglishCustomContentActivity.class);
    }

    static EnglishResultDialog typeToEnd(EnglishCustomContentActivity c) {
        for (int k = 0; k < c.themeTextList.size(); k++) {
            String line = c.themeTextList.get(k);
            c.editTextArray[k % 5].setText(k == 0 ? "X" + line.substring(1) : line);
        }
        // The result dialog is shown only after the last line is handled, so the main looper is
        // run for 100 ms before it is read.
        idleFor(100);
        return (EnglishResultDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void wordsAreCreatedWithTranslationsAndPractised() throws Exception {
        EnglishCustomActivity list = kind(R.id.wordLayout);
        // The list's add label changes with the chosen kind; the word kind is checked here.
        assertEquals("新建单词", ((TextView) list.findViewById(R.id.addView2)).getText().toString());
        // a blank name is refused, then an empty text
        list.add(null);
        EnglishCustomAddActivity add = next(EnglishCustomAddActivity.class);
        // Saving with both boxes empty still opens the name dialog, so the two checks run in the
        // dialog: the name first, then the content.
        add.save(null);
        EnglishCustomTitleDialog title = (EnglishCustomTitleDialog) ShadowDialog.getLatestDialog();
        title.findViewById(R.id.enterView).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        title.et.setText("水果");
        title.findViewById(R.id.enterView).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // The dialog and the add screen are closed so the later create call starts from a fresh
        // add screen.
        title.dismiss();
        add.finish();
        // the help screen explains the format
        add.helpClick(null);
        next(CustomHelpActivity.class);

        // The words sit one per line and the translation is a # separated list matched to them in
        // order, so banana gets the second entry.
        create(list, "水果", "apple\nba nana\npear", "#苹果#香蕉#梨");
        EnglishCustomData saved = Db.where("title = ?", "水果").find(EnglishCustomData.class).get(0);
        // A space inside a line is removed, which turns "ba nana" into "banana", and the word
        // count of 3 is kept as text.
        assertEquals("apple\nbanana\npear", saved.getContent());
        assertEquals("3", saved.getNumber());
        assertEquals("单词", saved.getMainTitle());
        EnglishCustomContentActivity c = practise(list, 0);
        assertEquals("香蕉", c.dcMap.get("banana"));
        // left midway, reopened where it was, finished: the next opening starts fresh
        c.editText1.setText(c.themeTextList.get(0).substring(0, 2));
        c.goBack(null);
        c = practise(list, 0);
        assertEquals(c.themeTextList.get(0).substring(0, 2), c.editText1.getText().toString());
        assertTrue(typeToEnd(c).isShowing());
        // Finishing writes exactly one RecordData row for this kind and name, and the opening
        // after it starts with an empty first box.
        assertEquals(1, Db.where("type = ? and name=?", "单词自定义", "水果").count(RecordData.class));
        assertEquals("", practise(list, 0).editText1.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aBlankLineInAWordListAndAWholeRowTypedAtOnce() throws Exception {
        EnglishCustomActivity list = kind(R.id.wordLayout);
        // Builds "apple", an empty line, then word0 to word39, so a blank line sits between the
        // first word and the rest.
        StringBuilder words = new StringBuilder("apple\n");
        for (int i = 0; i < 40; i++) words.append("\nword").append(i);
        create(list, "空行", words.toString(), "");
        EnglishCustomContentActivity c = practise(list, 0);
        // Exceptions on other threads do not fail the test by themselves, so the default handler
        // is swapped for one that collects them and is restored in finally so later tests keep the
        // usual handler.
        java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            // typing up to the blank line looks up the empty word between its two spaces
            c.editText1.setText("apple ");
            // Real time is slept, not looper time, so any background work started by the typing
            // has run before the list is checked.
            Thread.sleep(300);
            assertTrue(crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // a row and its closing space in one change: the space counts once, nothing spills over
        String row = c.themeTextList.get(0);
        // The row must end in a space and be followed by another row, otherwise typing it whole
        // would not reach the next box at all.
        assertTrue(c.themeTextList.size() > 1 && row.endsWith(" "));
        c.editText1.setText(row);
        // yesnumber equal to the row length means the closing space was counted once, and the
        // empty second box shows none of the change moved on.
        assertEquals(row.length(), c.yesnumber);
        assertEquals("", c.editText2.getText().toString());
    }

    @Test
    public void compositionsAndArticlesAreNormalisedAndPractisedInTurn() throws Exception {
        EnglishCustomActivity list = kind(R.id.compositionLayout);
        // Runs of spaces become one space, the full-width stop and exclamation mark become ASCII,
        // and the two lines are joined with a space.
        create(list, "日记", "Hello  world。\nI like   cats！", "你好世界");
        assertEquals("Hello world. I like cats!", Db.where("title = ?", "日记").find(EnglishCustomData.class).get(0).getContent());
        typeToEnd(practise(list, 0));
        // Composition results are filed under their own type.
        assertEquals(1, Db.where("type = ?", "作文自定义").count(RecordData.class));

        list = kind(R.id.articleLayout);
        create(list, "短文一", "One two three.", "");
        create(list, "短文二", "Four five six.", "");
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.re)).getAdapter().getItemCount());
        // With two articles, next on the first result opens the second one, whose title becomes
        // customTitle.
        EnglishResultDialog result = typeToEnd(practise(list, 0));
        result.findViewById(R.id.nextTextView).performClick();
        assertEquals("短文二", EnglishCustomConstants.customTitle);
        result = typeToEnd(next(EnglishCustomContentActivity.class));
        assertEquals(1, Db.where("type = ? and name=?", "文章自定义", "短文二").count(RecordData.class));
        result.findViewById(R.id.nextTextView).performClick();
        // After the last article of the list, next shows a toast instead of opening a screen.
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());

        home(0).findViewById(R.id.fragment1_but_b4).performClick();
        EnglishCustomHomeActivity home = next(EnglishCustomHomeActivity.class);
        // The home screen shows how many texts each kind holds: one composition and two articles
        // made above.
        assertEquals("1篇", ((TextView) home.findViewById(R.id.compositionData)).getText().toString());
        assertEquals("2篇", ((TextView) home.findViewById(R.id.articleData)).getText().toString());
    }

    /**
     * Taps the settings view of row 0 and returns the dialog it opens; textView1 to textView4 in
     * that dialog are used below for view, edit, rename and delete.
     */
    private static EnglishCustomSettingsDialog settings(EnglishCustomActivity list) {
        tapRow(list, 0, R.id.settings);
        return (EnglishCustomSettingsDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void aTextIsViewedEditedRenamedAndDeleted() throws Exception {
        EnglishCustomActivity list = kind(R.id.articleLayout);
        create(list, "旧名", "Old text here.", "");
        create(list, "另一篇", "Another text.", "");

        settings(list).findViewById(R.id.textView1).performClick();
        EnglishCustomAddActivity view = next(EnglishCustomAddActivity.class);
        // Opened for viewing, the add screen hides its save button but shows the stored text.
        assertEquals(View.GONE, view.findViewById(R.id.saveView).getVisibility());
        assertEquals("Old text here.", ((EditText) view.findViewById(R.id.et2)).getText().toString());

        settings(list).findViewById(R.id.textView2).performClick();
        EnglishCustomAddActivity edit = next(EnglishCustomAddActivity.class);
        ((EditText) edit.findViewById(R.id.et2)).setText("New  text here.");
        // Saving an edit of an existing text reports the change in a toast and stores it under the
        // same title, spaces collapsed as for a new text.
        edit.save(null);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("New text here.", Db.where("title = ?", "旧名").find(EnglishCustomData.class).get(0).getContent());

        // Resumed so the list reads the edited row before it is practised.
        list.onResume();
        // progress and data records follow a text to its new name
        EnglishCustomContentActivity c = practise(list, 0);
        c.editText1.setText("Ne");
        c.goBack(null);
        // A data record is saved under the old title so the rename can be seen carrying it along.
        EnglishDataRecord kept = new EnglishDataRecord();
        kept.title = "旧名";
        kept.save();
        settings(list).findViewById(R.id.textView3).performClick();
        EnglishCustomTitleDialog rename = (EnglishCustomTitleDialog) ShadowDialog.getLatestDialog();
        // A name already used by the other article is refused and the dialog stays open for a new
        // name.
        rename.et.setText("另一篇");
        rename.findViewById(R.id.enterView).performClick();
        assertEquals("名称已存在，请重填", ShadowToast.getTextOfLatestToast());
        rename.et.setText("新名");
        rename.findViewById(R.id.enterView).performClick();
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Db.where("title = ?", "新名").count(EnglishCustomData.class));
        assertEquals(1, Db.where("title = ?", "新名").count(EnglishDataRecord.class));
        // The two characters typed before the rename are restored under the new name.
        assertEquals("Ne", practise(list, 0).editText1.getText().toString());

        settings(list).findViewById(R.id.textView4).performClick();
        // Deleting removes the text and its data records and leaves one row in the list.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Db.where("title = ?", "新名").count(EnglishCustomData.class));
        assertEquals(0, Db.where("title = ?", "新名").count(EnglishDataRecord.class));
        assertEquals(1, ((RecyclerView) list.findViewById(R.id.re)).getAdapter().getItemCount());
        // the last one deleted leaves no row behind
        settings(list).findViewById(R.id.textView4).performClick();
        // Deleting the only remaining text must empty the adapter, not leave a stale row.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.re)).getAdapter().getItemCount());
    }
}
