/*
 * Shows one avatar image as the whole screen: the URL comes from the intent, gets the avatar
 * upload prefix when the contact-avatar flag is set, and is loaded through ImageUtils; tapping the
 * image finishes the activity.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvilio.trends.image.ImageUtils;

/** An avatar full-size ("key_avatar_url", a path under the avatar uploads if "is_image_contact_avatar"); a tap closes. */
public class DetailPortraitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        String url = getIntent().getStringExtra("key_avatar_url");
        if (getIntent().getBooleanExtra("is_image_contact_avatar", false)) {
            // Any other URL is used exactly as given.
            url = "http://www.chathub.example/AppService/upload/avatar" + url;
        }
        ImageUtils.showImage(image, url);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
