package com.talvirio.pinyin.englishPractice;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.talvirio.pinyin.R;

/**
 * Only inflates the layout; its back view closes the screen.
 */
public class EnglishWenkuHomeActivity extends AppCompatActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_english_wenku_home);
   }

   public void goBack(View view) {
      finish();
   }
}
