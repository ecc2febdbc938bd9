/*
 * Covers the built-in English practice screens under Robolectric: word books and their lessons,
 * compositions, articles and the new word book, each typed to its result dialog through the same
 * five-box page. The tests check what is stored along the way, which includes RecordData results,
 * EnglishHistoryRecord progress, IndexData positions and EnglishNewWordData words, as well as the
 * settings dialog, the pause dialog and the sounds played. Media playback is captured in setUp so
 * a test can read the played sources afterwards, and the helpers move between screens with next()
 * as each click starts the next activity.
 */
package com.talvirio.pinyin.englishPractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.RecordActivity;
import com.talvirio.pinyin.app.RecordData;
import com.talvirio.pinyin.app.ShadowMediaPlayerSupport;
import com.talvirio.pinyin.app.db.Db;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        // Playback is captured before each test so ShadowMediaPlayerSupport.played holds only this
        // test's sounds.
        ShadowMediaPlayerSupport.capture();
    }

    /** Types the whole text, the first character wrong; returns the result dialog. */
    static EnglishResultDialog typeToEnd(EnglishContentActivity c) {
        for (int k = 0; k < c.themeTextList.size(); k++) {
            String line = c.themeTextList.get(k);
            c.editTextArray[k % 5].setText(k == 0 ? "X" + line.substring(1) : line);
        }
        idleFor(100);
        return (EnglishResultDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the word books with fragment1_but_b1 on home tab 0, checks that seven books are
     * listed, then taps the given book and lesson rows; both indexes start at 0.
     */
    static EnglishContentActivity lesson(int book, int lesson) {
        home(0).findViewById(R.id.fragment1_but_b1).performClick();
        EnglishWordListActivity books = next(EnglishWordListActivity.class);
        assertEquals(7, ((RecyclerView) books.findViewById(R.id.re)).getAdapter().getItemCount());
        tapRow(books, book, R.id.root);
        EnglishWordCatalogActivity lessons = next(EnglishWordCatalogActivity.class);
        tapRow(lessons, lesson, R.id.rootView);
        return next(EnglishContentActivity.class);
    }

    @Test
    public void aWordLessonIsTypedToItsResultWithTheWordsTranslation() throws Exception {
        EnglishContentActivity c = lesson(0, 1);
        assertEquals("小学英语单词2", c.titleTextView.getText().toString());
        // Splitting on single spaces and joining again drops trailing spaces, so a resource "a b "
        // gives "a b"; the lesson text is stored in that form.
        assertEquals(String.join(" ", EnglishWordResource.list.get(0).get(1).split(" ")), EnglishConstants.englishContent);
        // The current word is filled in after the screen opens, so the test waits until it is not
        // empty.
        idleUntil(() -> c.wordView.getText().length() > 0);
        String first = EnglishConstants.englishContent.split(" ")[0];
        assertEquals(first, c.wordView.getText().toString());
        // The translation box shows the wordMap entry for the first word of the lesson.
        assertEquals(EnglishConstants.wordMap.get(first), c.translateEditText1.getText().toString());

        EnglishResultDialog result = typeToEnd(c);
        assertTrue(result.isShowing());
        RecordData record = Db.where("type = ? and name=?", "小学英语单词", "小学英语单词2").find(RecordData.class).get(0);
        // The accuracy is kept as a percent string, which is below 100% here because of the wrong
        // first character.
        assertTrue(record.getZhengqvelv().endsWith("%") && !record.getZhengqvelv().equals("100%"));
        // the last lesson has no next one
        result.findViewById(R.id.nextTextView).performClick();
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());
        // the records of this lesson
        c.dataClick(null);
        // dataClick opens the record list of this lesson.
        next(RecordActivity.class);
        // 练习数据 lists this practice
        result.findViewById(R.id.dataRecordTextView).performClick();
        EnglishDataRecordActivity data = next(EnglishDataRecordActivity.class);
        // The data record screen lists this single practice with the same speed as its RecordData
        // row.
        assertEquals(1, data.list.size());
        assertEquals(record.getSpeed(), data.list.get(0).getSpeed());
        // 关闭 closes the dialog
        result.closeView.performClick();
        assertFalse(result.isShowing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagesAndNextMoveThroughTheLessons() throws Exception {
        EnglishContentActivity c = lesson(0, 0);
        assertEquals("小学英语单词1", c.titleTextView.getText().toString());
        // a lesson of 100 words runs over pages of five lines
        assertTrue(c.numberPage > 1);
        // a row and its closing space typed in one change: the space counts once and none of it
        // spills into the next row
        c.editText1.setText(c.themeTextList.get(0));
        assertEquals(c.themeTextList.get(0).length(), c.yesnumber);
        assertEquals("", c.editText2.getText().toString());
        // Filling rows 1 to 4 completes the first page and turns to page 2, shown as "2/N页".
        for (int k = 1; k < 5; k++) c.editTextArray[k].setText(c.themeTextList.get(k));
        assertEquals("2/" + c.numberPage + "页", c.numberpageTextView.getText().toString());
        c.uppageClick(null);
        // Going back a page shows row 4 again in the fifth box, and going forward shows row 5 in
        // the first row text.
        assertEquals(c.themeTextList.get(4), c.editText5.getText().toString());
        c.nextpageClick(null);
        assertEquals(c.themeTextList.get(5), c.textView1.getText().toString());
        // The rest of the lesson is typed by box position, each without the X, so the result
        // dialog appears and its next button starts lesson 2.
        for (int k = 5; k < c.themeTextList.size(); k++) c.editTextArray[k % 5].setText(c.themeTextList.get(k));
        idleFor(100);
        ((EnglishResultDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.nextTextView).performClick();
        EnglishContentActivity second = next(EnglishContentActivity.class);
        assertEquals("小学英语单词2", second.titleTextView.getText().toString());
        // the book keeps the new position under the key its lists read
        assertEquals("1", Db.where("type=?", com.talvirio.pinyin.resources.ConstantsResource.type + EnglishWordResource.wordTitle)
                .find(com.talvirio.pinyin.app.IndexData.class).get(0).getIndex());
        // another book opened for the first time starts at its first lesson
        home(0).findViewById(R.id.fragment1_but_b1).performClick();
        tapRow(next(EnglishWordListActivity.class), 1, R.id.root);
        // A book with no saved position opens at index 0.
        assertEquals(0, com.talvirio.pinyin.app.AppConstant.index);
    }

    @Test
    public void aCompositionAndAnArticleAreTypedWithTheirTranslations() throws Exception {
        // With the first setting at 1 the composition screen shows its translation box, checked
        // against the first entry of translationArray.
        EnglishUtils.setEnglishSettingValue1(1, home(0));
        home(0).findViewById(R.id.fragment1_but_b2).performClick();
        EnglishCompositionListActivity levels = next(EnglishCompositionListActivity.class);
        tapRow(levels, 0, R.id.root);
        EnglishCompositionCatalogueActivity compositions = next(EnglishCompositionCatalogueActivity.class);
        tapRow(compositions, 0, R.id.rootView);
        EnglishContentActivity c = next(EnglishContentActivity.class);
        assertEquals("My Family", c.titleTextView.getText().toString());
        assertEquals(View.VISIBLE, c.translateEditText.getVisibility());
        assertEquals(EnglishCompositionTranslationResources.translationArray[0][0], c.translateEditText.getText().toString());
        typeToEnd(c).findViewById(R.id.nextTextView).performClick();
        EnglishContentActivity second = next(EnglishContentActivity.class);
        assertEquals("My Favourite Season", second.titleTextView.getText().toString());
        // Moving to the next composition stores its index, 1, as the saved composition position.
        assertEquals(1, EnglishUtils.getEnglishComposition1(c));
        // its result is filed under its own name
        typeToEnd(second);
        // The second composition's result is counted under its title, not under the first one.
        assertEquals(1, Db.where("name = ?", "My Favourite Season").count(RecordData.class));

        home(0).findViewById(R.id.fragment1_but_b3).performClick();
        EnglishArticleCatalogueActivity articles = next(EnglishArticleCatalogueActivity.class);
        tapRow(articles, 0, R.id.rootView);
        EnglishContentActivity a = next(EnglishContentActivity.class);
        assertEquals("The Fox and the Grapes", a.titleTextView.getText().toString());
        typeToEnd(a);
        // An article's result is stored with its own type.
        assertEquals(1, Db.where("type = ?", "英语文章").count(RecordData.class));
    }

    @Test
    public void progressIsSavedOnLeavingRestoredAndResetByRestart() throws Exception {
        EnglishContentActivity c = lesson(0, 1);
        String line = c.themeTextList.get(0);
        // Five characters of the first row are typed and left; goBack stores them as an
        // EnglishHistoryRecord keyed by lesson title plus titleValue.
        c.editText1.setText(line.substring(0, 5));
        c.goBack(null);
        EnglishHistoryRecord saved = Db.where("title = ?", "小学英语单词2" + EnglishConstants.titleValue).find(EnglishHistoryRecord.class).get(0);
        assertEquals(line.substring(0, 5), saved.getContent());

        // A fresh activity with no intent restores the last lesson and its saved characters.
        EnglishContentActivity again = Robolectric.buildActivity(EnglishContentActivity.class).setup().get();
        idle();
        assertEquals(line.substring(0, 5), again.editText1.getText().toString());
        // restClick empties the box and deletes the stored progress row.
        again.restClick(null);
        assertEquals("", again.editText1.getText().toString());
        assertEquals(0, Db.where("title = ?", "小学英语单词2" + EnglishConstants.titleValue).count(EnglishHistoryRecord.class));
    }

    @Test
    public void theNewWordBookTakesAWordOnceListsPractisesAndPrunes() throws Exception {
        EnglishContentActivity c = lesson(0, 1);
        idleUntil(() -> c.wordView.getText().length() > 0);
        String word = c.wordView.getText().toString();
        // The first add stores the current word; the second finds it present and only shows a
        // toast.
        c.addClick(null);
        assertEquals("加入生词本成功", ShadowToast.getTextOfLatestToast());
        c.addClick(null);
        assertEquals("已经有了，不用重复加入", ShadowToast.getTextOfLatestToast());
        c.goBack(null);

        EnglishWordListActivity books = Robolectric.buildActivity(EnglishWordListActivity.class).setup().get();
        // onClick(null) on the word list starts the new word book, whose intent is then used to
        // build and recreate that screen.
        books.onClick(null);
        // turning the screen rebuilds the book on the same list
        EnglishNewWordBookActivity book = Robolectric.buildActivity(EnglishNewWordBookActivity.class,
                org.robolectric.Shadows.shadowOf(books).getNextStartedActivity()).setup().recreate().get();
        // The recreated screen still holds the single saved word.
        assertEquals(1, book.englishNewWordDataList.size());
        assertEquals(word, book.englishNewWordDataList.get(0).getWord());
        // Practising the book opens a content screen whose text is just that one word.
        book.play(null);
        EnglishContentActivity practice = next(EnglishContentActivity.class);
        assertEquals("生词本练习", practice.titleTextView.getText().toString());
        assertEquals(word, EnglishConstants.englishContent);
        // Deleting the row removes the word from the database, and the list is either gone or
        // empty.
        tapRow(book, 0, R.id.delete);
        assertEquals(0, Db.findAll(EnglishNewWordData.class).size());
        RecyclerView.Adapter<?> shown = ((RecyclerView) book.findViewById(R.id.re)).getAdapter();
        assertTrue(shown == null || shown.getItemCount() == 0);
    }

    @Test
    public void settingsSoundDirectionAndPause() throws Exception {
        EnglishContentActivity c = lesson(0, 1);
        c.settingClick(null);
        SettingEnglishDialog settings = (SettingEnglishDialog) ShadowDialog.getLatestDialog();
        // view1 sets the first setting to 1 and view4 shows the symbol row; view2 and view3 set
        // the second and third settings to 0 and 1.
        settings.findViewById(R.id.view1).performClick();
        assertEquals(1, EnglishUtils.getEnglishSettingValue1(c));
        settings.findViewById(R.id.view4).performClick();
        assertEquals(View.VISIBLE, c.symbolRecyclerView.getVisibility());
        settings.findViewById(R.id.view2).performClick();
        settings.findViewById(R.id.view3).performClick();
        assertEquals(0, EnglishUtils.getEnglishSettingValue2(c));
        assertEquals(1, EnglishUtils.getEnglishSettingValue3(c));
        settings.dismiss();

        idleUntil(() -> c.wordView.getText().length() > 0);
        c.voiceClick(null);
        // The voice button plays a remote address built from the current word, checked as the last
        // captured source.
        assertEquals("http://dict.youdao.com/dictvoice?type=0&audio=" + c.wordView.getText(),
                ShadowMediaPlayerSupport.played.get(ShadowMediaPlayerSupport.played.size() - 1));

        // With a character typed, playClick pauses and value reads 2; the pause dialog's play
        // button brings it to 1.
        c.editText1.setText("a");
        c.playClick(null);
        assertEquals(2, c.value);
        ((com.talvirio.pinyin.app.PauseDialog) ShadowDialog.getLatestDialog()).play.performClick();
        assertEquals(1, c.value);

        // direction sets directionValue to 1 and starts a new content screen, taken with next().
        c.direction(null);
        assertEquals(1, EnglishConstants.directionValue);
        next(EnglishContentActivity.class);
    }

    @Test
    public void theScreensNoEntryStartsOpenWhenStarted() throws Exception {
        // Each screen is started with no extras; the article list shows one row per entry of the
        // title array.
        EnglishArticleListActivity list = Robolectric.buildActivity(EnglishArticleListActivity.class).setup().get();
        assertEquals(EnglishArticleResources.title.length, ((RecyclerView) list.findViewById(R.id.re)).getAdapter().getItemCount());
        Robolectric.buildActivity(EnglishWenkuHomeActivity.class).setup();
        EnglishA tool = Robolectric.buildActivity(EnglishA.class).setup().get();
        // the data tool converts full-width punctuation and leaves other text alone
        tool.et.setText("It’s 你好， fine。");
        tool.zhuanhuan(null);
        assertEquals("It's 你好, fine.", tool.et.getText().toString());
    }
}
