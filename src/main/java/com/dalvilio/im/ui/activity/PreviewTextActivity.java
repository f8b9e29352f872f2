/*
 * Full-screen view of one chat text from the "content" extra, with known emoji codes drawn as
 * images and a back control that closes it.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvilio.im.ui.emoji.EmojiHelper;
import com.linknock.im.R;

/**
 * A chat text full-screen ("content"), emoji shown; a tap closes.
 */
public class PreviewTextActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_text);
        TextView text = (TextView) findViewById(R.id.preview_text);
        // A missing extra arrives as null, and parseEmoji turns that into an empty text.
        text.setText(EmojiHelper.getInstance(this).parseEmoji(getIntent().getStringExtra("content")));
        findViewById(R.id.preview_text_back).setOnClickListener(new PreviewTextBackClickListener(this));
    }
}
