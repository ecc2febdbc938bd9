/*
 * Binds one row for each entry of EnglishCompositionResources.title, showing the title and the
 * number of entries in the matching CatalogueArray row. A tap writes the chosen catalogue into
 * EnglishConstants and opens EnglishCompositionCatalogueActivity, and
 * EnglishCompositionCatalogueAdapter then reads englishCompositionCatalogueIndex to pick its rows.
 * title and CatalogueArray are indexed by the same position, so their orders must match.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

public class EnglishCompositionListAdapter extends RecyclerView.Adapter<EnglishCompositionListAdapter.MyViewHolder> {

    public Activity context;

    public EnglishCompositionListAdapter(Activity activity) {
        this.context = activity;
    }
 
    @Override
    public EnglishCompositionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnglishCompositionListAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_omposition_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.titleTextView.setText(EnglishCompositionResources.title[position]);
        // Concatenating the count makes a String, for example "12篇" for a row of 12 entries, so
        // setText takes it as text and not as a resource id.
        holder.numberTextView.setText(EnglishCompositionResources.CatalogueArray[position].length+"篇");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // catalogTitle must equal one of the four titles the catalogue adapter compares
                // against, or its highlight and saved position are skipped.
                EnglishConstants.catalogTitle = EnglishCompositionResources.title[position];
                EnglishConstants.englishPracticeValue = 2;
                EnglishConstants.englishCompositionCatalogueIndex = position;
                // type receives the same title string.
                EnglishConstants.type = EnglishConstants.catalogTitle;
                context.startActivity(new Intent(context, EnglishCompositionCatalogueActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is one row for each category title.
        return EnglishCompositionResources.title.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The position is returned as the view type, so each row keeps its own holder.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        TextView titleTextView;
        TextView numberTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            numberTextView = itemView.findViewById(R.id.numberTextView);
        }
    }

}
