/*
 * Binds FavoriteData rows to list items. Tapping a row hands its content to Utils.setSearchContent
 * and closes the activity. The delete button removes the row from the database and from the shared
 * list.
 */
package com.talvirio.pinyin.app;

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

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.MyViewHolder> {
    public Activity context;
    public List<FavoriteData> list;

    /**
     * The context must be a FavoriteActivity, since deletion casts it to reach kongView.
     */
    public FavoriteAdapter(Activity context, List<FavoriteData> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Returning the position gives each row its own view type, so holders are not reused across
     * rows.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getName());
        holder.time.setText(list.get(position).getTime());
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.setSearchContent(list.get(position).getContent(),context);
                context.finish();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deleted by id from the database first, then from the list, which is the same
                // object FavoriteActivity holds.
                Db.delete(FavoriteData.class, list.get(position).getId());
                list.remove(position);
                // A full refresh rebinds every row so each click listener gets its new position;
                // with three items, deleting position 0 makes the former position 1 bind as 0.
                notifyDataSetChanged();
                if(list.size()==0){
                    ((FavoriteActivity)context).kongView.setVisibility(View.VISIBLE);
                }
                Utils.setToast("已删除",context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout root;
        public TextView name;
        public TextView time;
        public LinearLayout delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            delete = itemView.findViewById(R.id.delete);
            name = itemView.findViewById(R.id.name);
            time=itemView.findViewById(R.id.time);
        }
    }
}
