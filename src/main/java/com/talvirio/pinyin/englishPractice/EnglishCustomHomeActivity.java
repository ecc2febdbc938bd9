/*
 * Entry screen for custom practice. Each of three tiles picks a category, sets
 * EnglishCustomConstants.mainTitle, which the adapter and add screen read, sets
 * EnglishConstants.englishPracticeValue and type, and opens EnglishCustomActivity. onResume
 * recounts entries per category from the database, so the totals update every time the screen
 * comes back to the front, including after entries are added or deleted elsewhere.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;

public class EnglishCustomHomeActivity extends AppCompatActivity {
    public Activity context;

    public TextView wordData;
    public TextView compositionData;
    public TextView ArticleData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_custom_home);
        context = this;
        wordData = findViewById(R.id.wordData);
        compositionData = findViewById(R.id.compositionData);
        ArticleData = findViewById(R.id.articleData);
    }

    /**
     * The category strings set here must match exactly those the adapter, the add screen and
     * onResume compare against. A view with any other id does nothing.
     */
    public void onClick(View v){
        if (v.getId() == R.id.wordLayout){
            EnglishConstants.englishPracticeValue = 3;
            EnglishCustomConstants.mainTitle = "单词";
            EnglishConstants.type = "单词自定义";
            context.startActivity(new Intent(context, EnglishCustomActivity.class));
        }else if (v.getId() == R.id.compositionLayout){
            EnglishConstants.englishPracticeValue = 4;
            EnglishCustomConstants.mainTitle = "作文";
            EnglishConstants.type = "作文自定义";
            context.startActivity(new Intent(context, EnglishCustomActivity.class));
        }else if (v.getId() == R.id.articleLayout){
            EnglishConstants.englishPracticeValue = 5;
            EnglishCustomConstants.mainTitle = "文章";
            EnglishConstants.type = "文章自定义";
            context.startActivity(new Intent(context, EnglishCustomActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each total is the number of EnglishCustomData rows whose mainTitle equals the category
        // string, followed by 篇.
        wordData.setText(Db.where("mainTitle = ?", "单词").find(EnglishCustomData.class).size() + "篇");
        compositionData.setText(Db.where("mainTitle = ?", "作文").find(EnglishCustomData.class).size() + "篇");
        ArticleData.setText(Db.where("mainTitle = ?", "文章").find(EnglishCustomData.class).size() + "篇");
    }

    public void goBack(View v){
        finish();
    }

    /**
     * The first back press finishes the activity. Repeats from a held key fall through to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
