/*
 * Lists the user-created entries of the category named by EnglishCustomConstants.mainTitle,
 * loading them from the database by that title and showing an empty view when there are none. add
 * saves a scroll target and opens EnglishCustomAddActivity. On return, onResume reloads and
 * scrolls to that target only when EnglishConstants.isChanged is set, and otherwise just redraws
 * the current adapter.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class EnglishCustomActivity extends AppCompatActivity {

    public Activity context;
    public RecyclerView mRecyclerView;
    public EnglishCustomAdapter mAdapter;
    public List<EnglishCustomData> list;
    public LinearLayout kongView;
    public TextView titleView;
    public TextView addView1;
    public TextView addView2;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_english_custom);
        context = this;

        titleView = findViewById(R.id.titleView);
        addView1 = findViewById(R.id.addView1);
        addView2 = findViewById(R.id.addView2);
        kongView = findViewById(R.id.kongView);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager( context, 280.0f));

        // For example, a mainTitle of "单词" gives the title "单词自定义" and the buttons "新建单词".
        titleView.setText(EnglishCustomConstants.mainTitle+"自定义");
        addView1.setText("新建"+EnglishCustomConstants.mainTitle);
        addView2.setText("新建"+EnglishCustomConstants.mainTitle);

        list = Db.where("mainTitle = ?",EnglishCustomConstants.mainTitle).find(
                EnglishCustomData.class);
        // A null result leaves both the views and the adapter untouched, and an empty result shows
        // kongView without setting an adapter, so mAdapter stays null until a reload.
        if (list != null){
            if (list.size() == 0){
                kongView.setVisibility(View.VISIBLE);
            }else{
                kongView.setVisibility(View.GONE);
                mAdapter = new EnglishCustomAdapter( this, list);
                mRecyclerView.setAdapter(this.mAdapter);
            }
        }

        AppConstant.activityValue = 4;
    }

    /**
     * Reloads from the database and builds a fresh adapter, unlike the adapter method of the same
     * name, which only redraws.
     */
    public void notifyDataSetChanged(){
        // Picks the saved scroll position for the category; an unknown mainTitle leaves it at 0.
        int scrollVaule = 0;
        if (EnglishCustomConstants.mainTitle.equals("单词")){
            scrollVaule = EnglishConstants.englishValue1;
        }else if (EnglishCustomConstants.mainTitle.equals("作文")){
            scrollVaule = EnglishConstants.englishValue2;
        }else if (EnglishCustomConstants.mainTitle.equals("文章")){
            scrollVaule = EnglishConstants.englishValue3;
        }

        list = Db.where("mainTitle = ?",EnglishCustomConstants.mainTitle).find(
                EnglishCustomData.class);
        // A null query result returns before any view changes, so the old rows stay on screen.
        if (list == null){return;}
        if (list.size() == 0){
            kongView.setVisibility(View.VISIBLE);
            // The emptied list replaces the old rows, which may hold the entry just deleted.
            mAdapter = new EnglishCustomAdapter( this, list);
            mRecyclerView.setAdapter(this.mAdapter);
        }else{
            kongView.setVisibility(View.GONE);
            mAdapter = new EnglishCustomAdapter( this, list);
            mRecyclerView.setAdapter(this.mAdapter);
            // With 4 entries, add saves 3; after one entry is created the list has 5, and since 3
            // ≤ 5 the list scrolls to row 3.
            if (scrollVaule <= list.size()){
                if (mRecyclerView != null){
                    mRecyclerView.scrollToPosition(scrollVaule);
                }
            }
        }
    }

    /**
     * Saves list.size()-1 as the scroll target, which is -1 for an empty list, and requires list
     * to be non-null from the load in onCreate.
     */
    public void add(View view){
        if (EnglishCustomConstants.mainTitle.equals("单词")){
            EnglishConstants.englishValue1 = list.size()-1;
        }else if (EnglishCustomConstants.mainTitle.equals("作文")){
            EnglishConstants.englishValue2 = list.size()-1;
        }else if (EnglishCustomConstants.mainTitle.equals("文章")){
            EnglishConstants.englishValue3 = list.size()-1;
        }
        EnglishCustomConstants.dialogButtonValue = 2;
        startActivity( new Intent( context, EnglishCustomAddActivity.class) );
    }

    public void goBack(View view){
        finish();
    }

    /**
     * The flag is cleared before the reload, so each change triggers one database query; without
     * it the existing adapter redraws its old list and the database is not queried.
     */
    public void onResume() {
        super.onResume();
        if (EnglishConstants.isChanged){
            EnglishConstants.isChanged = false;
            notifyDataSetChanged();
            return;
        }
        if ( this.mAdapter != null ) {
            this.mAdapter.notifyDataSetChanged();
        }
    }

    public boolean onKeyDown( int i, KeyEvent keyEvent) {
        // As in the other screens, only the first back press, with key code 4, finishes the
        // activity.
        if (i != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return false;
    }

}
