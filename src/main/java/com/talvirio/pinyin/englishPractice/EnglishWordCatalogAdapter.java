/*
 * Lists the chapters of the word list chosen in EnglishWordListAdapter and opens the practice
 * screen for the tapped one. It reads EnglishWordResource.wordList and wordTitle, which that
 * adapter's click sets before starting the catalog, so both must be set before this adapter binds.
 * Each row shows the shared title plus its 1-based number, and the row equal to AppConstant.index
 * gets the highlight color. A tap saves the position into the IndexData row keyed by type plus
 * title. It then fills the EnglishConstants fields the content screen uses and starts
 * EnglishContentActivity.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.IndexData;
import com.talvirio.pinyin.resources.ConstantsResource;

public class EnglishWordCatalogAdapter extends RecyclerView.Adapter<EnglishWordCatalogAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {//定义并绑定组件
        LinearLayout rootView,suoView;
        TextView nameTextView;


        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            nameTextView = view.findViewById(R.id.nameView);
            suoView = view.findViewById(R.id.suoView);
        }
    }

    /**
     * Must be an Activity: it is used for inflating rows, resolving colors, reading the
     * orientation and starting the next screen.
     */
    public Activity context;

    public EnglishWordCatalogAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public EnglishWordCatalogAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnglishWordCatalogAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(EnglishWordCatalogAdapter.MyViewHolder holder, final int position) {
        // Only the row matching the shared reading position is colored; all other rows are reset,
        // because recycled holders may keep an old color.
        if(AppConstant.index==position){
            holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.app));
        }else{
            holder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.hei));
        }
        // Titles are numbered from 1, e.g. title "X" at position 2 shows "X3".
        holder.nameTextView.setText(EnglishWordResource.wordTitle + (position + 1));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is stored as "-1", which EnglishWordListAdapter reads back as index
                // 0. updateAll only changes rows already matching the type, so it depends on the
                // row that adapter creates on first open.
                if (position == 0) {//保存索引阅读位置
                    IndexData data = new IndexData();
                    data.setIndex("-1");
                    data.updateAll("type=?", ConstantsResource.type + EnglishWordResource.wordTitle);
                } else {
                    IndexData data = new IndexData();
                    data.setIndex("" + position);
                    data.updateAll("type=?", ConstantsResource.type + EnglishWordResource.wordTitle);
                }
                // The shared index is updated too, so rows bound later highlight the chapter just
                // opened.
                AppConstant.index = position;
                EnglishConstants.englishPracticeValue = 1;
                EnglishConstants.englishTitle =EnglishWordResource.wordTitle + (position + 1);
                EnglishConstants.englishContent=EnglishWordResource.wordList.get(position);
                EnglishConstants.name = EnglishConstants.englishTitle;
                // directionValue is 0 in portrait and 1 in any other orientation.
                if (context.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT) {
                    EnglishConstants.directionValue = 0;
                } else {
                    EnglishConstants.directionValue = 1;
                }
                context.startActivity(new Intent(context, EnglishContentActivity.class));
            }
        });
    }
    @Override
    public int getItemCount() {
        return EnglishWordResource.wordList.size();
    }

    /**
     * Returning the position makes every row its own view type, so holders are never reused across
     * positions; onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
