/*
 * Shows the level grid for the study set chosen by AppConstant.studyValue (0, 1 or 2), with one
 * level per 35 items. onCreate sets the title and counts the levels. onResume rebuilds the adapter
 * each time, which refreshes the highlighted level after returning from a study screen, and
 * publishes the count in AppConstant.levelNumber.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.FavoriteGroupActivity;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.resources.ConstantsResource;

public class LevelActivity extends AppCompatActivity {
    public Activity context;
    /**
     * Level count; stays 0 when studyValue is none of 0, 1 or 2, leaving the grid empty.
     */
    public int number = 0;
    public TextView benView,title;
    public int kai = 0;

    public StringBuffer phrase = null;
    public StringBuffer idiom = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        kai=1;
        context = this;
        benView = findViewById(R.id.benView);
        phrase = new StringBuffer();
        idiom = new StringBuffer();
        title = findViewById(R.id.title);
        if(AppConstant.studyValue==0){
            title.setText("常用汉字");
            int num = ConstantsResource.chineseChar.length();
            // Only this branch copies its source into PracticeState; the other two read arrays
            // already held there.
            PracticeState.studyChineseChar = ConstantsResource.chineseChar.toCharArray();
            // Ceiling division: 100 items give 100 / 35 = 2 with remainder 30, so 3 levels.
            number = num / 35;
            if (num % 35 != 0) {
                number++;
            }
        }else if(AppConstant.studyValue==1){
            title.setText("常用词组");
            int num = PracticeState.studyPhrase.length;
            number = num / 35;
            if (num % 35 != 0) {
                number++;
            }
        }else if(AppConstant.studyValue==2){
            title.setText("常用成语");
            int num = PracticeState.studyIdiom.length;
            number = num / 35;
            if (num % 35 != 0) {
                number++;
            }
        }
        ConstantsResource.type = "常用练习";
    }


    public void favoriteClick(View view) {
        // Marks the favourites flow; a level tap in LevelAdapter clears this flag again.
        AppConstant.isScj = true;
        context.startActivity(new Intent(context, FavoriteGroupActivity.class));
    }

    public LevelAdapter gqAdapter;
    public RecyclerView mRecyclerView;

    public void setData() {
        // A new adapter on every resume rereads the saved level index when it binds.
        gqAdapter = new LevelAdapter(this, number);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(this, 78f));
        mRecyclerView.setAdapter(gqAdapter);
        AppConstant.levelNumber = number;
    }

    @Override
    public void onResume() {
        super.onResume();
        setData();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
