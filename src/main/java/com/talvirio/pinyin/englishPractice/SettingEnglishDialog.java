/*
 * Settings dialog for the English practice screen. Each toggle is stored as 0 or 1 through
 * EnglishUtils and drawn with the yuanquan icon for 0 and tongyi for 1. onCreate sets every icon
 * from its stored value and hides or shows rows by practice mode and TTS availability. On a tap,
 * the listener is told first, with 0 to 5 naming the row, before the setting flips and the icon is
 * redrawn. The first toggle also switches the visibility of the two translation fields owned by
 * the caller.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.pinyin.R;

public class SettingEnglishDialog extends Dialog implements View.OnClickListener {
    public OnCloseListener listener;
    public Context context;
    public LinearLayout view1,view2,view3,view4,offlineView;
    public ImageView closeImageView,imageView1,imageView2,imageView3,imageView4,offlineImageView;
    public TextView textView;
    public EditText translateEditText,translateEditText1;

    /**
     * The two EditTexts belong to the caller's screen; this dialog only changes their visibility.
     */
    public SettingEnglishDialog(Context context, EditText translateEditText,EditText translateEditText1, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.translateEditText = translateEditText;
        this.translateEditText1 = translateEditText1;
        this.listener = listener;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_english_setting);
        view1 = findViewById(R.id.view1);
        view1.setOnClickListener(this);
        view2 = findViewById(R.id.view2);
        view2.setOnClickListener(this);
        view3 = findViewById(R.id.view3);
        view3.setOnClickListener(this);
        view4 = findViewById(R.id.view4);
        view4.setOnClickListener(this);
        closeImageView = findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(this);
        textView = findViewById(R.id.textView);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);

        offlineView = findViewById(R.id.offlineView);
        offlineImageView = findViewById(R.id.offlineImageView);
        offlineView.setOnClickListener(this);
        // Back or an outside touch cancels without calling the listener; only the close icon
        // reports 4.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // In mode 0, view1 is shown only when maintitle equals "1" plus titleValue; in other modes
        // it keeps its layout visibility.
        if(EnglishConstants.englishPracticeValue == 0){
            if (EnglishNewWordBookActivity.maintitle.equals("1"+EnglishConstants.titleValue)){
                view1.setVisibility(View.VISIBLE);
                textView.setText("显示单词翻译");
            }else {
                view1.setVisibility(View.GONE);
            }
        }
        // Modes 0, 1 and 3 label the first toggle as word translation; any other mode labels it as
        // full-text translation.
        if(EnglishConstants.englishPracticeValue == 0 || EnglishConstants.englishPracticeValue ==1 ||EnglishConstants.englishPracticeValue == 3){
            textView.setText("显示单词翻译");
        }else {
            textView.setText("显示全文翻译");
        }
        // The offline row appears only when TTS is reported available.
        if(EnglishConstants.isHaveTTS){
            offlineView.setVisibility(View.VISIBLE);
        }else {
            offlineView.setVisibility(View.GONE);
        }
        // Settings 1 to 3 drive imageView1 to imageView3. Setting 4 drives the offline icon and
        // setting 5 drives imageView4.
        if(EnglishUtils.getEnglishSettingValue1(context)==0){
            imageView1.setBackgroundResource(R.mipmap.yuanquan);
        }else {
            imageView1.setBackgroundResource(R.mipmap.tongyi);
        }
        if(EnglishUtils.getEnglishSettingValue2(context)==0){
            imageView2.setBackgroundResource(R.mipmap.yuanquan);
        }else {
            imageView2.setBackgroundResource(R.mipmap.tongyi);
        }
        if(EnglishUtils.getEnglishSettingValue3(context)==0){
            imageView3.setBackgroundResource(R.mipmap.yuanquan);
        }else {
            imageView3.setBackgroundResource(R.mipmap.tongyi);
        }

        if(EnglishUtils.getEnglishSettingValue4(context)==0){
            offlineImageView.setBackgroundResource(R.mipmap.yuanquan);
        }else {
            offlineImageView.setBackgroundResource(R.mipmap.tongyi);
        }
        if(EnglishUtils.getEnglishSettingValue5(context)==0){
            imageView4.setBackgroundResource(R.mipmap.yuanquan);
        }else {
            imageView4.setBackgroundResource(R.mipmap.tongyi);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.view1) {
            if (listener != null) {
                listener.onClick(this, 0);
            }
            // If translation is off (0), it turns on and one field is shown by mode:
            // translateEditText1 for modes 0, 1 and 3, translateEditText otherwise. For example,
            // mode 2 shows translateEditText and stores 1. If it is on, both fields are hidden and
            // 0 is stored.
            if(EnglishUtils.getEnglishSettingValue1(context)==0){//显示单词翻译
                if(EnglishConstants.englishPracticeValue == 0 || EnglishConstants.englishPracticeValue ==1 ||EnglishConstants.englishPracticeValue == 3){
                    translateEditText.setVisibility(View.GONE);
                    translateEditText1.setVisibility(View.VISIBLE);
                }else{
                    translateEditText.setVisibility(View.VISIBLE);
                    translateEditText1.setVisibility(View.GONE);
                }
                EnglishUtils.setEnglishSettingValue1(1,context);
                imageView1.setBackgroundResource(R.mipmap.tongyi);

            }else {//隐藏翻译
                translateEditText.setVisibility(View.GONE);
                translateEditText1.setVisibility(View.GONE);
                EnglishUtils.setEnglishSettingValue1(0,context);
                imageView1.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (view.getId() == R.id.view2) {
            if (listener != null) {
                listener.onClick(this, 1);
            }
            // Turning setting 2 on forces setting 3 off, and the reverse holds below. Turning one
            // off leaves the other unchanged, so taps here never leave both at 1.
            if(EnglishUtils.getEnglishSettingValue2(context)==0){
                EnglishUtils.setEnglishSettingValue2(1,context);
                imageView2.setBackgroundResource(R.mipmap.tongyi);
                EnglishUtils.setEnglishSettingValue3(0,context);
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
            }else {
                EnglishUtils.setEnglishSettingValue2(0,context);
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (view.getId() == R.id.view3) {
            if (listener != null) {
                listener.onClick(this, 2);
            }
            if(EnglishUtils.getEnglishSettingValue3(context)==0){
                EnglishUtils.setEnglishSettingValue3(1,context);
                imageView3.setBackgroundResource(R.mipmap.tongyi);
                EnglishUtils.setEnglishSettingValue2(0,context);
                imageView2.setBackgroundResource(R.mipmap.yuanquan);
            }else {
                EnglishUtils.setEnglishSettingValue3(0,context);
                imageView3.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (view.getId() == R.id.offlineView) {//离线使用TTS
            if (listener != null) {
                listener.onClick(this, 3);
            }
            // Setting 4 is a plain flip between 0 and 1, with no effect on the other settings.
            if(EnglishUtils.getEnglishSettingValue4(context)==0){
                EnglishUtils.setEnglishSettingValue4(1,context);
                offlineImageView.setBackgroundResource(R.mipmap.tongyi);
            }else {
                EnglishUtils.setEnglishSettingValue4(0,context);
                offlineImageView.setBackgroundResource(R.mipmap.yuanquan);
            }
        }else if (view.getId() == R.id.closeImageView) {//关闭弹窗
            if (listener != null) {
                listener.onClick(this, 4);
            }
            // The listener is told before dismiss, so it still sees the dialog open.
            dismiss();
        }else if (view.getId() == R.id.view4) {
            if (listener != null) {
                listener.onClick(this, 5);
            }
            // This row does not write setting 5 itself; it only redraws imageView4 from the stored
            // value after the listener has been called with 5.
            if(EnglishUtils.getEnglishSettingValue5(context)==1){
                imageView4.setBackgroundResource(R.mipmap.tongyi);
            }else {
                imageView4.setBackgroundResource(R.mipmap.yuanquan);
            }
        }
    }

    /**
     * value is the row code: 0 view1, 1 view2, 2 view3, 3 offline row, 4 close icon, 5 view4.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, int value);
    }
}
