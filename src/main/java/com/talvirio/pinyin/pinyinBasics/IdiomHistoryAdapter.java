/*
 * Binds each IdiomHistoryData row to item_idiom_history, showing its idiom count with a fixed
 * suffix and its stored timestamp string. The row list is held by reference and is not copied.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

public class IdiomHistoryAdapter extends RecyclerView.Adapter<IdiomHistoryAdapter.MyViewHolder> {

    public Activity context;
    public List<IdiomHistoryData> list;

    public IdiomHistoryAdapter(Activity context, List<IdiomHistoryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_idiom_history, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Shows the count followed by the fixed text "个成语（5分钟）".
        holder.textView.setText(list.get(position).getNumber()+"个成语（5分钟）");
        holder.dataView.setText(list.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Because every position is its own view type, RecyclerView reuses a holder only for the
        // same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView,dataView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            dataView = itemView.findViewById(R.id.dataView);
        }
    }
}
