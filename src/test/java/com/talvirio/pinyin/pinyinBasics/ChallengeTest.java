/*
 * Covers the timed challenges under Robolectric: phrase and idiom rounds, their histories, the
 * leaderboard, a failed rank request and the signed-out paths. A local backend is started in setUp
 * and users are signed in by name; the backend keeps each user under "wx_" plus that name, with a
 * best score per challenge key such as "cizu" or "chengyu". playRound drives a round through to
 * the result dialog, and the tests then check the stored best and history rows and whether a new
 * best reached the backend.
 */
package com.talvirio.pinyin.pinyinBasics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.Utils;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.stubs.BackendStub;
import com.talvirio.pinyin.wxapi.HintDialog;
import com.talvirio.pinyin.wxapi.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        // The backend started here is what signIn and the rank requests talk to, until a test
        // points apiBase elsewhere.
        startBackend();
    }

    /** Plays a round: types `right` items, one wrong entry first, then lets the time run out. */
    static void playRound(Activity c, TextView target, android.widget.EditText et, int right, Runnable timeUp) throws Exception {
        // The start dialog's play button begins the round; a wrong entry is typed first, then the
        // target text once for each counted item, with 300 ms between items so the next target can
        // be shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.play).performClick();
        et.setText("错");
        for (int i = 0; i < right; i++) {
            et.setText(target.getText().toString());
            idleFor(300);
        }
        // timeUp is run to end the round, here by setting cnt to 1; the wait is over once the
        // result dialog shows linearlayout2.
        timeUp.run();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.linearlayout2).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPhraseRoundWithANewBestIsSentAndStored() throws Exception {
        signIn("u1");
        home(2).findViewById(R.id.view1).performClick();
        PhraseChallengeActivity c = next(PhraseChallengeActivity.class);
        playRound(c, c.textView, c.et, 2, () -> c.cnt = 1);
        assertEquals("2个词组", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView)).getText().toString());
        assertEquals(2, Utils.getMostPhrase(c));
        // Two items beat the empty best, so the score is sent and the backend holds 2 under
        // "cizu".
        idleUntil(() -> backend.usersByOpenid.get("wx_u1").best.getOrDefault("cizu", 0) == 2);
        idleUntil(() -> "新纪录已上传".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.findAll(PhraseHistoryData.class).size());

        // the result dialog opens the history
        ShadowDialog.getLatestDialog().findViewById(R.id.history).performClick();
        PhraseHistoryActivity history = next(PhraseHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.re);
        // The list is measured and laid out by hand so the view holder for position 0 exists
        // before it is read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals("2个词组（5分钟）", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void anIdiomRoundThatDoesNotBeatTheBestIsOnlyStored() throws Exception {
        signIn("u2");
        // With a stored best of 10, one item is not a new best: the round is stored locally and
        // the best stays 10.
        Utils.setMostIdiom(10, home(2));
        home(2).findViewById(R.id.view4).performClick();
        IdiomChallengeActivity c = next(IdiomChallengeActivity.class);
        playRound(c, c.textView, c.et, 1, () -> c.cnt = 1);
        assertEquals(com.talvirio.pinyin.resources.PracticeStateConstants.map.get(c.text), c.hintView.getText().toString());
        c.switchClick(null);
        assertEquals(View.GONE, c.hintView.getVisibility());
        assertEquals(10, Utils.getMostIdiom(c));
        assertEquals(1, Db.findAll(IdiomHistoryData.class).size());
        // nothing is sent
        Thread.sleep(300);
        idle();
        assertFalse(backend.usersByOpenid.get("wx_u2").best.containsKey("chengyu"));
        // again
        ShadowDialog.getLatestDialog().findViewById(R.id.resume).performClick();
        // Playing again resets the item count, and the timer is then stopped so it does not run on
        // into the next screen.
        assertEquals(0, c.number);
        c.stopTimer();

        home(2).findViewById(R.id.view5).performClick();
        IdiomHistoryActivity history = next(IdiomHistoryActivity.class);
        assertEquals(1, ((RecyclerView) history.findViewById(R.id.re)).getAdapter().getItemCount());
    }

    @Test
    public void aRoundGoesOnPastTheLastIdiom() throws Exception {
        signIn("u5");
        home(2).findViewById(R.id.view4).performClick();
        IdiomChallengeActivity c = next(IdiomChallengeActivity.class);
        int all = c.idiomArray.length;
        // Going past the last idiom must not end the round, so one more than the array holds is
        // typed and all of them are counted.
        playRound(c, c.textView, c.et, all + 1, () -> c.cnt = 1);
        assertEquals(all + 1, c.number);
    }

    @Test
    public void theLeaderboardShowsTheStandInsScoresAndOwnRank() throws Exception {
        signIn("u3");
        // A second user with 50 ranks above the signed-in user with 20, which gives two rows, that
        // user first, and an own rank of 2.
        BackendStub.User other = new BackendStub.User();
        other.openid = "wx_other";
        other.nickname = "高手";
        other.best.put("cizu", 50);
        backend.usersByOpenid.put(other.openid, other);
        backend.usersByOpenid.get("wx_u3").best.put("cizu", 20);
        Utils.setMostPhrase(20, home(2));

        home(2).findViewById(R.id.view3).performClick();
        RankActivity rank = next(RankActivity.class);
        idleUntil(() -> rank.mRecyclerView != null);
        assertFalse(rank.dialog.isShowing());
        RecyclerView rv = rank.mRecyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 2000);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("高手", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameView)).getText().toString());
        assertEquals("2", rank.rankView.getText().toString());
        assertEquals("20个词组（5分钟）", rank.numberView.getText().toString());
        // 返回 closes the leaderboard
        java.util.ArrayList<View> back = new java.util.ArrayList<>();
        rank.getWindow().getDecorView().findViewsWithText(back, "返回", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(rank.isFinishing());
    }

    @Test
    public void aFailedRankRequestIsShown() throws Exception {
        signIn("u4");
        // Nothing listens on this address, so the rank request fails and its error is shown in the
        // empty view and a toast.
        AppConstant.apiBase = "http://127.0.0.1:9";
        home(2).findViewById(R.id.view6).performClick();
        RankActivity rank = next(RankActivity.class);
        idleUntil(() -> rank.kongView.getVisibility() == View.VISIBLE);
        assertTrue(rank.text.getText().toString().startsWith("加载失败："));
        assertEquals("无法连接服务器，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedOutTheChallengesAskForSignInAndTheRankSendsToLogin() throws Exception {
        // Signed out, a challenge shows a sign-in dialog, and its button opens the login screen.
        home(2).findViewById(R.id.view1).performClick();
        HintDialog hint = (HintDialog) ShadowDialog.getLatestDialog();
        assertEquals("立即登录", ((TextView) hint.findViewById(R.id.playView)).getText().toString());
        hint.findViewById(R.id.playView).performClick();
        next(LoginActivity.class);

        // The rank screen shows a toast, finishes and sends the user to login when no one is
        // signed in.
        RankActivity rank = org.robolectric.Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("登录后才能查看排行榜", ShadowToast.getTextOfLatestToast());
        assertTrue(rank.isFinishing());
        next(LoginActivity.class);
    }
}
