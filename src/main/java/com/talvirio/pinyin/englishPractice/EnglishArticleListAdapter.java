/*
 * Shows one row per entry of EnglishArticleResources.title with the collection's name and its
 * article count, taken as the length of CatalogueArray at that position. Tapping a row stores the
 * position in EnglishConstants.englishArticleCatalogueIndex and sets englishPracticeValue to 6. It
 * then starts EnglishArticleCatalogueActivity, whose adapter reads that index to pick its rows.
 */
package com.talvirio.pinyin.englishPractice;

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

public class EnglishArticleListAdapter extends RecyclerView.Adapter<EnglishArticleListAdapter.MyViewHolder> {

    public Activity context;

    public EnglishArticleListAdapter(Activity activity) {
        this.context=activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_article_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.titleTextView.setText(EnglishArticleResources.title[position]);
        // CatalogueArray needs at least as many entries as title, or this lookup goes out of
        // bounds.
        holder.numberTextView.setText(EnglishArticleResources.CatalogueArray[position].length+"");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnglishConstants.englishPracticeValue=6;
                // Must be set before startActivity, since the catalogue adapter reads it when the
                // new screen builds its list.
                EnglishConstants.englishArticleCatalogueIndex=position;
                context.startActivity(new Intent(context,EnglishArticleCatalogueActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return EnglishArticleResources.title.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a row view is only ever reused for the same
        // position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout root;
        TextView titleTextView,numberTextView;

        public MyViewHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.root);
            titleTextView=itemView.findViewById(R.id.titleTextView);
            numberTextView=itemView.findViewById(R.id.numberTextView);
        }
    }


}
