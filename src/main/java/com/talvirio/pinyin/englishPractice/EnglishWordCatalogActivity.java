/*
 * Lists the word catalog in a grid with EnglishWordCatalogAdapter. onCreate sets the static
 * AppConstant.activityValue to 3, and every onResume sets the practice value to 1, rebuilds the
 * adapter and scrolls near the position in AppConstant.index.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.UiGrid;

public class EnglishWordCatalogActivity extends AppCompatActivity {
    public Activity context;
    public TextView titleView;
    public RecyclerView mRecyclerView;
    public EnglishWordCatalogAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_catalog);
        context=this;
        titleView=findViewById(R.id.titleView);

        mRecyclerView = findViewById(R.id.re);
        titleView.setText(EnglishWordResource.wordTitle);

        // EnglishSymbolColumnAdapter reads 3 as the signal to cast its host to
        // EnglishContentActivity.
        AppConstant.activityValue=3;

    }

    public void onClick(View view) {
        Intent intent=new Intent(context, EnglishNewWordBookActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so a value left over from another screen is overwritten before this
        // catalog's adapter is built.
        EnglishConstants.englishPracticeValue=1;
        myAdapter=new EnglishWordCatalogAdapter(this);
        mRecyclerView.setLayoutManager(UiGrid.manager(this, 280.0F));
        mRecyclerView.setAdapter(myAdapter);


        // Worked scroll: in portrait an index of 15 scrolls to 8, while 10 or less does not
        // scroll; in landscape an index of 9 scrolls to 6, while 6 or less does not scroll.
        int orientation = context.getResources().getConfiguration().orientation;
        // 检查屏幕方向
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if( AppConstant.index>10){
                mRecyclerView.scrollToPosition(AppConstant.index-7);
            }
        } else {
            if(AppConstant.index>6){
                mRecyclerView.scrollToPosition(AppConstant.index-3);
            }
        }
    }

    public void goBack(View view) {
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event closes the screen; events that the key repeats skip this
        // branch and go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
