package com.talvirio.pinyin.englishPractice;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

/**
 * Only inflates the layout; there is no other setup.
 */
public class EnglishWenkuHomeActivity extends AppCompatActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_english_wenku_home);
   }
}
