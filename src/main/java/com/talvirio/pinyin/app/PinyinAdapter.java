/*
 * Lists characters with their pinyin, highlights the row at Constants.bg and plays that row's
 * sound when tapped. Binding the highlighted row copies its pinyin and character into the external
 * pinyinText and chineseText views. It shows polyphoneView only when jpinyin reports several
 * readings. setPinyin turns toned pinyin into Constants.pn, which the click handler maps to a raw
 * resource name and plays through a single MediaPlayer, released before each new clip.
 * Constants.bg and Constants.pn are static, so the selection and the last computed sound name are
 * shared beyond this adapter.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.talvirio.pinyin.R;

import java.util.List;

public class PinyinAdapter extends RecyclerView.Adapter<PinyinAdapter.MyViewHolder> {
    public Activity context;
    public List<PinyinData> list;
    public MediaPlayer mediaplayer;
    /**
     * Pinyin of the last highlighted row that was bound or clicked. It is also read by the thread
     * that binding starts.
     */
    public String p = "";

    public TextView pinyinText,chineseText;
    public LinearLayout polyphoneView;
    public PinyinAdapter(Activity context, List<PinyinData> list,TextView pinyinText,TextView chineseText,LinearLayout polyphoneView) {
        this.context = context;
        this.list = list;
        this.pinyinText = pinyinText;
        this.chineseText = chineseText;
        this.polyphoneView = polyphoneView;
    }


    @Override
    public PinyinAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.item_pinyin,parent,false);

        return new PinyinAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PinyinAdapter.MyViewHolder holder, final int position) {
        holder.pinyin.setText(list.get(position).getPinyin());
        holder.chineseChar.setText(list.get(position).getChineseChar());
            // Only the first char of the character text decides the polyphone view. chineseChar
            // must be non-empty or toCharArray()[0] throws.
            if (Constants.bg == position) {
              if (PinyinHelper.hasMultiPinyin(list.get(position).getChineseChar().toCharArray()[0])){
                  polyphoneView.setVisibility(View.VISIBLE);
              }else{
                  polyphoneView.setVisibility(View.GONE);
              }
                holder.root.setBackgroundResource(R.drawable.rounded_lv);
                holder.pinyin.setTextColor(Color.parseColor("#ffffff"));
                holder.chineseChar.setTextColor(Color.parseColor("#ffffff"));
                p = list.get(position).getPinyin();
                pinyinText.setText(p);
                chineseText.setText(list.get(position).getChineseChar());
                //计算当前拼音对应的读音文件名
                new Thread() {
                    @Override
                    public void run() {
                        setPinyin(p);
                    }
                }.start();
            } else {
                holder.root.setBackgroundResource(R.drawable.rounded_bai);
                holder.pinyin.setTextColor(Color.parseColor("#000000"));
                holder.chineseChar.setTextColor(Color.parseColor("#000000"));
            }
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the highlight and rebinds every row, which runs the highlighted-row branch
                // above for the new position.
                Constants.bg = position;
                notifyDataSetChanged();
                p = list.get(position).getPinyin();
                pinyinText.setText(p);
                chineseText.setText(list.get(position).getChineseChar());
                // Called on this thread so Constants.pn is ready for the lookup below.
                setPinyin(p);
                if (PinyinHelper.hasMultiPinyin(list.get(position).getChineseChar().toCharArray()[0])){
                    polyphoneView.setVisibility(View.VISIBLE);
                }else{
                    polyphoneView.setVisibility(View.GONE);
                }
                if(Constants.pn!=null){
                    PinyinSearchActivity.isFullArticleReadAloud = false;
                    PinyinSearchActivity.isSpell = false;
                    Resources resources = context.getResources();
                    // The resource name is pn with ü written as v and lowercased, so hǎo becomes
                    // hao3. getIdentifier returns 0 when no raw resource has that name, which
                    // leads to the 无读音 toast.
                    Integer id = resources.getIdentifier(Constants.pn.replace("ü", "v").toLowerCase(), "raw","com.talvirio.pinyin");

                    if(id!=0){
                        // The previous clip is stopped and freed first, so only one player is held
                        // at a time.
                        ReleasePlayer();
                        try {
                            mediaplayer =MediaPlayer.create(context,id);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // MediaPlayer.create returns null on failure, so start is attempted only
                        // when a player exists.
                        if(mediaplayer!=null){
                            try {
                                mediaplayer.start();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else{
                        Utils.setToast("无读音",context);
                    }
                }else{
                    Utils.setToast("无读音",context);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;//每个带着背景的父布局
        TextView pinyin,chineseChar;

        public MyViewHolder(View itemView) {
            super(itemView);
            root=itemView.findViewById(R.id.root) ;
            pinyin=itemView.findViewById(R.id.py);
            chineseChar = itemView.findViewById(R.id.hz);

        }
    }
    /**
     * Each step is caught separately, so a failure in stop or reset still lets release run. The
     * field is nulled so the next click creates a fresh player.
     */
    public void ReleasePlayer(){
        if(mediaplayer!=null){
            try {
                mediaplayer.stop();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                mediaplayer.reset();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                mediaplayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }
            mediaplayer = null;

        }
    }
    // 把带声调的拼音转换成 "无声调拼音+声调序号" 形式，结果存入 Constants.pn
    public void setPinyin(String pny){
        // Scans left to right, and the first tone-marked vowel fixes pn and ends the scan, with
        // its list index plus one as the tone. For hǎo, h and a set pn to null because hǎo is not
        // in yList; then ǎ is index 2 of ydList1, so pn = hao3. Unmarked pinyin is kept as-is only
        // when it is in yList, as with de; otherwise pn ends null. An empty string leaves pn
        // unchanged.
        for (int i=0;i<pny.length();i++){
            if(Constants.ydList1.contains(pny.substring(i, i+1))){
                // Each list holds four marks, so the appended tone is 1 to 4.
                for (int j=0;j<Constants.ydList1.size();j++){
                    if(Constants.ydList1.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList1.get(j), "a")+(j+1);
                    }
                }
                break;
            }else if(Constants.ydList2.contains(pny.substring(i, i+1))){
                for (int j=0;j<Constants.ydList2.size();j++){
                    if(Constants.ydList2.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList2.get(j), "o")+(j+1);
                    }
                }
                break;
            }else if(Constants.ydList3.contains(pny.substring(i, i+1))){
                for (int j=0;j<Constants.ydList3.size();j++){
                    if(Constants.ydList3.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList3.get(j), "e")+(j+1);
                    }
                }
                break;
            }else if(Constants.ydList4.contains(pny.substring(i, i+1))){
                for (int j=0;j<Constants.ydList4.size();j++){
                    if(Constants.ydList4.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList4.get(j), "i")+(j+1);
                    }
                }
                break;
            }else if(Constants.ydList5.contains(pny.substring(i, i+1))){
                for (int j=0;j<Constants.ydList5.size();j++){
                    if(Constants.ydList5.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList5.get(j), "u")+(j+1);
                    }
                }
                break;
            }else if(Constants.ydList6.contains(pny.substring(i, i+1))){
                for (int j=0;j<Constants.ydList6.size();j++){
                    if(Constants.ydList6.get(j).equals(pny.substring(i, i+1))){
                        Constants.pn = pny.replace(Constants.ydList6.get(j), "v")+(j+1);
                    }
                }
                break;
            }else{
                if(Constants.yList.contains(pny)){
                    Constants.pn = pny;
                    break;
                }else{
                    Constants.pn = null;
                }

            }
        }
    }

}
