/*
 * Lays out one cell for each char of symbolArray. Tapping a cell appends that symbol to whichever
 * of editText1 to editText5 has focus in the host activity. The static AppConstant.activityValue
 * chooses the host type: 3 casts to EnglishContentActivity and 4 to EnglishCustomContentActivity.
 * With any other value a tap does nothing.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.app.AppConstant;

public class EnglishSymbolColumnAdapter extends RecyclerView.Adapter<EnglishSymbolColumnAdapter.MyViewHolder> {

    /**
     * This has to be the activity type that matches AppConstant.activityValue at the moment of a
     * tap, otherwise the cast throws ClassCastException.
     */
    public Activity context;
    public char[] symbolArray;

    public EnglishSymbolColumnAdapter(Activity context, char[] symbolArray){
        this.context=context;
        this.symbolArray=symbolArray;
    }

    /**
     * Since each position is its own view type, a holder is only ever reused for the same
     * position; onCreateViewHolder ignores the type and inflates the same layout every time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_symbol_column, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        // Adding "" turns the char into a one-character string. The holder's current adapter
        // position is read rather than the bound index i.
        holder.textView.setText(symbolArray[holder.getAdapterPosition()]+"");
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value 3 is set in EnglishWordCatalogActivity.onCreate. The value is read on
                // every tap, not when the cell is bound.
                if(AppConstant.activityValue==3){
                    // The fields are checked in order from 1 to 5, and only the first one that is
                    // non-null and focused gets the symbol. If none has focus the tap is dropped.
                    // append adds the symbol at the end of the text, not at the cursor.
                    if(((EnglishContentActivity) context).editText1!=null
                            &&((EnglishContentActivity) context).editText1.hasFocus()){
                        ((EnglishContentActivity) context).editText1.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishContentActivity) context).editText2 !=null
                            &&((EnglishContentActivity) context).editText2.hasFocus()){
                        ((EnglishContentActivity) context).editText2.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishContentActivity) context).editText3!=null
                            &&((EnglishContentActivity) context).editText3.hasFocus()){
                        ((EnglishContentActivity) context).editText3.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishContentActivity) context).editText4!=null
                            &&((EnglishContentActivity) context).editText4.hasFocus()){
                        ((EnglishContentActivity) context).editText4.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishContentActivity) context).editText5!=null
                            &&((EnglishContentActivity) context).editText5.hasFocus()){
                        ((EnglishContentActivity) context).editText5.append(symbolArray[holder.getAdapterPosition()]+"");
                    }
                }else if(AppConstant.activityValue==4){
                    // Same focus order as the branch above, but the fields are read from the
                    // custom-content activity.
                    if(((EnglishCustomContentActivity) context).editText1!=null
                            &&((EnglishCustomContentActivity) context).editText1.hasFocus()){
                        ((EnglishCustomContentActivity) context).editText1.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishCustomContentActivity) context).editText2 !=null
                            &&((EnglishCustomContentActivity) context).editText2.hasFocus()){
                        ((EnglishCustomContentActivity) context).editText2.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishCustomContentActivity) context).editText3!=null
                            &&((EnglishCustomContentActivity) context).editText3.hasFocus()){
                        ((EnglishCustomContentActivity) context).editText3.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishCustomContentActivity) context).editText4!=null
                            &&((EnglishCustomContentActivity) context).editText4.hasFocus()){
                        ((EnglishCustomContentActivity) context).editText4.append(symbolArray[holder.getAdapterPosition()]+"");
                    }else if(((EnglishCustomContentActivity) context).editText5!=null
                            &&((EnglishCustomContentActivity) context).editText5.hasFocus()){
                        ((EnglishCustomContentActivity) context).editText5.append(symbolArray[holder.getAdapterPosition()]+"");
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives no cells; a null array throws NullPointerException.
        return symbolArray.length;
    }
    class  MyViewHolder extends RecyclerView.ViewHolder{
        TextView textView;
        LinearLayout root;
        /**
         * The item layout has to contain views with the ids root and textView; onBindViewHolder
         * uses both without a null check.
         */
        public MyViewHolder(View itemView){
            super(itemView);
            root=itemView.findViewById(R.id.root);
            textView=itemView.findViewById(R.id.textView);
        }
    }
}
