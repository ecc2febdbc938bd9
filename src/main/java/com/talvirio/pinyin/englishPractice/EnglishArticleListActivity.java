/*
 * Lists the article collections through EnglishArticleListAdapter and offers a button that opens
 * EnglishNewWordBookActivity. Each time the screen comes to the front it sets
 * EnglishConstants.englishPracticeValue to 6, the same value the adapter sets on a tap.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.UiGrid;

public class EnglishArticleListActivity extends AppCompatActivity {

    public EnglishArticleListAdapter myAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_article_list);
        context=EnglishArticleListActivity.this;

        myAdapter = new EnglishArticleListAdapter(EnglishArticleListActivity.this);
        mRecyclerView=findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(EnglishArticleListActivity.this,280));
        mRecyclerView.setAdapter(myAdapter);
    }

    public void onClick(View view) {
        context.startActivity(new Intent(context,EnglishNewWordBookActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restored on every resume so the value is 6 again after returning from any other screen
        // that changed it.
        EnglishConstants.englishPracticeValue=6;
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back press finishes the screen. Repeated or other keys go to the
            // default handling.
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
