/*
 * Lists the titles from ClassicBookResource.content with their chapter counts. A tap writes the
 * chosen book and its chapter range into ClassicBookResource static fields, and loads or creates
 * that book's saved position as an IndexData row keyed by ConstantsResource.type plus the title.
 * It then puts the position in AppConstant.index and opens TypingCatalogActivity, which reads that
 * shared state.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ClassicBookResource;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.List;

public class KeyboardDrillAdapter extends RecyclerView.Adapter<KeyboardDrillAdapter.MyViewHolder> {

    public Activity context;
    public KeyboardDrillAdapter(Activity context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_keyboard_drill, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView textView,dataView;

        public MyViewHolder(View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.root);
            textView = itemView.findViewById(R.id.textView);
            dataView = itemView.findViewById(R.id.dataView);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // content and numberText are read at the same position, so numberText needs at least as
        // many entries as content.
        holder.textView.setText(ClassicBookResource.content[position]);
        holder.dataView.setText(ClassicBookResource.numberText[position]+"篇");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String con = ClassicBookResource.content[position];
                ClassicBookResource.name = ClassicBookResource.content[position];
                // selectedBook is the start and selectedChapter the end of the book's chapter
                // range; for example, 水浒传 covers 26 up to 52, which is 26 chapters. A title
                // matching none of the four leaves the previous range in place.
                if (con.equals("西游记")) {
                    ClassicBookResource.selectedBook = 0;
                    ClassicBookResource.selectedChapter = 26;
                    ClassicBookResource.bookCount = 26;
                }else if(con.equals("水浒传")){
                    ClassicBookResource.selectedBook = 26;
                    ClassicBookResource.selectedChapter = 52;
                    ClassicBookResource.bookCount = 52;
                }else if(con.equals("红楼梦")){
                    ClassicBookResource.selectedBook = 52;
                    ClassicBookResource.selectedChapter = 82;
                    ClassicBookResource.bookCount = 82;
                }else if(con.equals("三国演义")){
                    ClassicBookResource.selectedBook = 82;
                    ClassicBookResource.selectedChapter = 118;
                    ClassicBookResource.bookCount = 118;
                }

                // Looks up the saved position for this type key. A first visit creates a row with
                // the sentinel "-1" and starts at 0, and a stored "-1" also maps to 0. A stored
                // non-numeric index makes parseInt throw NumberFormatException.
                List<IndexData> indexEntity = Db.where("type=?", ConstantsResource.type+ClassicBookResource.name).find(IndexData.class);
                if (indexEntity == null || indexEntity.isEmpty()) {
                    AppConstant.index = 0;
                    IndexData indexData = new IndexData();
                    indexData.setIndex("-1");
                    indexData.setType(ConstantsResource.type+ClassicBookResource.name);
                    indexData.save();
                } else {
                    if (Integer.parseInt(indexEntity.get(0).getIndex()) == -1) {
                        AppConstant.index = 0;
                    } else {
                        AppConstant.index = Integer.parseInt(indexEntity.get(0).getIndex());
                    }
                }
                context.startActivity(new Intent(context, TypingCatalogActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return ClassicBookResource.content.length;
    }

    /**
     * Returning the position gives each row its own view type, so views are never recycled between
     * different rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
