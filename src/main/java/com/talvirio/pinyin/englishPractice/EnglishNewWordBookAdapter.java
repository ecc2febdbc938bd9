/*
 * Shows one row for each stored word, with a delete control. A delete removes the matching rows
 * from the database and then has the host activity rebuild its list, so this adapter's own list is
 * never changed.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;

import java.util.List;

public class EnglishNewWordBookAdapter extends RecyclerView.Adapter<EnglishNewWordBookAdapter.MyViewHolder> {

    public Activity context;
    public List<EnglishNewWordData> englishNewWordDataList;
    public String maintitle;

    public EnglishNewWordBookAdapter(Activity context, String maintitle,List<EnglishNewWordData> list) {
        this.context = context;
        this.maintitle = maintitle;
        this.englishNewWordDataList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_english_new_word_book, parent, false));
        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        holder.wordView.setText(englishNewWordDataList.get(position).getWord());

        // Removes every row with this key and word, so duplicate entries of the same word are
        // deleted together. The context must be an EnglishNewWordBookActivity, otherwise the cast
        // throws.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Db.deleteAll(EnglishNewWordData.class,
                        "maintitle = ? and danci = ?",
                        maintitle,
                        englishNewWordDataList.get(position).getWord());
                ((EnglishNewWordBookActivity) context).setView();
            }

        });
    }


    @Override
    public int getItemCount() {
        return englishNewWordDataList.size();
    }

    /**
     * One view type for each position, so rows never share holders.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView wordView;
        LinearLayout delete;


        public MyViewHolder(View view) {
            super(view);
            wordView=view.findViewById(R.id.wordView);
            delete=view.findViewById(R.id.delete);
        }
    }
}
