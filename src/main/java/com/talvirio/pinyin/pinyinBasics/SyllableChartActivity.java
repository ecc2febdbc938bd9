/*
 * Builds the syllable grid. onCreate splits PinyinResource.yinChart into syllable and
 * example-character pairs, and toneOf turns each syllable into its tone-marked reading. The
 * resulting list goes to PinyinAdapter, which also receives the three detail views. Both exits,
 * the back button and the back key, release the adapter's player before finishing.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.Constants;
import com.talvirio.pinyin.app.PinyinAdapter;
import com.talvirio.pinyin.app.PinyinData;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.resources.PinyinConverter;
import com.talvirio.pinyin.resources.PinyinResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 音节表：PinyinResource.yinChart 的每个音节与例字，点一格即播放例字在该音节下的读音。
 */
public class SyllableChartActivity extends AppCompatActivity {
    public RecyclerView mRecyclerView;
    public PinyinAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllable_chart);
        List<PinyinData> list = new ArrayList<>();
        String[] chart = PinyinResource.yinChart.split(",");
        // Steps by two over syllable and character pairs. The i + 1 bound drops an unpaired last
        // element instead of reading past the end of the array.
        for (int i = 0; i + 1 < chart.length; i += 2) {
            // Only the first character of the example string is used to look up readings.
            list.add(new PinyinData(toneOf(chart[i], chart[i + 1].charAt(0)), chart[i + 1]));
        }
        // Nothing is highlighted until a cell is tapped.
        Constants.bg = -1;
        mAdapter = new PinyinAdapter(this, list, findViewById(R.id.pinyinView),
                findViewById(R.id.chineseCharView), findViewById(R.id.polyphoneView));
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(this, 64f));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The reading of the character that belongs to the syllable, with its tone mark, e.g. "ba" and
     * 八 give "bā". Without such a reading the bare syllable is shown.
     */
    public static String toneOf(String syllable, char c) {
        // A polyphonic character yields several readings, and each one is tried in turn.
        String[] readings = PinyinHelper.convertToPinyinArray(c, PinyinFormat.WITH_TONE_MARK);
        for (String reading : readings) {
            // A reading matches when its converted form, with any digits removed, equals the
            // syllable with ü written as v. The first matching reading is returned.
            if (PinyinConverter.convertPinyin(reading).replaceAll("[0-9]", "")
                    .equals(syllable.replace("ü", "v"))) {
                return reading;
            }
        }
        return syllable;
    }

    public void goBack(View view) {
        // The adapter's player is released on this exit, just as it is on the back key.
        mAdapter.ReleasePlayer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            mAdapter.ReleasePlayer();
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
