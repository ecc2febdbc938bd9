/*
 * Binds each word list's title and count from the parallel arrays wordTitleArray and
 * wordNumberArray. A tap first restores that list's saved reading position from IndexData,
 * creating the row on first open. It then publishes the chosen list through EnglishWordResource,
 * AppConstant and EnglishConstants, and opens EnglishWordCatalogActivity. The arrays and
 * EnglishWordResource.list are all indexed by the same position, so they must be the same length
 * and in the same order.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.app.IndexData;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.List;

public class EnglishWordListAdapter extends RecyclerView.Adapter<EnglishWordListAdapter.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {//定义并绑定组件
        TextView titleTextView,numberTextView;
        LinearLayout root;
        public LinearLayout vipView;
        public MyViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.root);
            titleTextView = view.findViewById(R.id.titleTextView);
            numberTextView = view.findViewById(R.id.numberTextView);
            vipView = view.findViewById(R.id.vipView);
        }
    }

    public Activity context;

    public EnglishWordListAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public EnglishWordListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnglishWordListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_word_list, parent, false));
    }

    @Override
    public void onBindViewHolder(EnglishWordListAdapter.MyViewHolder holder, final int position) {
        holder.titleTextView.setText(EnglishWordResource.wordTitleArray[position]);
        holder.numberTextView.setText(EnglishWordResource.wordNumberArray[position]);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row key is ConstantsResource.type followed by the list title; the catalog
                // adapter writes positions back under the same key.
                List<IndexData> dateList = Db.where("type=?", ConstantsResource.type + EnglishWordResource.wordTitleArray[position]).find(IndexData.class);
                if (dateList != null && !dateList.isEmpty()) {
                    // A stored "-1" and a stored "0" both give index 0; any other number n gives
                    // n. A stored index that is not a number makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(dateList.get(0).getIndex()) == -1) {
                        AppConstant.index = 0;
                    } else {
                        AppConstant.index = Integer.parseInt(dateList.get(0).getIndex());
                    }
                } else {
                    // The first open of a list creates its row with "-1" and starts at index 0, as
                    // a stored "-1" does. This gives the catalog adapter's updateAll a row to update.
                    AppConstant.index = 0;
                    IndexData data = new IndexData();
                    data.setIndex("-1");
                    data.setType(ConstantsResource.type + EnglishWordResource.wordTitleArray[position]);
                    data.save();
                }
                // These shared values must be set before the catalog starts, because its adapter
                // takes its row count and titles from wordList and wordTitle.
                EnglishWordResource.wordList=EnglishWordResource.list.get(position);
                EnglishWordResource.wordTitle =EnglishWordResource.wordTitleArray[position];
                // maxIndex becomes the number of chapters, e.g. a list with 12 chapters gives 12.
                AppConstant.maxIndex = EnglishWordResource.wordList.size();
                EnglishConstants.type=EnglishWordResource.wordTitle;
                context.startActivity(new Intent(context, EnglishWordCatalogActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return EnglishWordResource.wordTitleArray.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
