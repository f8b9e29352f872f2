/*
 * Turns the user-page reply into MyPageActivity's views. On an accepted reply it reads the mypage
 * object and stores avatar and relation on the activity for listeners that read them later. It
 * then sets up the more menu when allowed, builds the interest line and one MyCollectBean per
 * mood, and fills the profile views. The relation value, mapped through relationIndexes, picks the
 * relation button's text and listener. A transport failure, a rejected reply or a missing JSON
 * field shows the operator_fail toast. After a JSON error, any views set before the failing field
 * keep their new values.
 */
package com.dalvilio.trends;

import android.view.View;
import android.widget.Toast;

import com.dalvilio.im.config.InterestUtils;
import com.dalvilio.trends.bean.MyCollectBean;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.log.LogHelper;
import com.dalvilio.trends.net.JsonParser;
import com.linknock.im.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyPageResponseHandler extends JsonHttpResponseHandler
{
    final MyPageActivity activity;
    
    MyPageResponseHandler(final MyPageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable throwable, final JSONObject jsonObject) {
        LogHelper.logInfo(MyPageActivity.TAG, "JsonHttpResponseHandler onFailure statusCode is:" + statusCode + ", response is: " + jsonObject);
        super.onFailure(statusCode, headers, throwable, jsonObject);
        Toast.makeText(this.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final JSONObject jsonObject) {
        super.onSuccess(statusCode, headers, jsonObject);
        LogHelper.logInfo(MyPageActivity.TAG, "JsonHttpResponseHandler onSuccess response is: " + jsonObject);
        if (JsonParser.isResultOk(jsonObject)) {
            try {
                final JSONObject page = jsonObject.getJSONObject("mypage");
                final String avatar = page.getString("avatar");
                // Stored early because MyPageAvatarClickListener reads activity.avatar when the
                // avatar is tapped.
                this.activity.avatar = avatar;
                final String markName = page.getString("markName");
                this.activity.titleText.setText(markName + "的主页");
                final String nickName = page.getString("nickName");
                final String number = page.getString("linkcellNumber");
                final String signName = page.getString("signname");
                final String praiseCount = Integer.toString(page.getInt("praiseCount"));
                // Kept on the activity because MoreMenuClickListener reads it each time the menu
                // opens.
                this.activity.relation = page.getInt("relation");
                final int sex = page.getInt("sex");
                // The more menu is offered only when the page type is 1000 and relation is not 1;
                // both the icon and the text open it.
                if (page.getInt("type") == 1000 && this.activity.relation != 1) {
                    this.activity.rightButton.setImageResource(R.drawable.tt_contacts_hidden_menu);
                    this.activity.rightButton.setOnClickListener(new MoreMenuClickListener(this));
                    this.activity.rightText.setText(R.string.chat_more);
                    this.activity.rightText.setOnClickListener(new MoreMenuClickListener(this));
                }
                final JSONArray interestArray = page.getJSONArray("interest");
                // Each interest is a 1-based id into InterestUtils.interestNames, and the names
                // are joined with single spaces. So [2, 5] gives interestNames[1] + " " +
                // interestNames[4], and an empty array gives an empty line.
                String interests = "";
                for (int i = 0; i < interestArray.length(); ++i) {
                    interests = interests + InterestUtils.interestNames[interestArray.getInt(i) - 1];
                    if (i < interestArray.length() - 1) {
                        interests += " ";
                    }
                }
                final JSONArray moods = page.getJSONArray("moods");
                final MyCollectBean[] beans = new MyCollectBean[moods.length()];
                for (int j = 0; j < moods.length(); ++j) {
                    final JSONObject mood = moods.getJSONObject(j);
                    final MyCollectBean myCollectBean = new MyCollectBean();
                    myCollectBean.setCid(mood.getInt("id"));
                    myCollectBean.setContent(mood.getString("content"));
                    final JSONArray images = mood.getJSONArray("img");
                    // Image paths are joined with semicolons and no separator at the end, so
                    // ["a.jpg","b.jpg"] becomes "a.jpg;b.jpg", and an empty img array gives an
                    // empty string.
                    String contentImg = "";
                    for (int k = 0; k < images.length(); ++k) {
                        contentImg += images.getString(k);
                        if (k < images.length() - 1) {
                            contentImg += ";";
                        }
                    }
                    myCollectBean.setContentImg(contentImg);
                    try {
                        // createtime is parsed as yyyy-MM-dd HH:mm:ss in the device's default time
                        // zone; a value that cannot be parsed sets the time to 0.
                        myCollectBean.setCreatedTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(mood.getString("createtime")).getTime());
                    }
                    catch (ParseException ex) {
                        ex.printStackTrace();
                        myCollectBean.setCreatedTime(0L);
                    }
                    // Every bean gets ctype 2 and id -1, and carries the page owner's avatar and
                    // nickname rather than values from the mood.
                    myCollectBean.setCtype(2);
                    myCollectBean.setId(-1);
                    myCollectBean.setMoodBean(JsonParser.parseMood(mood));
                    myCollectBean.setUserAvatar(avatar);
                    myCollectBean.setUserNickName(nickName);
                    beans[j] = myCollectBean;
                }
                ImageUtils.showImage(this.activity.avatarImage, "http://www.chathub.example/AppService/upload/avatar" + avatar);
                this.activity.nameText.setText(markName);
                // Sex 0 selects the male icon; any other value selects the female one.
                this.activity.sexImage.setImageResource(sex == 0 ? R.drawable.mood_laud_list_sex_man : R.drawable.mood_laud_list_sex_women);
                // The same relationIndexes entry picks both the text and the listener, so the
                // label and the action stay matched.
                this.activity.relationButton.setText(this.activity.relationTexts[this.activity.relationIndexes[this.activity.relation]]);
                this.activity.relationButton.setOnClickListener(this.activity.relationListeners[this.activity.relationIndexes[this.activity.relation]]);
                // An empty nickname or number hides its row, so no label is shown with nothing
                // after it.
                if (nickName.isEmpty()) {
                    this.activity.nickNameText.setVisibility(View.GONE);
                }
                else {
                    this.activity.nickNameText.setVisibility(View.VISIBLE);
                    this.activity.nickNameText.setText("昵称：" + nickName);
                }
                if (number.isEmpty()) {
                    this.activity.numberText.setVisibility(View.GONE);
                }
                else {
                    this.activity.numberText.setVisibility(View.VISIBLE);
                    this.activity.numberText.setText("星语号：" + number);
                }
                this.activity.praiseCountText.setText(praiseCount);
                this.activity.signText.setText(signName);
                this.activity.interestText.setText(interests);
                // The mood section is hidden when there are no moods or when relation is 5.
                // Otherwise it shows the count, and tapping it opens the beans built above.
                if (moods.length() == 0 || this.activity.relation == 5) {
                    this.activity.moodLayout.setVisibility(View.GONE);
                }
                else {
                    this.activity.moodLayout.setVisibility(View.VISIBLE);
                    this.activity.moodCountText.setText(Integer.toString(moods.length()));
                    this.activity.moodLayout.setOnClickListener(new MyCollectExpandClickListener(this, beans));
                }
            }
            catch (JSONException ex2) {
                ex2.printStackTrace();
                Toast.makeText(this.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this.activity, R.string.operator_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
