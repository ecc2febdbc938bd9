/*
 * Shows the composition categories in a grid built by UiGrid.manager, with each cell bound by
 * EnglishCompositionListAdapter. The header action opens the word book, and the back key or goBack
 * closes the screen.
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

public class EnglishCompositionListActivity extends AppCompatActivity {

    public RecyclerView mRecyclerView;
    public EnglishCompositionListAdapter myAdapter;
    public Activity context;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_english_composition_list);
        context = this;

        this.myAdapter = new EnglishCompositionListAdapter(this);
        this.mRecyclerView = findViewById(R.id.re);
        this.mRecyclerView.setLayoutManager(UiGrid.manager(this, 280.0f));
        this.mRecyclerView.setAdapter(this.myAdapter);
    }

    /**
     * Opens EnglishNewWordBookActivity no matter which view calls it.
     */
    public void onClick(View view) {
        context.startActivity(new Intent(context, EnglishNewWordBookActivity.class));
    }

    public void onResume() {
        super.onResume();
        // Resets englishPracticeValue to 2 each time the screen comes to the front, which is the
        // same value the list adapter sets on a tap.
        EnglishConstants.englishPracticeValue = 2;
    }

    public void goBack(View view) {
        finish();
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK; only the first press, with a repeat count of 0, finishes the
        // screen, and every other key goes to the default handling.
        if (i != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return false;
    }

}
