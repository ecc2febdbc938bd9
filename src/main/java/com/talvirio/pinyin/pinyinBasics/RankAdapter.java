/*
 * Renders the ranking list built by RankActivity; each row shows a 1-based rank, an avatar, a name
 * and a count. Which count is shown, phrases or idioms, and its label follow AppConstant.jumpValue
 * at bind time, the same flag RankActivity read when choosing the list.
 */
package com.talvirio.pinyin.pinyinBasics;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;
import com.talvirio.pinyin.wxapi.User;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.MyViewHolder> {
    public List<User> list;
    public Activity context;
    public boolean r = true;

    public RankAdapter(Activity context, List<User> list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 实例化展示的view
        View v = LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Only the top three rows get their own rank colours; other rows keep the layout colour.
        // This holds because per-position view types keep a coloured holder from being rebound to
        // a later row.
        if (position == 0) {
            holder.rankView.setTextColor(ContextCompat.getColor(context, R.color.fenhong));
        }
        if (position == 1) {
            holder.rankView.setTextColor(ContextCompat.getColor(context, R.color.chengse));
        }
        if (position == 2) {
            holder.rankView.setTextColor(ContextCompat.getColor(context, R.color.lanse));
        }
        // With no URL the avatar keeps the image given by the item layout.
        if (list.get(position).getUrl() != null && !list.get(position).getUrl().equals("")) {
            Picasso.get()
                    .load(list.get(position).getUrl())
                    .placeholder(R.mipmap.zw)
                    .error(R.mipmap.tx)
                    .fit()
                    .tag(context)
                    .into(holder.imageView);
        }
        holder.rankView.setText("" + (position + 1));
        holder.nameView.setText("" + list.get(position).getName());
        // For a jumpValue other than 0 or 1, the count text is left as laid out.
        if (AppConstant.jumpValue == 0) {
            holder.numberView.setText(list.get(position).getNumber1() + "个词组（5分钟）");
        } else if (AppConstant.jumpValue == 1) {
            holder.numberView.setText(list.get(position).getNumber2() + "个成语（5分钟）");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, rankView, numberView;
        public RoundedImageView imageView;

        public MyViewHolder(View view) {
            super(view);
            rankView = view.findViewById(R.id.rankView);
            nameView = view.findViewById(R.id.nameView);
            numberView = view.findViewById(R.id.numberView);
            imageView = view.findViewById(R.id.imageView);
        }
    }
}
