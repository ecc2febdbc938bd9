/*
 * Lists the saved groups whose name column equals AppConstant.favoriteName and lets the user start
 * a practice session over them. playClick writes shared statics on AppConstant and PracticeState
 * for the next screen to read. It then picks that screen by comparing ConstantsResource.type with
 * two fixed strings, so type must be set before the button is pressed.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.pinyinBasics.PracticeState;
import com.talvirio.pinyin.pinyinBasics.StudyContentActivity;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupActivity extends AppCompatActivity {

    public FavoriteGroupAdapter mAdapter;
    public Activity context;
    public LinearLayout kongView;
    public TextView playView;
    public List<FavoriteGroupData> list;

    public RecyclerView mRecyclerView;

    public void goBack(View view) {this.finish();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_group);
        context = this;
        // Filtered by the AppConstant.favoriteName current when the screen opens, and read only
        // once.
        list = Db.where("name = ?",
                AppConstant.favoriteName).find(FavoriteGroupData.class);
        kongView=findViewById(R.id.kongView);
        playView=findViewById(R.id.playView);

        mAdapter = new FavoriteGroupAdapter(this, list);
        mRecyclerView = findViewById(R.id.re);
        mRecyclerView.setLayoutManager(UiGrid.manager(context, 240));
        // The play button shows only with at least one group; the adapter hides it again when the
        // last one is deleted.
        if(list.isEmpty()){
            playView.setVisibility(View.GONE);
            kongView.setVisibility(View.VISIBLE);
        }else {
            playView.setVisibility(View.VISIBLE);
            kongView.setVisibility(View.GONE);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void playClick(View v){
        // Portrait stores 0 in directionValue; any other orientation stores 1.
        if(context.getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
            AppConstant.directionValue=0;
        }else {
            AppConstant.directionValue=1;
        }
        // Contents are joined with no separator: "ma" and "ba" give "maba".
        StringBuffer stringBuffer=new StringBuffer();
        for(int i=0;i<list.size();i++){
            stringBuffer.append(list.get(i).getContent());
        }
        AppConstant.scjContent=stringBuffer.toString();
        AppConstant.isScj=true;
        // A type other than these two strings starts nothing, though the statics above are already
        // set.
        if(ConstantsResource.type.equals("拼音练习")){
            context.startActivity(new Intent(context, SyllableActivity.class));
        }else if(ConstantsResource.type.equals("常用练习")){
            ArrayList<String>contentList=new ArrayList<>();
            for(int i=0;i<list.size();i++){
                contentList.add(list.get(i).getContent());
            }
            // This mode also gets each group's content as its own array entry.
            PracticeState.favoriteArray
                    =contentList.toArray(new String[]{});
            context.startActivity(new Intent(context, StudyContentActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
