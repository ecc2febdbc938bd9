/*
 * Settings dialog with two sets of toggles, chosen by the static ConstantsResource.settingValue.
 * Value 0 shows layout1 with the spell-hint and symbol-column switches, and value 1 shows layout2
 * with the key-hint, key-voice and isKeyXx switches. Each tap in onClick flips a static
 * ConstantsResource flag, swaps the row's icon between tongyi (on) and yuanquan (off), and for
 * some rows updates views on the hosting activity right away. Because the flags are static, a
 * change outlives the dialog and is visible to any other code that reads them.
 */
package com.talvirio.pinyin.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;

public class SettingDialog  extends Dialog implements View.OnClickListener {

    public OnCloseListener listener;
    public Context context;
    public LinearLayout layout1,layout2,view1,view2,view3,view4,view5;
    public ImageView imageView1,imageView2,imageView3,imageView4,imageView5,closeImageView ;


    /**
     * The context is kept both for the base Dialog and for the casts in onClick, so it must be the
     * activity whose views those rows control.
     */
    public SettingDialog(Context context, int themeId, OnCloseListener listener) {
        super(context,themeId);
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting);
        layout1=findViewById(R.id.layout1);
        layout2=findViewById(R.id.layout2);

        view1=findViewById(R.id.view1);
        view1.setOnClickListener(this);
        view2=findViewById(R.id.view2);
        view2.setOnClickListener(this);
        view3=findViewById(R.id.view3);
        view3.setOnClickListener(this);
        view4=findViewById(R.id.view4);
        view4.setOnClickListener(this);
        view5=findViewById(R.id.view5);
        view5.setOnClickListener(this);

        imageView1=findViewById(R.id.imageView1);
        imageView2=findViewById(R.id.imageView2);
        imageView3=findViewById(R.id.imageView3);
        imageView4=findViewById(R.id.imageView4);
        imageView5=findViewById(R.id.imageView5);


        closeImageView = findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(this);
        // The dialog can be closed by back or by an outside touch, and neither path runs onClick.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Values other than 0 and 1 change neither layout's visibility, so both keep their
        // layout-file state.
        if( ConstantsResource.settingValue ==0 ){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);

            // Under settingValue 0 the spell-hint row is hidden, so its switch cannot be tapped
            // from this layout.
            view1.setVisibility(View.GONE);


            if( ConstantsResource.isSpellHint ){
                imageView1.setBackgroundResource(R.mipmap.tongyi);
            }else{
                imageView1.setBackgroundResource(R.mipmap.yuanquan);
            }

            if( ConstantsResource.isSymbolColumn ){
                imageView2.setBackgroundResource(R.mipmap.tongyi);
            }else{
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
            }

        }else if( ConstantsResource.settingValue ==1 ){
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);

            if( ConstantsResource.iskeyHint ){
                imageView3.setBackgroundResource(R.mipmap.tongyi);
            }else{
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
            }

            if( ConstantsResource.isKeyVoice ){
                imageView4.setBackgroundResource(R.mipmap.tongyi);
            }else{
                imageView4.setBackgroundResource(R.mipmap.yuanquan);
            }

            if( ConstantsResource.isKeyXx ){
                imageView5.setBackgroundResource(R.mipmap.tongyi);
            }else{
                imageView5.setBackgroundResource(R.mipmap.yuanquan);
            }
        }

        // Hides the symbol-column row whenever the static type equals either of the two listed
        // values, whatever settingValue is.
        if( ConstantsResource.type.equals("词组") || ConstantsResource.type.equals("成语") ){
            view2.setVisibility(View.GONE);
        }


    }



    /**
     * Every branch reads the current flag and writes its inverse, so the icon and the flag stay in
     * step only if no other code changes the flag while the dialog is open.
     */
    @Override
    public void onClick(View v) {
        // The view1 and view2 branches cast the context to TypingContentActivity, so tapping them
        // requires that activity as the host.
        if(v.getId()==R.id.view1){
            // Turning the spell hint off shows ycView and hides hintRecyclerView, and turning it
            // on does the reverse, so exactly one of the two is visible.
            if( ConstantsResource.isSpellHint ){
                ConstantsResource.isSpellHint = false;
                imageView1.setBackgroundResource(R.mipmap.yuanquan);
                ((TypingContentActivity)context).ycView.setVisibility(View.VISIBLE);
                ((TypingContentActivity)context).hintRecyclerView.setVisibility(View.GONE);
            }else{
                ConstantsResource.isSpellHint = true;
                imageView1.setBackgroundResource(R.mipmap.tongyi);
                ((TypingContentActivity)context).ycView.setVisibility(View.GONE);
                ((TypingContentActivity)context).hintRecyclerView.setVisibility(View.VISIBLE);
            }
        }else if(v.getId()==R.id.view2){
            if( ConstantsResource.isSymbolColumn ){
                ConstantsResource.isSymbolColumn = false;
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
                ((TypingContentActivity)context).symbolRecyclerView.setVisibility(View.GONE);
            }else{
                ConstantsResource.isSymbolColumn = true;
                imageView2.setBackgroundResource(R.mipmap.tongyi);
                ((TypingContentActivity)context).symbolRecyclerView.setVisibility(View.VISIBLE);
            }
        }else if(v.getId()==R.id.view3){
            if( ConstantsResource.iskeyHint ){
                ConstantsResource.iskeyHint = false;
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
            }else{
                ConstantsResource.iskeyHint = true;
                imageView3.setBackgroundResource(R.mipmap.tongyi);
            }
        }else if(v.getId()==R.id.view4){
            if( ConstantsResource.isKeyVoice ){
                ConstantsResource.isKeyVoice = false;
                imageView4.setBackgroundResource(R.mipmap.yuanquan);
            }else{
                ConstantsResource.isKeyVoice = true;
                imageView4.setBackgroundResource(R.mipmap.tongyi);
            }
        }else if(v.getId()==R.id.view5){
            if( ConstantsResource.isKeyXx ){
                ConstantsResource.isKeyXx = false;
                imageView5.setBackgroundResource(R.mipmap.yuanquan);
            }else{
                ConstantsResource.isKeyXx = true;
                imageView5.setBackgroundResource(R.mipmap.tongyi);
            }
            ((FingeringActivity)context).dxLetter();
        }
        // This is a separate check rather than another else-if, but since the close button's id
        // differs from the rows' ids, only a tap on the close button dismisses the dialog.
        if(v.getId()==R.id.closeImageView){
            this.dismiss();
        }
    }


    public interface OnCloseListener {
        void onClick(Dialog dialog, int confirm);
    }

}
