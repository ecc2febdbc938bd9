/*
 * Binds each PhraseHistoryData to an item_phrase_history row, showing its phrase count with the
 * fixed round label and its timestamp.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

public class PhraseHistoryAdapter extends RecyclerView.Adapter<PhraseHistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<PhraseHistoryData> list;

    public PhraseHistoryAdapter(Activity context, List<PhraseHistoryData> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_phrase_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The label text is fixed, whatever round length was actually played.
        holder.textView.setText(list.get(position).getNumber() + "个词组（5分钟）");
        holder.dataView.setText(list.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the count and timestamp TextViews of one row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView,dataView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            dataView = itemView.findViewById(R.id.dataView);
        }
    }
}
