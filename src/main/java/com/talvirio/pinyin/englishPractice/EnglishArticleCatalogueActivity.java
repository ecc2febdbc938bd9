/*
 * Shows the articles of the collection selected in EnglishConstants.englishArticleCatalogueIndex
 * as a list driven by EnglishArticleCatalogueAdapter. onCreate sets AppConstant.activityValue to
 * 3. onResume rebinds every row so the highlight of the last opened article, saved through
 * EnglishUtils, is current on return. When AppConstant.isSxs is set, onResume also clears it and
 * re-attaches the adapter.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.UiGrid;

public class EnglishArticleCatalogueActivity extends AppCompatActivity {

    public EnglishArticleCatalogueAdapter myAdapter;
    public RecyclerView mRecyclerView;
    public Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_article_catalogue);
        context=EnglishArticleCatalogueActivity.this;

        myAdapter = new EnglishArticleCatalogueAdapter(EnglishArticleCatalogueActivity.this);
        mRecyclerView=findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(EnglishArticleCatalogueActivity.this,280));
        mRecyclerView.setAdapter(myAdapter);
        AppConstant.activityValue=3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume refreshes the row colours after an article was opened from
        // this list.
        myAdapter.notifyDataSetChanged();
        if (AppConstant.isSxs){
            AppConstant.isSxs=false;
            // Setting the adapter again makes the RecyclerView discard its current rows and lay
            // them out anew. The flag is cleared first so this happens once per raise.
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
