/*
 * Lists compositions through EnglishCompositionCatalogueAdapter under a header taken from
 * EnglishConstants.catalogTitle, and sets AppConstant.activityValue to 3. onResume rebinds all
 * rows, and when AppConstant.isSxs is set it clears the flag and re-attaches the adapter.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.UiGrid;

public class EnglishCompositionCatalogueActivity extends AppCompatActivity {

    public EnglishCompositionCatalogueAdapter myAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;
    public TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_composition_catalogue);
        context=EnglishCompositionCatalogueActivity.this;

        titleView=findViewById(R.id.titleView);
        myAdapter = new EnglishCompositionCatalogueAdapter(EnglishCompositionCatalogueActivity.this);
        mRecyclerView=findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(EnglishCompositionCatalogueActivity.this,280));
        mRecyclerView.setAdapter(myAdapter);

        // catalogTitle must be set before this screen opens. It is read only here, so later
        // changes show only after the screen is created again.
        titleView.setText(EnglishConstants.catalogTitle);
        AppConstant.activityValue=3;
    }

    @Override
    public void onResume() {
        super.onResume();
        myAdapter.notifyDataSetChanged();
        // Re-attaching the adapter makes the list discard and re-create its rows. Clearing the
        // flag first limits this to once per raise.
        if (AppConstant.isSxs){
            AppConstant.isSxs=false;
            mRecyclerView.setAdapter(myAdapter);
        }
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
