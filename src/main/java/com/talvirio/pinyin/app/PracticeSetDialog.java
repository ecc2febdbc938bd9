/*
 * Shows a dialog of three toggle rows. Each row's on or off state is stored through Utils as 0 or
 * 1, and drawn with the tongyi icon for 1 and the yuanquan icon otherwise. onCreate reads the
 * stored values to draw the icons. onClick flips a value and updates its icon; for the first row
 * it also switches the host screen between its pinyinView and VpinyinView. The second and third
 * rows exclude each other: turning one on turns the other off, though both may be off. The close
 * icon, a touch outside or the back key dismisses the dialog.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.pinyinBasics.StudyContentActivity;
import com.talvirio.pinyin.resources.ConstantsResource;

/**
 *全局设置
 */
public class PracticeSetDialog extends Dialog  implements View.OnClickListener{

    public Activity context;
    public LinearLayout view1,view2,view3;
    public OnCloseListener listener;
    public ImageView imageView1,imageView2,imageView3;
    public ImageView closeImageView;

    /**
     * context must be the host Activity, because onClick casts it to the host screen type.
     */
    public PracticeSetDialog(Activity context, int mTheme, OnCloseListener closeListener) {
        super(context, mTheme);
        this.listener = closeListener;
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_practice_set);

        view1= findViewById(R.id.view1);
        view1.setOnClickListener(this);
        view2= findViewById(R.id.view2);
        view2.setOnClickListener(this);
        view3= findViewById(R.id.view3);
        view3.setOnClickListener(this);
        imageView1= findViewById(R.id.imageView1);
        imageView2= findViewById(R.id.imageView2);
        imageView3= findViewById(R.id.imageView3);
        closeImageView= findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(this);

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Icons start from the stored values, and any stored value other than 1 draws the off
        // icon.
        if (Utils.getSetpyh(context)==1){
            //y
            imageView1.setBackgroundResource(R.mipmap.tongyi);
        }else {
            //w
            imageView1.setBackgroundResource(R.mipmap.yuanquan);
        }
        if (Utils.getSetReadAloud1(context)==1){
            //y
            imageView2.setBackgroundResource(R.mipmap.tongyi);
        }else {
            //w
            imageView2.setBackgroundResource(R.mipmap.yuanquan);
        }if (Utils.getSetReadAloud2(context)==1){
            //y
            imageView3.setBackgroundResource(R.mipmap.tongyi);
        }else {
            //w
            imageView3.setBackgroundResource(R.mipmap.yuanquan);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.view1){
            // The stored value decides the direction: 0 turns the option on, and any other value
            // turns it off.
            if (Utils.getSetpyh(context)==0){
                // The host is cast according to ConstantsResource.type: SyllableActivity for 拼音练习
                // and StudyContentActivity for 常用练习. With any other type, only the stored value
                // and the icon change. A host whose class differs from the one the type names
                // throws ClassCastException.
                if (ConstantsResource.type.equals("拼音练习")){
                    //y
                    ((SyllableActivity)context).pinyinView.setVisibility(View.VISIBLE);
                    ((SyllableActivity)context).VpinyinView.setVisibility(View.GONE);
                }else if (ConstantsResource.type.equals("常用练习")){
                    ((StudyContentActivity)context).pinyinView.setVisibility(View.VISIBLE);
                    ((StudyContentActivity)context).VpinyinView.setVisibility(View.GONE);
                }
                Utils.setSetpyh(1,context);
                imageView1.setBackgroundResource(R.mipmap.tongyi);
            }else {
                if (ConstantsResource.type.equals("拼音练习")){
                    //w
                    ((SyllableActivity)context).pinyinView.setVisibility(View.GONE);
                    ((SyllableActivity)context).VpinyinView.setVisibility(View.VISIBLE);
                }else if (ConstantsResource.type.equals("常用练习")){
                    ((StudyContentActivity)context).pinyinView.setVisibility(View.GONE);
                    ((StudyContentActivity)context).VpinyinView.setVisibility(View.VISIBLE);
                }

                Utils.setSetpyh(0,context);
                imageView1.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (v.getId()==R.id.view2){
            if (Utils.getSetReadAloud1(context)==0){
                //y
                Utils.setSetReadAloud1(1,context);
                // Turning read-aloud 1 on also stores 0 for read-aloud 2 and resets its icon, so
                // at most one of the two is on.
                Utils.setSetReadAloud2(0,context);
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
                imageView2.setBackgroundResource(R.mipmap.tongyi);
            }else {
                //w
                Utils.setSetReadAloud1(0,context);
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (v.getId()==R.id.view3){
            if (Utils.getSetReadAloud2(context)==0){
                //y
                Utils.setSetReadAloud2(1,context);
                // The same exclusion in reverse: turning read-aloud 2 on clears read-aloud 1 and
                // its icon.
                Utils.setSetReadAloud1(0,context);
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
                imageView3.setBackgroundResource(R.mipmap.tongyi);
            }else {
                //w
                Utils.setSetReadAloud2(0,context);
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else {

            // Reached only from closeImageView, the one other view given this listener.
            dismiss();
        }
    }

    /**
     * Callback type for the closeListener passed to the constructor. It receives the dialog and a
     * clicked view id.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int whichViewId);
    }
}
