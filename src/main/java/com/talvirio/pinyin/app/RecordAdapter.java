/*
 * RecyclerView adapter over a RecordData list supplied by the caller and held by reference.
 * Binding maps adapter position p to list index size - 1 - p. With five records, position 0 shows
 * index 4 and position 4 shows index 0. Each row adds Chinese labels in front of time, speed,
 * accuracy and quantity, and shows the date as stored.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

/**
 * Shows the typing records of one text, newest first, i.e. in reverse of the list order.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyViewHolder> {
    public Activity context;
    public List<RecordData> list;

    public RecordAdapter(Activity context, List<RecordData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getItemCount and this index both read the live list size. If the owner changes the list
        // without notifying the adapter, positions point at the wrong records.
        RecordData data = list.get(list.size() - 1 - position);
        holder.timeTextView.setText("时间：" + data.getTime());
        holder.speedTextView.setText("速度：" + data.getSpeed());
        holder.accuracyTextView.setText("正确率：" + data.getZhengqvelv());
        holder.quantityTextView.setText("字数：" + data.getQuantity());
        holder.dateTextView.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView timeTextView, speedTextView, accuracyTextView, quantityTextView, dateTextView;

        public MyViewHolder(View view) {
            super(view);
            // The generic ids dataView1 to 4 are mapped here to time, speed, accuracy and
            // quantity. Reordering item_record means changing this mapping as well.
            timeTextView = view.findViewById(R.id.dataView1);
            speedTextView = view.findViewById(R.id.dataView2);
            accuracyTextView = view.findViewById(R.id.dataView3);
            quantityTextView = view.findViewById(R.id.dataView4);
            dateTextView = view.findViewById(R.id.dateTextView);
        }
    }
}
