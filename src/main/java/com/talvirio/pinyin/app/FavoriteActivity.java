/*
 * Shows every saved favorite in a grid. The list is loaded once from the database in onCreate;
 * when it is empty, an empty-state view is shown and no adapter is attached.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    public FavoriteAdapter mAdapter;
    public Activity context;
    public LinearLayout kongView;
    public List<FavoriteData> list;

    public RecyclerView mRecyclerView;

    public void goBack(View view) {this.finish();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        context = this;
        // The adapter gets this same list object; its delete handler removes items from it and
        // reaches kongView through this activity.
        list = Db.findAll(FavoriteData.class);
        kongView=findViewById(R.id.kongView);

        mAdapter = new FavoriteAdapter(this, list);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 300));
        if(list.size()==0){
            kongView.setVisibility(View.VISIBLE);
        }else {
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * The list is not reloaded here, so it shows the database as it was at onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
