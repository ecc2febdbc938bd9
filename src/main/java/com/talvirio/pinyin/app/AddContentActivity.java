/*
 * Lets the user type a new practice text, shows a live character count, and on save stores it as a
 * TypingData record. The record's type and name come from ConstantsResource statics, which must be
 * set before this screen opens; nameView shows that same name. Saving finishes the activity, so
 * the caller sees the new entry on return.
 */
package com.talvirio.pinyin.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;
import com.talvirio.pinyin.resources.ConstantsResource;
import com.talvirio.pinyin.resources.RandomStringGenerator;

public class AddContentActivity extends AppCompatActivity {

    public Activity context;
    public EditText et;
    public TextView saveView;
    public TextView nameView;
    public TextView wordCountView;

    /**
     * Keeps the sequence seen in beforeTextChanged and, after each edit, writes its length with
     * the 字 suffix into wordCountView.
     */
    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            wordCountView.setText(temp.length()+"字");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content);

        context = this;

        nameView=findViewById(R.id.nameView);
        saveView=findViewById(R.id.saveView);
        wordCountView=findViewById(R.id.wordCountView);
        et=findViewById(R.id.et);
        et.addTextChangedListener(mTextWatcher);

        nameView.setText(ConstantsResource.name+"");
        // Sets the starting count, since the watcher only fires on later edits; an empty field
        // shows 0字.
        wordCountView.setText(et.getText().toString().length()+"字");

    }

    public void save(View view) {
        // Spaces and newlines are removed before both validation and storage, so the text "ab c"
        // plus a line break is checked and saved as "abc", length 3.
        String s=et.getText().toString().replaceAll(" ","").replaceAll("\n","");
        if(s.equals("")){
            Utils.setToast("请输入文字",context);
        }else if(s.length()<13){
            Utils.setToast("必须超过13个字才行",context);
        }else if(s.length()>20000){
            Utils.setToast("不能超过2万字",context);
        }else{
            //保存到数据库
            TypingData typingData =new TypingData();
            typingData.setType(ConstantsResource.type);
            // Each record gets a fresh random 9-character oid; the remaining progress fields start
            // as empty strings.
            typingData.setOid(RandomStringGenerator.generateRandomString(9));
            typingData.setName(ConstantsResource.name);
            typingData.setContent(s);
            typingData.setOneText("");
            typingData.setYnNumber("");
            typingData.setRecord("");
            typingData.setRecordList("");
            typingData.save();

            Utils.setToast("新建成功",context);
            context.finish();
        }

    }

    public void goBack(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
