/*
 * Shows every word list in a RecyclerView whose layout manager comes from UiGrid.manager, with
 * rows supplied by EnglishWordListAdapter. On every resume it sets the practice mode back to 1 and
 * rebinds all rows. Both the back key and goBack close the screen.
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

public class EnglishWordListActivity extends AppCompatActivity {
    public Activity context;
    public EnglishWordListAdapter myAdapter;
    public RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_word_list);
        context = this;
        myAdapter = new EnglishWordListAdapter(this);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(this, 280.0F));
        mRecyclerView.setAdapter(myAdapter);

    }

    /**
     * Takes a View so it can be bound as a click handler; it opens EnglishNewWordBookActivity.
     */
    public void onClick(View view) {
        context.startActivity(new Intent(context, EnglishNewWordBookActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each return to the screen, so mode 1 is in place again before a list is
        // picked.
        EnglishConstants.englishPracticeValue = 1;
        myAdapter.notifyDataSetChanged();
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event finishes the screen; held-key repeats and other keys fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
