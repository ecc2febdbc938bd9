/*
 * Lets the user step through a word list and collect "word translation" lines in an editable text
 * box, and reshapes pasted text into quoted lists. onCreate splits EnglishWordResource.allWord on
 * spaces into wordArray and restores the saved index and text from SharedPreferences. setData then
 * shows the word at that index with its lookup in EnglishConstants.wordMap. The a and b handlers
 * move the index by one and call setData, which saves it again, while add appends the shown pair
 * to et and saves the whole text. zhuanhuan, setTitle, setTranslation and setZhengwen rewrite et's
 * text in place, and the last three share the sb1 builder field.
 */
package com.talvirio.pinyin.englishPractice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

public class EnglishA extends AppCompatActivity {

    public EditText eta,etb,et;
    public TextView textview;
    public EditText numberEditText;
    public String word;
    public String translation;

    /**
     * Filled once in onCreate and indexed by number in setData.
     */
    public String[] wordArray;
    /**
     * Current position in wordArray, saved to preferences on every setData.
     */
    public int number=0;
    public String content="";

    StringBuilder sb1 = new StringBuilder();
    StringBuilder sb2 = new StringBuilder();
    /**
     * Separator `","` placed after each item by setTitle, setTranslation and setZhengwen.
     */
    String title_a="\",\"";
    /**
     * The three character sets below are what zhuanhuan drops when collecting the marks to
     * convert.
     */
    public String symbolString=",.?!';:-()%@$*\"&<>[]{}<>~[]\\`#^+={}|_)(/";
    public String letter = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM";
    public String shuzi = "0123456789";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_english_a);

        eta=findViewById(R.id.eta);
        etb=findViewById(R.id.etb);
        textview=findViewById(R.id.textview);
        numberEditText =findViewById(R.id.et1);
        et=findViewById(R.id.et);
        // Splits on single spaces, so a run of two spaces yields an empty entry.
        wordArray=EnglishWordResource.allWord.split(" ");
        // Restores the index written by setANumber, or 0 on first launch.
        number=getANumber(this);
        content=getAcontent(this);
        numberEditText.setText(number+"");
        et.setText(content);

        setData();

    }


    public void titleClick(View view){
        setTitle();
    }
    public void zhengwenClick(View view){
        setZhengwen();
    }


    public void translationClick(View view){
        setTranslation();
    }


    /**
     * Works in two passes. First it removes spaces and newlines, keeps every character outside
     * shuzi, letter and symbolString, and shows them in eta. Then, for each kept character that is
     * one of the ten listed marks, it replaces every occurrence in et's full text with an ASCII
     * counterpart. Example: et = "Hi，you…" gives eta "，…" and et "Hi,you....".
     */
    public void zhuanhuan(View view){
        StringBuilder buffer = new StringBuilder();
        String content1=et.getText().toString().replace(" ","").replace("\n","");
        char[] array = content1.toCharArray();
        for (int i = 0; i <array.length ; i++) {
            if (shuzi.contains(array[i]+"")||letter.contains(array[i]+"")||symbolString.contains(array[i]+"")){
            }else{
                buffer.append(array[i]);
            }
        }

        String content2=buffer.toString();

        eta.setText(content2);

        char[] content3=content2.toCharArray();
        String content4=et.getText().toString();
        for (int i = 0; i <content3.length ; i++) {
            // A mark repeated in the text is fully replaced on its first match, so later matches
            // change nothing.
            if ((content3[i]+"").equals("，")){
                content4=content4.replaceAll(content3[i]+"",",");
            }else if ((content3[i]+"").equals("—")){
                content4=content4.replaceAll(content3[i]+"","-");
            }else if ((content3[i]+"").equals("。")){
                content4=content4.replaceAll(content3[i]+"",".");
            }else if ((content3[i]+"").equals("！")){
                content4=content4.replaceAll(content3[i]+"","!");
            }else if ((content3[i]+"").equals("？")){
                content4=content4.replaceAll(content3[i]+"","?");
            }else if ((content3[i]+"").equals("“")){
                content4=content4.replaceAll(content3[i]+"","\"");
            }else if ((content3[i]+"").equals("”")){
                content4=content4.replaceAll(content3[i]+"","\"");
            }else if ((content3[i]+"").equals("…")){
                content4=content4.replaceAll(content3[i]+"","....");
            }else if ((content3[i]+"").equals("–")){
                content4=content4.replaceAll(content3[i]+"","-");
            }else if ((content3[i]+"").equals("’")){
                content4=content4.replaceAll(content3[i]+"","'");
            }
        }
        et.setText(content4);

    }

    /**
     * Splits et on title_a, keeps the text before the first '.' of each piece and appends it plus
     * title_a to sb1. Example: `cat.a","dog.b` gives `cat","dog","`. A piece without a dot is kept
     * whole.
     */
    public void setTitle(){
        String content2=et.getText().toString();
        String[] cl=content2.split(title_a);
        for (int i = 0; i <cl.length ; i++) {
            String[] p1 = cl[i].split("\\.");
            sb1.append(p1[0]+title_a);
        }
        et.setText(sb1.toString());
    }

    /**
     * Collapses blank lines, keeps only lines containing the full-width stop "。", each followed by
     * title_a, and puts one quote in front. Example: lines "你好。" and "hi." give `"你好。","`.
     */
    public void setTranslation(){
        String content2=et.getText().toString();
        content2=content2.replace("\n\n","\n");
        String[] cl=content2.split("\n");
        for (int i = 0; i <cl.length ; i++) {
            if (cl[i].contains("。")){
                sb1.append(cl[i]+title_a);
            }
        }
        et.setText("\""+ sb1.toString());
    }

    /**
     * Same as setTranslation but keeps lines containing an ASCII '.'. contains matches literally,
     * not as a regex.
     */
    public void setZhengwen(){
        String content2=et.getText().toString();
        content2=content2.replace("\n\n","\n");
        String[] cl=content2.split("\n");
        for (int i = 0; i <cl.length ; i++) {
            if (cl[i].contains(".")){
                sb1.append(cl[i]+title_a);
            }
        }
        et.setText("\""+sb1.toString());
    }


    /**
     * At index 0 the index stays 0 and setData only refreshes the display.
     */
    public void a(View view) {
        if (number<0) return;
        if (number!=0){
            number--;
        }
        setData();
    }

    /**
     * At the last index the index is not advanced, so setData re-shows the last word.
     */
    public void b(View view) {
        if (number>=wordArray.length) return;
        if (number!=wordArray.length-1){
            number++;
        }
        setData();
    }

    public void setData(){
        // Saving first keeps the position across restarts. A word missing from wordMap gives a
        // null translation, shown as "null" by string concatenation.
        setANumber(number,this);
        word=wordArray[number];
        translation= EnglishConstants.wordMap.get(word);
        numberEditText.setText(number+"");
        textview.setText(word+" "+translation);
    }

    /**
     * Only add persists et's text. Rewrites from zhuanhuan or the list builders are stored only at
     * the next add.
     */
    public void add(View view) {
        et.append(word+" "+translation+"\n");
        setAcontent(et.getText().toString(),this);
    }

    public static void setANumber(int Anumber, Context context) {
        // Each value lives in its own preferences file named like its key, and apply writes in the
        // background.
        SharedPreferences sp = context.getSharedPreferences("Anumber", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Anumber", Anumber);
        editor.apply();
    }

    public static int getANumber(Context context) {
        SharedPreferences sp1 = context.getSharedPreferences("Anumber", Activity.MODE_PRIVATE);
        return sp1.getInt("Anumber", 0);
    }

    public static  void setAcontent(String content, Activity context) {
        SharedPreferences sp = context.getSharedPreferences("Acontent", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Acontent", content);
        editor.apply();
    }


    public static  String getAcontent(Activity context) {
        SharedPreferences sp1 = context.getSharedPreferences("Acontent", Activity.MODE_PRIVATE);
        return sp1.getString("Acontent", "");
    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Only the first back press finishes the screen. Repeated or other keys go to the
            // default handling.
            finish();
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
