/*
 * Shows the word book for the practice item that was open, lets the user delete single words, and
 * can send all the words to the practice screen. The book key is fixed once per fresh start, and
 * then the shared practice value is reset to 0. The rows come from setView, which the adapter
 * calls again after each delete, so the list and the empty state follow the database. Play passes
 * data on only through static fields in EnglishConstants.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.UiGrid;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class EnglishNewWordBookActivity extends AppCompatActivity {
    public Activity context;
    public LinearLayout kongView;
    public RecyclerView mRecyclerView;
    public EnglishNewWordBookAdapter mAdapter;
    public TextView playView;
    /**
     * Static, so it outlives the activity instance; it is also passed to each adapter so deletes
     * use the same key.
     */
    public static String maintitle;
    public List<EnglishNewWordData> englishNewWordDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_new_word_book);
        playView=findViewById(R.id.playView);
        context = this;
        // Key for the word list: an int plus a String concatenates, e.g. practice value 2 and
        // titleValue "abc" give "2abc". It must be built before the reset on the next line, and
        // a screen rebuilt after that reset, e.g. on rotation, keeps the key it had.
        if (savedInstanceState == null) {
            maintitle=EnglishConstants.englishPracticeValue+EnglishConstants.titleValue;
        }
        // Any screen that reads englishPracticeValue after this sees 0 until something sets it
        // again.
        EnglishConstants.englishPracticeValue=0;
        kongView = findViewById(R.id.kongView);
        setView();

        EnglishConstants.type="英语单词";
        EnglishConstants.name="生词本";
    }



    /**
     * 功能：播放生词
     */
    public void play(View view) {

        // Records the orientation for the next screen: portrait gives 0 and any other orientation
        // gives 1.
        int mCurrentOrientation = context.getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            EnglishConstants.directionValue = 0;
        } else {
            EnglishConstants.directionValue = 1;
        }

        // The words are joined with single spaces and no trailing space, for example apple and
        // pear give "apple pear".
        StringBuilder str= new StringBuilder();
        for (int i=0;i<englishNewWordDataList.size();i++){
            if (i==englishNewWordDataList.size()-1){
                str.append(englishNewWordDataList.get(i).getWord());
            }else {
                str.append(englishNewWordDataList.get(i).getWord()).append(" ");
            }
        }


        // The content screen gets the text only through this static field, so it must be set
        // before that screen starts.
        EnglishConstants.englishContent =str.toString();
        Intent intent = new Intent(context, EnglishContentActivity.class);
        context.startActivity(intent);

    }

    /**
     * 功能：设置为view
     */
    public void setView() {

        //获取数据层数据
        englishNewWordDataList = Db.where("maintitle = ?",
                maintitle).find(EnglishNewWordData.class);

        // Runs on every call, so after each delete the list is read again from the database rather
        // than edited in place; a non-empty result gets a new adapter and layout manager each
        // time.
        if (englishNewWordDataList.size() == 0) {
            playView.setVisibility(View.GONE);
            kongView.setVisibility(View.VISIBLE);
            // The rows of the word just deleted go with the old adapter.
            mRecyclerView = findViewById(R.id.re);
            mRecyclerView.setAdapter(null);
        } else {
            playView.setVisibility(View.VISIBLE);
            mAdapter = new EnglishNewWordBookAdapter(this, maintitle, englishNewWordDataList);
            mRecyclerView = findViewById(R.id.re);
            //设置布局管理器
            mRecyclerView.setLayoutManager(UiGrid.manager(context, 240.0F));
            mRecyclerView.setAdapter(mAdapter);
        }

    }



    public void goBack(View view){
        finish();
    }

    /**
     * 功能：按返回键时关闭当前界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
