/*
 * Lists the compositions of one catalogue, picked by the shared
 * EnglishConstants.englishCompositionCatalogueIndex that EnglishCompositionListAdapter sets on a
 * tap. Each row is coloured by comparing its position with the last-opened position that
 * EnglishUtils stores for the current catalogTitle. Tapping a row saves that position, then copies
 * the entry's title, content and translation into EnglishConstants, records the orientation and
 * opens EnglishContentActivity. The entry reaches that screen only through these static fields, so
 * they must be written before startActivity.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;

public class EnglishCompositionCatalogueAdapter extends RecyclerView.Adapter<EnglishCompositionCatalogueAdapter.MyViewHolder> {

    /**
     * Used for inflating rows, reading stored positions and starting activities, and read by
     * EnglishCompositionCatalogueDialogListener to launch its screens.
     */
    public Activity context;

    public EnglishCompositionCatalogueAdapter(Activity context) {
        this.context = context;
    }
 
    @Override
    public EnglishCompositionCatalogueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnglishCompositionCatalogueAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only these four fixed titles are handled; for any other catalogTitle no colour is set,
        // so the row keeps the colour from the layout or an earlier bind.
        if (EnglishConstants.catalogTitle.equals( "小学英语作文")){
            // A match with the stored position gets colorPrimary and any other row gets black; for
            // example, if getEnglishComposition1 returns 3, only row 3 is highlighted.
            if (position == EnglishUtils.getEnglishComposition1(context)){
                holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }else if (EnglishConstants.catalogTitle.equals( "初中英语作文")){
            if (position == EnglishUtils.getEnglishComposition2(context)){
                holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }else if (EnglishConstants.catalogTitle.equals( "高中英语作文")){
            if (position == EnglishUtils.getEnglishComposition3(context)){
                holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }else if (EnglishConstants.catalogTitle.equals( "四级英语作文")){
            if (position == EnglishUtils.getEnglishComposition4(context)){
                holder.nameView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }else{
                holder.nameView.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The first index picks the catalogue and the second picks the entry; since getItemCount
        // uses the contentArray row, the CatalogueArray row must be at least as long.
        holder.nameView.setText(EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex][position]);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tapped position in the slot for the current catalogue, so later binds
                // highlight this row.
                if (EnglishConstants.catalogTitle.equals( "小学英语作文")){
                    EnglishUtils.setEnglishComposition1(position,context);
                }else if (EnglishConstants.catalogTitle.equals( "初中英语作文")){
                    EnglishUtils.setEnglishComposition2(position,context);
                }else if (EnglishConstants.catalogTitle.equals( "高中英语作文")){
                    EnglishUtils.setEnglishComposition3(position,context);
                }else if (EnglishConstants.catalogTitle.equals( "四级英语作文")){
                    EnglishUtils.setEnglishComposition4(position,context);
                }

                // Title, content and translation come from parallel arrays at the same
                // [catalogue][position], so the translation arrays must match the resource arrays
                // in shape.
                EnglishConstants.englishTitle = EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex][position];
                EnglishConstants.englishContent = EnglishCompositionResources.contentArray[EnglishConstants.englishCompositionCatalogueIndex][position];
                EnglishConstants.englishTranslation = EnglishCompositionTranslationResources.translationArray[EnglishConstants.englishCompositionCatalogueIndex][position];
                EnglishConstants.name = EnglishCompositionResources.CatalogueArray[EnglishConstants.englishCompositionCatalogueIndex][position];
                // directionValue is 0 for portrait and 1 for any other orientation.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    EnglishConstants.directionValue = 0;
                }else{
                    EnglishConstants.directionValue = 1;
                }
                // The Intent carries no extras, so the opened screen gets the entry only through
                // the statics set above.
                context.startActivity(new Intent(context, EnglishContentActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the length of the selected catalogue's content row.
        return EnglishCompositionResources.contentArray[EnglishConstants.englishCompositionCatalogueIndex].length;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type, so a holder is never
        // reused at a different position.
        return position;
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView nameView;
        public LinearLayout suoView;

        public MyViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.rootView);
            nameView = itemView.findViewById(R.id.nameView);
            suoView = itemView.findViewById(R.id.suoView);
        }
    }

}
