/*
 * A static protocol page from its layout whose only control is a back button.
 */
package com.dalvilio.im.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.linknock.im.R;

public class ProtocolActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        findViewById(R.id.protocol_back).setOnClickListener(new ProtocolBackClickListener(this));
    }
}
