package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * A screen of one fragment: the class named by the extra "fragment" (the search, setting, user-info, web-page and
 * member-select fragments); the fragment reads the other extras of the intent.
 */
public class FragmentHostActivity extends Activity {

    protected Fragment createFragment() {
        // The extra must name a Fragment subclass with a public no-arg constructor, else
        // instantiate throws.
        return Fragment.instantiate(this, getIntent().getStringExtra("fragment"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment. Adding it again would stack a
        // second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, createFragment()).commit();
        }
    }
}
