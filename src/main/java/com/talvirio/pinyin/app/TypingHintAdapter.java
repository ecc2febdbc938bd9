/*
 * Shows each PinyinHintData in a RecyclerView as a row of pinyin with its Chinese character, and
 * highlights the rows picked out by shared ConstantsResource state. On bind, the tsList entry at
 * hintIndex is read as comma-separated adapter positions. Listed rows get the app colours and all
 * others gray with black text. Tapping a row passes its pinyin to the host activity's
 * pronunciation method.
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
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.Arrays;
import java.util.List;

public class TypingHintAdapter extends RecyclerView.Adapter<TypingHintAdapter.MyViewHolder> {
    public List<PinyinHintData> list;
    public Activity context;

    public TypingHintAdapter(Activity context,List<PinyinHintData> list) {
        this.context = context;
        this.list = list;
    }


    /**
     * Returning the position gives every row its own view type, so a holder is only ever reused
     * for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_typing_hint, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.textView1.setText(list.get(position).getPinyin());
        holder.textView2.setText(list.get(position).getChineseChar());


        // Highlights only when hintIndex is inside tsList. For example, an entry "0,3" highlights
        // positions 0 and 3. Matching is by exact string, so " 3" with a space would not match.
        if (ConstantsResource.hintIndex <ConstantsResource.tsList.size() &&
                Arrays.asList(ConstantsResource.tsList.get(ConstantsResource.hintIndex).split(",")).contains(position + "")) {
            holder.rootView.setBackgroundResource(R.color.app2);
            holder.textView1.setTextColor(ContextCompat.getColor(context, R.color.app));
            holder.textView2.setTextColor(ContextCompat.getColor(context, R.color.app));

        }else{
            // Both branches set the background and both text colours, so a rebound row drops a
            // highlight it no longer has.
            holder.rootView.setBackgroundResource(R.color.gray);
            holder.textView1.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.textView2.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        // The host Activity must be a TypingContentActivity, or the cast throws ClassCastException
        // on click.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TypingContentActivity)context).pronunciation(list.get(position).getPinyin());
            }
        });

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rootView;
        public TextView textView1;
        public TextView textView2;


        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);


        }


    }
}
