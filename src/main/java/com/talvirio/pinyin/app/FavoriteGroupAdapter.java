/*
 * Binds FavoriteGroupData rows as content-and-pinyin text with a delete button. Deleting removes
 * the row from the database and from the shared list. When the list empties, it hides the play
 * button of FavoriteGroupActivity and shows that activity's empty view.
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

public class FavoriteGroupAdapter extends RecyclerView.Adapter<FavoriteGroupAdapter.MyViewHolder> {
    public Activity context;
    public List<FavoriteGroupData> list;

    public FavoriteGroupAdapter(Activity context, List<FavoriteGroupData> list){
        this.context=context;
        this.list=list;
    }

    /**
     * Each position is its own view type, so holders are never shared between rows.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_favorite_group, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Content and pinyin are joined by one space.
        holder.nameView.setText(list.get(position).getContent()+" "+list.get(position).getPinyin());
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is the one FavoriteGroupActivity holds, so removing here also changes
                // what playClick joins.
                Db.delete(FavoriteGroupData.class, list.get(position).getId());
                list.remove(position);
                // Every row rebinds, so each delete listener picks up its shifted position.
                notifyDataSetChanged();
                // The casts below tie this adapter to a FavoriteGroupActivity context.
                if(list.isEmpty()){
                    ((FavoriteGroupActivity)context).playView.setVisibility(View.GONE);
                    ((FavoriteGroupActivity)context).kongView.setVisibility(View.VISIBLE);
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
        public TextView nameView;
        public TextView time;
        public LinearLayout delete;
        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            delete = itemView.findViewById(R.id.delete);
            nameView = itemView.findViewById(R.id.nameView);
        }
    }
}
