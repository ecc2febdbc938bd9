/*
 * Covers the pinyin basics screens under Robolectric: the syllable recognition list, the letter
 * and syllable charts with their sounds, and three quizzes for reading, listening and spelling
 * with their right and wrong counts. Sounds are captured in setUp, and raw() and playedId() turn
 * resource names and played entries into ids that can be compared. The basics and quiz homes are
 * reached through home tab 1, and answer() picks a right or wrong option by comparing option text
 * with the quiz's answer field.
 */
package com.talvirio.pinyin.pinyinBasics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.ShadowMediaPlayerSupport;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.resources.PinyinResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BasicsTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        ShadowMediaPlayerSupport.capture();
    }

    static int raw(String name) {
        // getIdentifier returns 0 when no raw resource has that name, so a missing sound file
        // shows up as a 0 id in the comparisons.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "raw", "com.talvirio.pinyin");
    }

    static int playedId(int i) {
        // Keeps only the final run of digits of a played entry, so "raw/123" gives 123; it throws
        // when the entry ends without a digit.
        return Integer.parseInt(ShadowMediaPlayerSupport.played.get(i).replaceAll("\\D*(\\d+)$", "$1"));
    }

    static BasicHomeActivity basics() {
        home(1).findViewById(R.id.but1).performClick();
        return next(BasicHomeActivity.class);
    }

    static PracticeHomeActivity quizzes() {
        home(1).findViewById(R.id.but2).performClick();
        return next(PracticeHomeActivity.class);
    }

    /**
     * Returns the first option whose text equals the answer when right is true, or the first one
     * that differs when it is false.
     */
    static TextView answer(TextView[] options, String answer, boolean right) {
        for (TextView o : options) {
            if (o.getText().toString().equals(answer) == right) return o;
        }
        throw new AssertionError("no such option");
    }

    @Test
    public void recognizePinyinShowsEachKindsList() throws Exception {
        basics().but1(null);
        RecognizePinyinActivity r = next(RecognizePinyinActivity.class);
        TextView whole = r.findViewById(R.id.textview4);
        ((Spanned) whole.getText()).getSpans(0, whole.length(), ClickableSpan.class)[0].onClick(whole);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(list.isShowing());
        assertEquals(r.wholeSyllable, r.content);
    }

    @Test
    public void theLetterChartPlaysALetterAndRunsThrough() throws Exception {
        basics().but2(null);
        LetterChartActivity chart = next(LetterChartActivity.class);
        // Tapping the a7 key plays sound_b.
        chart.onClick(chart.findViewById(R.id.a7));
        assertEquals(raw("sound_b"), ShadowMediaPlayerSupport.lastResource());
        ShadowMediaPlayerSupport.played.clear();
        // play starts a run through the letters on its own timing, so the test waits for the first
        // sound.
        chart.play(null);
        idleUntil(() -> ShadowMediaPlayerSupport.played.size() >= 1);
        // a tap stops the run; playing again runs once from the start, not twice
        chart.onClick(chart.findViewById(R.id.a7));
        chart.play(null);
        idleUntil(() -> ShadowMediaPlayerSupport.played.size() >= 5);
        chart.goBack(null);
        int[] expected = {raw("sound_a"), raw("sound_b"), raw("sound_a"), raw("sound_o"), raw("sound_e")};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], playedId(i));

        // leaving the screen another way ends the run as well
        ActivityController<LetterChartActivity> again = Robolectric.buildActivity(LetterChartActivity.class).setup();
        ShadowMediaPlayerSupport.played.clear();
        again.get().play(null);
        idleUntil(() -> ShadowMediaPlayerSupport.played.size() >= 1);
        // The activity is taken through pause, stop and destroy while the run is going; after 1.5
        // s of real time no second sound may have played.
        again.pause().stop().destroy();
        Thread.sleep(1500);
        assertEquals(1, ShadowMediaPlayerSupport.played.size());
    }

    @Test
    public void theSyllableChartPlaysATappedSyllable() throws Exception {
        basics().but3(null);
        SyllableChartActivity chart = next(SyllableChartActivity.class);
        RecyclerView grid = chart.findViewById(R.id.re);
        // yinChart holds its entries in pairs, so the grid shows half as many items as the string
        // has commas plus one.
        assertEquals(PinyinResource.yinChart.split(",").length / 2, grid.getAdapter().getItemCount());
        // Row 5 is the syllable bā, shown with its character and played from raw resource ba1.
        tapRow(chart, 5, R.id.root);
        assertEquals("bā", ((TextView) chart.findViewById(R.id.pinyinView)).getText().toString());
        assertEquals("八", ((TextView) chart.findViewById(R.id.chineseCharView)).getText().toString());
        assertEquals(raw("ba1"), ShadowMediaPlayerSupport.lastResource());
    }

    @Test
    public void readingQuizCountsRightAndWrongAnswers() throws Exception {
        quizzes().but1(null);
        LetterPracticeActivity1 quiz = next(LetterPracticeActivity1.class);
        assertEquals("第1题", quiz.tiView.getText().toString());
        // A right answer opens the result dialog, and its play button goes on to the next
        // question.
        answer(quiz.options, quiz.answer, true).performClick();
        FillPinyinDialog result = (FillPinyinDialog) ShadowDialog.getLatestDialog();
        assertEquals("回答正确", ((TextView) result.findViewById(R.id.textView)).getText().toString());
        result.findViewById(R.id.play).performClick();
        answer(quiz.options, quiz.answer, false).performClick();
        assertEquals("回答错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        // One right and one wrong answer lead to question 3 at 50%, with one wrong stored.
        assertEquals("第3题", quiz.tiView.getText().toString());
        assertEquals("正确率：50%", quiz.zqlView.getText().toString());
        assertEquals(1, Utils.getWrong1(quiz));
    }

    @Test
    public void listeningQuizPlaysTheSoundAndCounts() throws Exception {
        quizzes().but2(null);
        LetterPracticeActivity2 quiz = next(LetterPracticeActivity2.class);
        quiz.readAloud(null);
        // Raw names write ü as v, so the expected sound id is built the same way.
        assertEquals(raw("sound_" + quiz.answer.replace("ü", "v")), ShadowMediaPlayerSupport.lastResource());
        TextView[] options = {quiz.a1, quiz.a2, quiz.a3, quiz.a4, quiz.a5, quiz.a6, quiz.a7, quiz.a8, quiz.a9, quiz.a10, quiz.a11, quiz.a12};
        quiz.onClick(answer(options, quiz.answer, false));
        assertEquals(1, Utils.getWrong2(quiz));
        // After a wrong answer the dialog's goback button ends the quiz screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.goback).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void spellingQuizStartsWithHaoAndCounts() throws Exception {
        quizzes().but3(null);
        FillPinyinActivity quiz = next(FillPinyinActivity.class);
        // Entering with nothing typed only shows a toast; the first word is always 好.
        quiz.enter(null);
        assertEquals("请点击下面输入拼音", ShadowToast.getTextOfLatestToast());
        assertEquals("好", quiz.textView.getText().toString());
        TextView[] tiles = {quiz.a1, quiz.a2, quiz.a3, quiz.a4, quiz.a5, quiz.a6, quiz.a7, quiz.a8, quiz.a9, quiz.a10, quiz.a11, quiz.a12};
        // Each letter of "hao" is entered by tapping the tile whose text is that letter.
        for (char c : "hao".toCharArray()) quiz.onClick(answer(tiles, c + "", true));
        assertEquals("hao", quiz.pinyinView.getText().toString());
        quiz.enter(null);
        assertEquals("答案：好（hǎo）", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.answerView)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        // A tile tapped and then cleared leaves an empty answer, after which a tile other than the
        // first letter gives a wrong answer.
        quiz.onClick(quiz.a1);
        quiz.clear(null);
        assertEquals("", quiz.pinyinView.getText().toString());
        quiz.onClick(answer(tiles, quiz.answer.substring(0, 1), false));
        quiz.enter(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        assertEquals("正确：1", quiz.correctView.getText().toString());
        assertEquals("错误：1", quiz.wrongView.getText().toString());
        // One right and one wrong answer leave both counts at 1 and move on to question 3.
        assertEquals("第3题", quiz.tiView.getText().toString());
    }
}
