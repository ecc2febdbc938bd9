/*
 * Tests the typing drill reached from Home's first tab: catalog, drill screen, settings, pause,
 * result dialog and records. openExercise, press and typeAll form the shared path: they tap a
 * catalog row, start the drill by tapping its input box, and press on-screen keys found through
 * the activity's position map. setUp turns on the hint, sound and lower-case flags in
 * ConstantsResource; these are static and outlive a test, so tests that change them rely on setUp
 * or put them back. Assertions read the activity's own fields: list, keyIndex, soundPool and the
 * result dialog's views.
 */
package com.talvirio.pinyin.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.TestSupport;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.FingeringResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingeringTest extends TestSupport {

    @Before
    public void setUp() throws Exception {
        awaitStartup();
        // With all three flags on, hinted keys get bg_fingering_key_4, success and error sounds
        // play, and keys are lower case; turning isKeyXx off gives the upper-case lists checked
        // below.
        ConstantsResource.iskeyHint = true;
        ConstantsResource.isKeyVoice = true;
        ConstantsResource.isKeyXx = true;
    }

    /**
     * row is the catalog's adapter position; next() builds each started activity because
     * Robolectric only records the intent.
     */
    static FingeringActivity openExercise(int row) {
        home(0).findViewById(R.id.fragment1_but_c1).performClick();
        FingeringCatalogActivity catalog = next(FingeringCatalogActivity.class);
        tapRow(catalog, row, R.id.rootView);
        FingeringActivity f = next(FingeringActivity.class);
        // tapping the input box starts the exercise
        f.onClick(f.et);
        return f;
    }

    static void press(FingeringActivity f, char c) {
        // position maps a key's text to the index of its button in butViews, so a press goes
        // through the same onClick a tap would.
        f.onClick(f.butViews[f.position.get(c + "")]);
        // Runs the work the click posted before the next press reads keyIndex.
        idle();
    }

    static FingeringDialog typeAll(FingeringActivity f) {
        // Presses every key of the drill in order with no mistake; the last key shows the result
        // dialog returned here.
        for (String key : f.list) press(f, key.charAt(0));
        return (FingeringDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anExerciseTypedWithAWrongKeyEndsInItsResult() throws Exception {
        FingeringActivity f = openExercise(1);
        assertEquals(1, ConstantsResource.fingeringCatalogIndex);
        assertEquals("食指练习", f.nameView.getText().toString());
        // The drill has 24 keys, the count the result dialog later reports.
        assertEquals("fgfgjhjhrtrtyuyuvbvbnmnm", String.join("", f.list));

        press(f, 'f');
        assertEquals(1, f.keyIndex);
        // the next key is hinted
        assertEquals(R.drawable.bg_fingering_key_4, shadowOf(f.butViews[f.position.get("g")].getBackground()).getCreatedFromResId());
        // q is wrong at index 1 (g is expected), so keyIndex stays 1 and the error clip plays; the
        // success clip is from the earlier f.
        press(f, 'q');
        assertEquals(1, f.keyIndex);
        assertTrue(shadowOf(f.soundPool).wasResourcePlayed(R.raw.error));
        assertTrue(shadowOf(f.soundPool).wasResourcePlayed(R.raw.success));
        // Resumes from index 1, since the wrong key did not advance.
        for (int i = 1; i < f.list.size(); i++) press(f, f.list.get(i).charAt(0));

        FingeringDialog result = (FingeringDialog) ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("食指练习", result.titleTime.getText().toString());
        // The quantity is 24 even though one wrong key was pressed: mistakes do not add to the
        // count.
        assertEquals("数量：24个", result.dataView3.getText().toString());
        assertTrue(result.dataView1.getText().toString().startsWith("时间："));
        // again
        result.butView1.performClick();
        assertFalse(result.isShowing());
        // Starting again resets keyIndex to 0 on the same activity.
        assertEquals(0, f.keyIndex);
        // the records button lists this exercise's result
        f.dataClick(null);
        RecordActivity records = next(RecordActivity.class);
        // One record, because every test gets a fresh data folder and only this run's result was
        // stored.
        assertEquals(1, records.list.size());
        assertEquals("24个", records.list.get(0).getQuantity());
    }

    @Test
    public void settingsChangeCaseHintAndSound() throws Exception {
        FingeringActivity f = openExercise(0);
        f.onClick(f.findViewById(R.id.settingsImage));
        SettingDialog settings = (SettingDialog) ShadowDialog.getLatestDialog();
        // view5 switches the case flag off, so the first drill's list is rebuilt in upper case at
        // once.
        settings.view5.performClick();
        assertFalse(ConstantsResource.isKeyXx);
        assertEquals("ASDFJKL;", String.join("", f.list).substring(0, 8));
        // view3 and view4 turn the hint and the sound off, as the two asserts that follow show.
        settings.view3.performClick();
        settings.view4.performClick();
        settings.dismiss();
        assertFalse(ConstantsResource.iskeyHint);
        press(f, 'a');
        assertEquals(1, f.keyIndex);
        // s is the next key but keeps the plain background because hinting is off.
        assertEquals(R.drawable.bg_fingering_key_1, shadowOf(f.butViews[f.position.get("s")].getBackground()).getCreatedFromResId());
        assertFalse(shadowOf(f.soundPool).wasResourcePlayed(R.raw.success));
        // pause and resume
        f.onClick(f.layout2);
        // value is 2 while paused and returns to 1 once play is clicked.
        assertEquals(2, f.value);
        ((PauseDialog) ShadowDialog.getLatestDialog()).play.performClick();
        assertEquals(1, f.value);
    }

    @Test
    public void nextMovesToTheFollowingExerciseUntilTheLast() throws Exception {
        // the next exercise keeps the case setting
        FingeringActivity f = openExercise(0);
        FingeringDialog result = typeAll(f);
        // Set between the result and next, so the following drill is built upper case.
        ConstantsResource.isKeyXx = false;
        result.butView2.performClick();
        assertEquals("FGFGJHJHRTRTYUYUVBVBNMNM", String.join("", f.list));
        // Restored so the drills opened below are lower case again.
        ConstantsResource.isKeyXx = true;

        int last = FingeringResource.fingeringContentArray.length - 1;
        // Opening the one before the last means next reaches the last drill, and the call after
        // that has nowhere to go.
        f = openExercise(last - 1);
        result = typeAll(f);
        result.butView2.performClick();
        assertFalse(result.isShowing());
        assertEquals(last, ConstantsResource.fingeringCatalogIndex);
        // The index is also stored through Utils, so a later visit starts at the same drill.
        assertEquals(last, Utils.getZfindex(f));
        assertEquals("数字键位", f.nameView.getText().toString());

        f.onClick(f.et);
        result = typeAll(f);
        result.butView2.performClick();
        // With no following drill, next only shows a toast and the dialog stays open.
        assertEquals("没有下一个练习", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isShowing());
        result.butView3.performClick();
        // butView3 closes the drill screen.
        assertTrue(f.isFinishing());
    }
}
