/*
 * Binds practice records into rows in reverse list order, so the last record loaded appears first.
 * The list is the one passed in, so the adapter shows whatever the owning screen loaded.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

public class EnglishDataRecordAdapter extends RecyclerView.Adapter<EnglishDataRecordAdapter.MyViewHolder> {
    public Activity context;
    public List<EnglishDataRecord> list;

    public EnglishDataRecordAdapter(Activity context, List<EnglishDataRecord> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_english_data_record, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The index list.size() - 1 - position reverses the order: with 3 records, position 0
        // shows index 2 and position 2 shows index 0. Every occurrence of titleValue is removed
        // from the title before it is displayed.
        holder.titleTextView.setText(list.get(list.size() - 1 -
                position).getTitle().replace(EnglishConstants.titleValue, ""));
        holder.speedTextView.setText("速度：" + list.get(list.size() - 1 - position).getSpeed());
        holder.accuracyTextView.setText("正确率：" + list.get(list.size() -
                1 - position).getAccuracy());
        holder.dateTextView.setText(list.get(list.size() - 1 - position).getDate());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returning the position gives each row its own view type, so a holder is never rebound to a
     * different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView speedTextView;
        TextView accuracyTextView;
        TextView dateTextView;

        public MyViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.titleTextView);
            speedTextView = view.findViewById(R.id.speedTextView);
            accuracyTextView = view.findViewById(R.id.accuracyTextView);
            dateTextView = view.findViewById(R.id.dateTextView);

        }
    }
}
