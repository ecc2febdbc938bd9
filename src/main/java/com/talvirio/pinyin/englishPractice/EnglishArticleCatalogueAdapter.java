/*
 * Binds one row per article of the current collection, choosing rows by
 * EnglishConstants.englishArticleCatalogueIndex and labelling them from
 * EnglishArticleResources.CatalogueArray. The row whose position equals the index saved by
 * EnglishUtils is drawn in the primary colour and all others in black. A tap saves its position,
 * then copies that article's title, content and translation plus a type label and the screen
 * orientation into EnglishConstants static fields. It does all this before starting
 * EnglishContentActivity, so the fields are set before the new screen is created.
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

public class EnglishArticleCatalogueAdapter extends RecyclerView.Adapter<EnglishArticleCatalogueAdapter.MyViewHolder> {

    public Activity context;

    public EnglishArticleCatalogueAdapter(Activity activity) {
        this.context = activity;
    }

    @Override
    public EnglishArticleCatalogueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EnglishArticleCatalogueAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_english_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(EnglishArticleCatalogueAdapter.MyViewHolder holder, final int position) {
        // Compares the position alone with the saved index, and the colour is set in both branches
        // so a recycled row never keeps an old highlight.
        if (position==EnglishUtils.getEnglishArticle1(context)){
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }else{
            holder.nameView.setTextColor(Color.parseColor("#000000"));
        }

        // CatalogueArray and translationArray for the current index need at least as many entries
        // as contentArray, which sets the row count.
        holder.nameView.setText(EnglishArticleResources.CatalogueArray[EnglishConstants.englishArticleCatalogueIndex][position]);

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnglishUtils.setEnglishArticle1(position,context);

                EnglishConstants.englishTitle=EnglishArticleResources.CatalogueArray[EnglishConstants.englishArticleCatalogueIndex][position];
                EnglishConstants.englishContent=EnglishArticleResources.contentArray[EnglishConstants.englishArticleCatalogueIndex][position];
                EnglishConstants.englishTranslation=EnglishArticleTranslationResources.translationArray[EnglishConstants.englishArticleCatalogueIndex][position];
                EnglishConstants.type="英语文章";
                EnglishConstants.name=EnglishConstants.englishTitle;

                // Records 0 for portrait and 1 for any other orientation.
                if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    EnglishConstants.directionValue=0;
                } else {
                    EnglishConstants.directionValue=1;
                }
                context.startActivity(new Intent(context,EnglishContentActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count comes from contentArray for the collection chosen when the list was opened.
        return EnglishArticleResources.contentArray[EnglishConstants.englishArticleCatalogueIndex].length;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a row view is only ever reused for the same
        // position.
        return position;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout root;
        public TextView nameView;
        public LinearLayout suoView;


        public MyViewHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.rootView);
            nameView=itemView.findViewById(R.id.nameView);
            suoView=itemView.findViewById(R.id.suoView);
        }
    }

}
