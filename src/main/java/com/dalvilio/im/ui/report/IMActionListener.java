/*
 * Callback contract that ActionReceiver calls with each broadcast's action, intent and receiver;
 * onRefresh is a separate hook.
 */
package com.dalvilio.im.ui.report;

import android.content.BroadcastReceiver;
import android.content.Intent;

/**
 * 公用的动作监听
 */
public interface IMActionListener {
    public void onAction(final String action, final Intent data, final BroadcastReceiver receiver);

    public void onRefresh();
}
