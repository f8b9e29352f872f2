/*
 * Opens MyPageActivity for the commenter of one comment row, passing that user's uid as the "fid"
 * extra. The comment is read from the adapter's array at tap time, using the index fixed at bind
 * time.
 */
package com.dalvilio.trends.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvilio.trends.MyPageActivity;

class CommenterPageClickListener implements android.view.View.OnClickListener {
    final CommentAdapter adapter;
    private final int index;

    CommenterPageClickListener(CommentAdapter commentAdapter, int position) {
        adapter = commentAdapter;
        index = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MyPageActivity.class);
        intent.putExtra("fid", adapter.comments[index].getUser().getUid());
        adapter.context.startActivity(intent);
    }

}
