/*
 * Shows the signed-in user's profile and lets each row open its own editor. initViews binds the
 * rows and their click listeners once. onResume refills every field from IMConnectionManager's
 * current user, so edits made elsewhere show up on return. onActivityResult handles the avatar
 * picker: it compresses the chosen image and sends it through TrendsApi.updateUser.
 */
package com.dalvilio.trends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilio.im.config.InterestUtils;
import com.dalvilio.im.data.user.CurrentUserHolder;
import com.dalvilio.im.entity.User;
import com.dalvilio.im.imlib.IMConnectionManager;
import com.dalvilio.im.util2.FileSaver;
import com.dalvilio.trends.image.ImageUtils;
import com.dalvilio.trends.net.TrendsApi;
import com.linknock.im.R;

import java.util.List;

public class PersonalInfoActivity extends BaseTitleActivity {
	private View userContainer;
	ImageView portraitView;
	private View sexLayout;
	TextView sexText;
	private View usernameLayout;
	private TextView usernameText;
	private View nicknameLayout;
	private TextView nicknameText;
	private View signLayout;
	private TextView signText;
	private View interestLayout;
	private TextView interestText;
	
	/**
	 * Starts at -1 and is overwritten from the user on each onResume.
	 */
	int sex = -1;
	int[] interests;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		initTitleBar();
		initViews();
	}

	private void initViews() {
		titleText.setText("个人信息");
		userContainer = findViewById(R.id.user_container);
		userContainer.setOnClickListener(new PersonalInfoAvatarClickListener(this));
		portraitView = (ImageView) findViewById(R.id.user_portrait);
		sexLayout = findViewById(R.id.my_sexy_layout);
		sexLayout.setOnClickListener(new GenderClickListener(this));
		sexText = (TextView) findViewById(R.id.my_sexy);
		usernameLayout = findViewById(R.id.my_username_layout);
		usernameText = (TextView) findViewById(R.id.my_username);
		nicknameLayout = findViewById(R.id.my_nickname_layout);
		nicknameLayout.setOnClickListener(new NicknameClickListener(this));
		nicknameText = (TextView) findViewById(R.id.my_nickname);
		signLayout = findViewById(R.id.my_signname_layout);
		signLayout.setOnClickListener(new SignatureClickListener(this));
		signText = (TextView) findViewById(R.id.my_signname);
		interestLayout = findViewById(R.id.my_interest_layout);
		interestLayout.setOnClickListener(new FavoriteClickListener(this));
		interestText = (TextView) findViewById(R.id.my_interest);
	}

	@Override
	public void onResume() {
		super.onResume();
		User user = IMConnectionManager.getInstance().getCurrentUser();
		// The avatar URL is the fixed upload prefix with the stored avatar path appended directly,
		// with no separator added.
		ImageUtils.showImage(portraitView, "http://www.chathub.example/AppService/upload/avatar" + user.getAvatarUrl());
		sex = user.getSex();
		// Only 0 shows "男"; any other value, including -1, shows "女".
		sexText.setText(sex == 0 ? "男" : "女");
		usernameText.setText(user.getLinkcellNumber());
		// The account-id row is editable only while the number is empty, and then gets the
		// alternate background and AccountIdClickListener; once set, its click listener is
		// removed.
		if (user.getLinkcellNumber().isEmpty()) {
			usernameLayout.setBackgroundResource(R.drawable.my_item_bg_sec);
			usernameLayout.setOnClickListener(new AccountIdClickListener(this));
		} else {
			usernameLayout.setBackgroundResource(R.drawable.my_item_bg);
			usernameLayout.setOnClickListener(null);
		}
		nicknameText.setText(user.getNickName());
		signText.setText(user.getSignName());
		interests = user.getInterest();
		String interest = "";
		// Zero entries are skipped and each positive value v maps to interestNames[v-1]; for
		// example [2,0,5] gives names[1], a space, then names[4], because the separator depends
		// only on the position not being the last.
		for (int i = 0; i < interests.length; i++) {
			if(interests[i] > 0) {
				interest += InterestUtils.interestNames[interests[i]-1];
				if(i < (interests.length-1))
					interest += " ";
			}
		}
		interestText.setText(interest);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) { // 选择修改头像回调
			try {
				List<String> result = data.getStringArrayListExtra("select_result");
				// Only the first selected image is used, and it is compressed before upload.
				final String path = FileSaver.saveCompressedImage(result.get(0));
				// Only the user id, the compressed avatar path and the handler are filled in;
				// every other field is passed as null or -1.
				TrendsApi.updateUser(CurrentUserHolder.getInstance().getUserId(), null, -1, path, null, null, null, -1, new AvatarUpdateResponseHandler(this));
			} catch (Exception e) {
				// Any failure, such as a missing result list, is caught here and shown as a short
				// operator_fail toast.
				e.printStackTrace();
				Toast.makeText(this, R.string.operator_fail, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
