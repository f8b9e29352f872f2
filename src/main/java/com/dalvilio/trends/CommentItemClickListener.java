package com.dalvilio.trends;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;

import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.trends.bean.MoodBean;

class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MoodInfoActivity activity;
    private final MoodBean mood;

    CommentItemClickListener(MoodInfoActivity moodinfoactivity, MoodBean moodbean) {
        activity = moodinfoactivity;
        mood = moodbean;
    }

    public void onItemClick(final AdapterView parent, View view, final int position, long l) {
        final String items[];
        AlertDialog.Builder builder;
        boolean flag;
        if (mood.getComment()[position].getUser().getUid().equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId())) {
            items = (new String[]{"\u590d\u5236", "\u5220\u9664"});
            builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
            builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
            builder.setItems(items,
                    new CommentCopyDeleteListener(this, mood, position));
            builder.show();
        } else {
            // The praise option is offered only if the current user has not praised this comment yet
            flag = true;
            String s = mood.getComment()[position].getPraiseUsers();
            if (s != null) {
                String s1[] = s.split(";");
                int j = s1.length;
                int k = 0;
                for (; k < j; k++) {
                    String s3 = s1[k];
                    if (s3.equals(CurrentUserHolder.getInstance().getCurrentUser().getUserId())) {
                        flag = false;
                    }
                }

            }
            if (flag) {
                items = (new String[]{"\u8d5e", "\u56de\u590d", "\u590d\u5236", "\u4e3e\u62a5"});
                builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
                builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
                builder.setItems(items,
                        new CommentPraiseListener(this, mood, position));
                builder.show();
            } else {
                items = (new String[]{"\u56de\u590d", "\u590d\u5236", "\u4e3e\u62a5"});
                builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, android.R.style.Theme_Material_Light_Dialog));
                builder.setTitle("\u8bc4\u8bba\u64cd\u4f5c");
                builder.setItems(items,
                        new CommentReplyListener(this, position, mood));
                builder.show();
            }
        }
    }
}
