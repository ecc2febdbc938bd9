/*
 * Binds the rows of TypingCatalogActivity and turns a tap into the start of a typing session. The
 * chosen TypingData is copied field by field into the static ConstantsResource, its position is
 * saved in AppConstant.index and persisted to IndexData, and TypingContentActivity is started.
 * Rows for the 国内 type take their own branch, whose IndexData key appends
 * ClassicBookResource.name. Custom-article rows also get a delete control that removes the record
 * and asks the activity to reload. The host must be a TypingCatalogActivity, because click
 * handlers cast context to it.
 */
package com.talvirio.pinyin.app;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.db.Db;
import com.talvirio.pinyin.resources.ClassicBookResource;
import com.talvirio.pinyin.resources.ConstantsResource;

import java.util.List;

public class TypingCatalogAdapter extends RecyclerView.Adapter<TypingCatalogAdapter.MyViewHolder> {
    public Activity context;
    /**
     * Held by reference; positions in the click handlers index straight into this list, which
     * setData replaces by building a new adapter.
     */
    public List<TypingData> list;

    public TypingCatalogAdapter(Activity context,List<TypingData> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") int position) {

        // 国内 rows finish in this branch and return, so the shared binding below never applies to
        // them. The custom type falls through to it after adding the delete control.
        if (ConstantsResource.type.equals("国内")){

            myViewHolder.nameTextView.setText(list.get(position).getName());
            // The row matching AppConstant.index, the last opened position, is tinted with the app
            // colour.
            if (AppConstant.index == position){
                myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.app));
            }else{
                myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.hei));
            }
            myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isClick is set on the first tap and cleared only in the activity's onResume,
                    // so a second tap before the new screen opens is ignored.
                    if (((TypingCatalogActivity)context).isClick){
                        return;
                    }else {
                        ((TypingCatalogActivity)context).isClick = true;
                    }

                    if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT){
                        AppConstant.directionValue = 0;
                    }else{
                        AppConstant.directionValue = 1;
                    }
                    // Session state for TypingContentActivity is passed through static fields, so
                    // all of them must be set before startActivity below.
                    ConstantsResource.hintIndex = 0;

                    ConstantsResource.oid = list.get(position).getOid();
                    ConstantsResource.type = list.get(position).getType();
                    ConstantsResource.name = list.get(position).getName();
                    ConstantsResource.content = list.get(position).getContent();
                    ConstantsResource.saveContentList = list.get(position).getSaveContentList();
                    ConstantsResource.oneText = list.get(position).getOneText();
                    ConstantsResource.ynNumber = list.get(position).getYnNumber();
                    ConstantsResource.record = list.get(position).getRecord();
                    ((TypingCatalogActivity)context).fillEditText.setText(ConstantsResource.content.replaceAll(","," "));
                    AppConstant.context = context;

                    // Position 0 is saved as "-1" rather than "0"; any other position is saved as
                    // its decimal string, for example 4 as "4". The update targets rows whose type
                    // equals the type joined with the book name.
                    if(position == 0) {
                        IndexData indexData = new IndexData();
                        indexData.setIndex("-1");
                        indexData.updateAll("type=?",ConstantsResource.type + ClassicBookResource.name);
                    }else{
                        IndexData indexData = new IndexData();
                        indexData.setIndex(""+position);
                        indexData.updateAll("type=?",ConstantsResource.type + ClassicBookResource.name);
                    }

                    AppConstant.index = position;
                    context.startActivity(new Intent(context,TypingContentActivity.class));

                }
            });
            // Stops here so the shared handler below does not replace the one just set.
            return;
        }else if(ConstantsResource.type.equals("文章自定义")){
            // The delete control is made visible only for custom articles; other types leave it as
            // the layout inflates it.
            myViewHolder.suoLayout.setVisibility(View.VISIBLE);
            myViewHolder.suoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(context).setTitle("温馨提示")
                            .setMessage("是否要删除《"+myViewHolder.nameTextView.getText().toString()+"》")
                            .setIcon(R.mipmap.de)
                            .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The record is matched by the name shown in the row and the
                                    // current type, so only that entry is removed. Every IndexData
                                    // row of the type is then deleted, which drops the saved
                                    // position.
                                    Db.deleteAll(TypingData.class,"name = ? and type =?",myViewHolder.nameTextView.getText().toString(),ConstantsResource.type);
                                    Db.deleteAll(IndexData.class,"type =?",ConstantsResource.type);
                                    ((TypingCatalogActivity)context).setData();
                                    // setData's scroll check still sees the old index, which is
                                    // reset to 0 only afterwards.
                                    AppConstant.index = 0;
                                    Utils.setToast("删除成功",context);

                                }
                            })

                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                }
                            }).create().show();
                }
            });
        }
        myViewHolder.nameTextView.setText(list.get(position).getName());
        if (AppConstant.index == position){
            myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.app));
        }else{
            myViewHolder.nameTextView.setTextColor(ContextCompat.getColor(context, R.color.hei));
        }
        myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (((TypingCatalogActivity)context).isClick){
                    return;
                }else {
                    ((TypingCatalogActivity)context).isClick = true;
                }

                if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT){
                    AppConstant.directionValue = 0;
                }else{
                    AppConstant.directionValue = 1;
                }
                ConstantsResource.hintIndex = 0;

                ConstantsResource.oid = list.get(position).getOid();
                // The type is copied from the row as well; it decides the branch taken on the next
                // bind and the IndexData key below.
                ConstantsResource.type = list.get(position).getType();
                ConstantsResource.name = list.get(position).getName();
                ConstantsResource.content = list.get(position).getContent();
                ConstantsResource.saveContentList = list.get(position).getSaveContentList();
                ConstantsResource.oneText = list.get(position).getOneText();
                ConstantsResource.ynNumber = list.get(position).getYnNumber();
                ConstantsResource.record = list.get(position).getRecord();
                ((TypingCatalogActivity)context).fillEditText.setText(ConstantsResource.content.replaceAll(","," "));
                AppConstant.context = context;

                // Same saving rule as the 国内 branch, but keyed by the type alone: position 0
                // stores "-1" and position 3 stores "3".
                if(position == 0) {
                    IndexData indexData = new IndexData();
                    indexData.setIndex("-1");
                    indexData.updateAll("type=?",ConstantsResource.type);
                }else{
                    IndexData indexData = new IndexData();
                    indexData.setIndex(""+position);
                    indexData.updateAll("type=?",ConstantsResource.type);
                }

                AppConstant.index = position;
                context.startActivity(new Intent(context,TypingContentActivity.class));

            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps each holder tied to one row.
        return position;
    }



    /**
     * suoLayout holds the delete control shown for custom articles.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootView,suoLayout;
        public TextView nameTextView;
        public ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
            suoLayout = itemView.findViewById(R.id.suoLayout);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
