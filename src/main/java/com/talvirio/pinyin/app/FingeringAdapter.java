/*
 * Shows a sequence of keys as text cells styled against FingeringActivity.keyIndex. Cells before
 * that index are marked done, the cell at it is marked current, and later cells keep the layout's
 * default look.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

import java.util.List;

public class FingeringAdapter extends RecyclerView.Adapter<FingeringAdapter.MyViewHolder> {
    public Activity context;
    public List<String> list;

    public FingeringAdapter(Activity context, List<String> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Using the position as the view type keeps one holder per position.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_fingering, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textView.setText(list.get(position));
        // keyIndex is read on each bind, so a change shows only after rows are rebound; the cast
        // needs a FingeringActivity context.
        int mIndex=((FingeringActivity)context).keyIndex;
        // Example: keyIndex 2 marks positions 0 and 1 done and position 2 current, and leaves
        // position 3 onward unchanged.
        if(position<mIndex){
            holder.textView.setBackgroundResource(R.drawable.bg_fingering_yes);
            holder.textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else {
            if(mIndex==position){
                holder.textView.setBackgroundResource(R.drawable.bg_fingering_key_3);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView textView;
        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            textView = itemView.findViewById(R.id.textView);
        }
    }
}
