/*
 * Feeds the catalog RecyclerView one row per entry of PinyinResource.chineseChar, each labelled
 * with a 1-based practice number. Tapping a row writes its position into the static
 * PinyinResource.index and then starts PinyinContentActivity. The chosen row is therefore handed
 * over through that shared static field, not through the Intent.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.PinyinResource;

/**
 * 说明：拼音题目（目录页）
 */
public class PinyinCatalogAdapter extends RecyclerView.Adapter<PinyinCatalogAdapter.MyViewHolder> {

    public Activity context;

    public PinyinCatalogAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Position 0 shows as 拼音练习1, and position 4 as 拼音练习5.
        holder.nameTextView.setText("拼音练习" + (position + 1));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and stores it before the
                // next screen is started.
                PinyinResource.index = position;
                context.startActivity(new Intent(context, PinyinContentActivity.class));
            }
        });
    }


    @Override
    public int getItemCount() {
        return PinyinResource.chineseChar.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the
        // position it was created for.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        public TextView nameTextView;

        public MyViewHolder(View convertView) {
            super(convertView);
            rootView = convertView.findViewById(R.id.rootView);
            nameTextView = convertView.findViewById(R.id.nameTextView);
        }
    }
}
