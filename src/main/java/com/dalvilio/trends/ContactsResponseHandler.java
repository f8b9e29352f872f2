/*
 * Receives the friend-list HTTP response and hands the JSON body to the contacts activity for
 * parsing. Failures fall through to the base handler's behavior, and the start and finish hooks
 * add nothing to it.
 */
package com.dalvilio.trends;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ContactsResponseHandler extends JsonHttpResponseHandler {

    final ContactsActivity activity;

    ContactsResponseHandler(ContactsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        activity.handleFriendList(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }

}
