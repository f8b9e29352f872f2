/*
 * Wraps each server endpoint in a static method that packs its arguments into loopj RequestParams
 * and posts them through one shared AsyncHttpClient. The method returns at once, and the reply
 * arrives later on the caller's ResponseHandlerInterface. The static initializer configures the
 * shared client once: a 60-second timeout and an optional proxy taken from JVM properties. The
 * override of newAsyncHttpRequest gives each request its own child HttpContext. Apart from
 * register, getVerifyCode, resetPassword and retrieveVerifyCode, every request carries the session
 * token read from the IMConnectionManager singleton.
 */
package com.dalvilio.trends.net;

import android.content.Context;

import com.dalvilio.im.imlib.IMConnectionManager;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Holds no instance state; the shared client and the two operation codes are its only fields, all
 * static.
 */
public class TrendsApi {

	// loopj hands every request one shared HttpContext, where a request can read another's released connection
	private static AsyncHttpClient client = new AsyncHttpClient() {
		// loopj calls this for each request it sends; only the context argument is changed, and
		// everything else passes through to the default implementation.
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// new BasicHttpContext(httpContext) builds a child context: reads fall back to the
			// shared parent, while attributes a request sets stay in its own child, so they are
			// not visible to later requests.
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};
	static {
		// This applies to every request through the shared client, including file uploads.
		client.setTimeout(60000); // 设置超时时间为60s
		// When http.proxyPort is unset or not a valid integer, Integer.getInteger returns 80, so
		// setting only the host routes traffic through port 80.
		if (System.getProperty("http.proxyHost") != null) // the JVM's proxy setting points the app at a test server
			client.setProxy(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80));
	}

	/**
	 * Operation codes held as plain, non-final public ints: add is 1 and remove is 2.
	 */
	public static int operationAdd = 1;
	public static int operationRemove = 2;

	/**
	 * 注册新用户
	 * 
	 * @param sex
	 * @param nickName
	 * @param phoneNumber
	 * @param verifyCode
	 * @param password
	 * @param file
	 * @param responseHandler
	 */
	public static void register(int sex, String nickName, String phoneNumber,
			String verifyCode, String password, String file,
			ResponseHandlerInterface responseHandler) throws FileNotFoundException {
		// Each call builds its own RequestParams, so no fields carry over from one request to the
		// next.
		RequestParams params = new RequestParams();

		// The int is sent as its decimal text, for example 1 becomes "1".
		params.put("sex", sex);
		params.put("nickName", nickName);
		params.put("phoneNumber", phoneNumber);
		params.put("verifyCode", verifyCode);
		params.put("password", password);
		// The avatar is optional: a null path, a missing file or a zero-length file all leave out
		// the avatar field, and the other fields are still posted.
		if (file != null) {
			File avatarFile = new File(file);
			// Putting the file is what can raise the FileNotFoundException this method declares,
			// which then reaches the caller.
			if (avatarFile.exists() && avatarFile.length() > 0)
				params.put("avatar", avatarFile);
		}

		// The account calls go to https and send no token, and they never touch
		// IMConnectionManager, so they work before any login.
		client.post("https://www.service.example/AppService/api/imRegister", params, responseHandler);
	}

	/**
	 * 获取验证码
	 * 
	 * @param account
	 * @param responseHandler
	 */
	public static void getVerifyCode(String account, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// The account string goes under the key phone, as it does in resetPassword and
		// retrieveVerifyCode.
		params.put("phone", account);

		client.post("https://www.service.example/AppService/api/imGetVerifyCode", params, responseHandler);
	}

	/**
	 * 重置密码
	 * 
	 * @param account
	 * @param code
	 * @param newPassword
	 * @param responseHandler
	 */
	public static void resetPassword(String account, String code,
			String newPassword, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("phone", account);
		// The key here is lowercase verifycode, whereas register sends verifyCode; each method's
		// key must be kept exactly as it is.
		params.put("verifycode", code);
		params.put("password", newPassword);

		client.post("https://www.service.example/AppService/api/imResetPassword", params, responseHandler);
	}

	/**
	 * 更新圈子
	 * 
	 * @param uid
	 * @param headimageStr
	 * @param responseHandler
	 */
	public static void updateCircle(String uid, String headimageStr,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		// getCurrentUser() is dereferenced without a check, so here and in every similar call a
		// null current user throws NullPointerException before anything is posted.
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// headimageStr is sent as a text field, not as a file part.
		params.put("headimageStr", headimageStr);

		client.post("http://www.service.example/AppService/api/updateCircle", params, responseHandler);
	}

	/**
	 * 获取用户心情
	 * 
	 * @param uid
	 * @param first
	 * @param limit
	 * @param responseHandler
	 */
	public static void getUserMoods(String uid, int first, int limit,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// first and limit are passed on unchecked; no range validation happens on the client side.
		params.put("first", first);
		params.put("limit", limit);

		client.post("http://www.service.example/AppService/api/userMoods", params, responseHandler);
	}

	/**
	 * 获取圈内心情
	 * 
	 * @param uid
	 * @param first
	 * @param limit
	 * @param last
	 * @param responseHandler
	 */
	public static void getCircleMoods(String uid, int first, int limit,
			int last, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// Integer.valueOf parses uid, so a non-numeric uid such as "abc" throws
		// NumberFormatException and nothing is posted; the other methods send uid as raw text.
		params.put("uid", Integer.valueOf(uid));
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("first", first);
		params.put("limit", limit);
		// The last argument goes out under the key parentId.
		params.put("parentId", last);

		client.post("http://www.service.example/AppService/api/userCircleMoods", params, responseHandler);
	}

	/**
	 * 更新频道号
	 * 
	 * @param uid
	 * @param channelNo
	 * @param responseHandler
	 */
	public static void updateChannelNo(String uid, int channelNo,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// channelNo goes out under the key channel.
		params.put("channel", channelNo);

		client.post("http://www.service.example/AppService/api/imUpdateChannelNo", params, responseHandler);
	}

	/**
	 * 获取邻居信息(我邻居圈的所有人)
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getMyCircles(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		// This is the uid-plus-token request shape shared by the list queries below; only the
		// endpoint differs.
		client.post("http://www.service.example/AppService/api/myCircles", params, responseHandler);
	}

	/**
	 * 修改用户关系
	 * 
	 * @param uid
	 * @param fuid
	 * @param operation
	 * @param type
	 * @param responseHandler
	 */
	public static void changeUserRelation(String uid, String fuid,
			int operation, int type, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// The parameter fuid is sent under the key fid.
		params.put("fid", fuid);
		// operation and type are passed through unchecked, as plain ints.
		params.put("operation", operation);
		params.put("type", type);

		client.post("http://www.service.example/AppService/api/imChangeUserRelation", params, responseHandler);
	}

	/**
	 * 更新用户个人信息
	 * 
	 * @param uid
	 * @param mAddress
	 * @param mSex
	 * @param imgUri
	 * @param mNickName
	 * @param mID
	 * @param mSign
	 * @param deptid
	 * @param responseHandler
	 */
	public static void updateUser(String uid, String mAddress, int mSex,
			String imgUri, String mNickName, String mID, String mSign,
			int deptid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// Only uid and token are always sent; every other field is added only when it carries a
		// value, so an unset field is left out of the request entirely.
		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		if ((mAddress != null) && !mAddress.isEmpty()) {
			params.put("address", mAddress);
		}
		// Sex is sent only for 0 or 1; any other number, for example -1 or 2, leaves sex out.
		if ((mSex == 0) || (mSex == 1)) {
			params.put("sex", mSex);
		}
		// The avatar path must be non-empty and must point at an existing, non-empty file.
		if ((imgUri != null) && !imgUri.isEmpty()) {
			File avatarFile = new File(imgUri);
			if (avatarFile.exists() && avatarFile.length() > 0) {
				// FileNotFoundException is caught here rather than declared, so if the file
				// vanishes after the exists check, the update still posts without an avatar.
				try {
					params.put("avatar", avatarFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		if ((mNickName != null) && !mNickName.isEmpty()) {
			params.put("nickname", mNickName);
		}
		if ((mID != null) && !mID.isEmpty()) {
			// mID goes out under the key linkcellnumber.
			params.put("linkcellnumber", mID);
		}
		if ((mSign != null) && !mSign.isEmpty()) {
			params.put("signname", mSign);
		}
		// -1 means no department; any other value, even 0, is sent as departId.
		if (deptid != -1) {
			params.put("departId", deptid);
		}

		client.post("http://www.service.example/AppService/api/imUpdateUser", params, responseHandler);
	}

	/**
	 * 发表评论
	 * 
	 * @param moodid
	 * @param content
	 * @param uid
	 * @param repliedUserid
	 * @param responseHandler
	 */
	public static void postMoodComment(String moodid, String content,
			String uid, String repliedUserid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("moodid", moodid);
		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("content", content);
		// The key is spelled repliedUserId, and the value is added as given.
		params.put("repliedUserId", repliedUserid);

		client.post("http://www.service.example/AppService/api/postMoodComment", params, responseHandler);
	}

	/**
	 * 发表心情
	 * 
	 * @param uid
	 * @param content
	 * @param viewlevel
	 * @param noticeuids
	 * @param address
	 * @param shareposition
	 * @param parentId
	 * @param responseHandler
	 */
	public static void postMood(String uid, String content, String viewlevel,
			String noticeuids, String address, int shareposition,
			int parentId, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("content", content);
		// viewlevel and noticeuids are strings passed through as given, with no reformatting here.
		params.put("viewlevel", viewlevel);
		params.put("noticeuids", noticeuids);
		params.put("address", address);
		// shareposition and parentId are ints sent as decimal text.
		params.put("shareposition", shareposition);
		params.put("parentId", parentId);

		client.post("http://www.service.example/AppService/api/postMood", params, responseHandler);
	}

	/**
	 * 上传心情图片
	 * 
	 * @param moodid
	 * @param filepath
	 * @param responseHandler
	 */
	public static void uploadMoodImage(String moodid, String filepath,
			ResponseHandlerInterface responseHandler) throws FileNotFoundException {
		File imageFile = new File(filepath);
		// If the path is missing or the file is empty, nothing is posted and responseHandler is
		// never called, so the caller gets no callback at all in that case.
		if (imageFile.exists() && imageFile.length() > 0) {
			RequestParams params = new RequestParams();
			// uid comes from getLoginId() rather than from a parameter, unlike most methods here.
			params.put("uid", IMConnectionManager.getInstance().getLoginId());
			params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
			params.put("moodid", moodid);
			// The image part goes under the key uploadfile.
			params.put("uploadfile", imageFile);

			client.post("http://www.service.example/AppService/api/postMoodImg", params, responseHandler);
		}
	}

	/**
	 * 上传聊天图片
	 * 
	 * @param filepath
	 * @param responseHandler
	 */
	public static void uploadChatImage(String filepath, ResponseHandlerInterface responseHandler)
			throws FileNotFoundException {
		RequestParams params = new RequestParams();
		params.put("uid", IMConnectionManager.getInstance().getLoginId());
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// There is no exists or length check here, unlike uploadMoodImage; this put is where a
		// FileNotFoundException can arise, and it propagates to the caller.
		params.put("file", new File(filepath));

		client.post("http://www.service.example/AppService/api/imUploadChatImg", params, responseHandler);
	}

	/**
	 * 删除心情
	 * 
	 * @param moodid
	 * @param responseHandler
	 */
	public static void deleteMood(String moodid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// uid comes from getCurrentUser().getUserId(), not getLoginId(), and the mood id goes
		// under the generic key id.
		params.put("uid", IMConnectionManager.getInstance().getCurrentUser().getUserId());
		params.put("id", moodid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/delMood", params, responseHandler);
	}

	/**
	 * 删除评论
	 * 
	 * @param commentId
	 * @param responseHandler
	 */
	public static void deleteMoodComment(String commentId, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", IMConnectionManager.getInstance().getCurrentUser().getUserId());
		// Same request shape as deleteMood; only the endpoint tells the two kinds of id apart.
		params.put("id", commentId);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/delMoodComment", params, responseHandler);
	}

	/**
	 * 心情点赞
	 * 
	 * @param moodid
	 * @param uid
	 * @param responseHandler
	 */
	public static void likeMood(String moodid, String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// moodid and uid are both supplied by the caller; only the token comes from the session.
		params.put("moodid", moodid);
		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/postMoodLand", params, responseHandler);
	}

	/**
	 * 心情详情
	 * 
	 * @param moodid
	 * @param responseHandler
	 */
	public static void getMoodInfo(String moodid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// uid is taken from the session's login id, so the caller passes only the mood id.
		params.put("uid", IMConnectionManager.getInstance().getLoginId());
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("moodid", moodid);

		client.post("http://www.service.example/AppService/api/moodInfo", params, responseHandler);
	}

	/**
	 * 评论点赞
	 * 
	 * @param commentid
	 * @param uid
	 * @param responseHandler
	 */
	public static void likeComment(String commentid, String uid,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("commentId", commentid);
		// The same uid is sent twice, once as uid and once as praiseUser.
		params.put("praiseUser", uid);

		client.post("http://www.service.example/AppService/api/postCommentLand", params, responseHandler);
	}

	/**
	 * 打招呼
	 * 
	 * @param uid
	 * @param fid
	 * @param content
	 * @param responseHandler
	 */
	public static void sayHello(String uid, String fid, String content,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// The target user goes under fid and the greeting text under content.
		params.put("fid", fid);
		params.put("content", content);

		client.post("http://www.service.example/AppService/api/imSayHello", params, responseHandler);
	}

	/**
	 * 请求心情通知
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void noticeMood(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		// Sends only uid and token; the endpoint alone selects what is returned.
		client.post("http://www.service.example/AppService/api/noticeMood", params, responseHandler);
	}

	/**
	 * 删除圈子
	 * 
	 * @param uid
	 * @param cid
	 * @param responseHandler
	 */
	public static void deleteMyCommunity(String uid, String cid,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("cid", cid);

		client.post("http://www.service.example/AppService/api/imDeleteMyCommunity", params, responseHandler);
	}

	/**
	 * 更改圈子活跃状态
	 * 
	 * @param uid
	 * @param cid
	 * @param responseHandler
	 */
	public static void activateCommunity(String uid, String cid,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		// The token is null-guarded: with no current user or a null token an empty string is sent,
		// so this call, like changeInterest, addToCommunity and feedBack, does not throw when the
		// session is absent; getCurrentUser() is called up to three times.
		params.put("token", IMConnectionManager.getInstance().getCurrentUser() == null ? ""
				: IMConnectionManager.getInstance().getCurrentUser().getToken() == null ? ""
						: IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("cid", cid);

		client.post("http://www.service.example/AppService/api/imActivityCommunity", params, responseHandler);
	}

	/**
	 * 获取新邻居
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getNewNeighbors(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imNewNeighbor", params, responseHandler);
	}

	/**
	 * 获取所有黑名单
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getBlacklist(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imGetBlacklist", params, responseHandler);
	}

	/**
	 * 修改朋友自我介绍
	 * 
	 * @param uid
	 * @param interest
	 * @param responseHandler
	 */
	public static void changeInterest(String uid, String interest,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		// Same empty-string token fallback as activateCommunity.
		params.put("token", IMConnectionManager.getInstance().getCurrentUser() == null ? ""
				: IMConnectionManager.getInstance().getCurrentUser().getToken() == null ? ""
						: IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("interest", interest);

		client.post("http://www.service.example/AppService/api/imChangeInterest", params, responseHandler);
	}

	/**
	 * 获取朋友圈的通知
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getTrendsNotify(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imGetTrendsNotify", params, responseHandler);
	}

	/**
	 * 清除朋友圈的通知
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void clearTrendsNotify(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		// Sends the same two fields as getTrendsNotify; only the endpoint differs.
		client.post("http://www.service.example/AppService/api/imClearTrendsNotify", params, responseHandler);
	}

	/**
	 * 从黑名单中删除好友
	 * 
	 * @param uid
	 * @param fid
	 * @param responseHandler
	 */
	public static void removeFromBlacklist(String uid, String fid,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// The friend goes under fid here, whereas shieldUser sends it under fuid.
		params.put("fid", fid);

		client.post("http://www.service.example/AppService/api/imRemoveFromBlacklist", params, responseHandler);
	}

	/**
	 * 添加好友
	 * 
	 * @param uid
	 * @param fid
	 * @param responseHandler
	 */
	public static void addFriend(String uid, String fid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("fid", fid);

		client.post("http://www.service.example/AppService/api/imAddFriend", params, responseHandler);
	}

	/**
	 * 获取我的圈子
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getMyCommunity(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imGetMyCommunity", params, responseHandler);
	}

	/**
	 * 添加到圈子
	 * 
	 * @param uid
	 * @param addr
	 * @param location
	 * @param longitude
	 * @param latitude
	 * @param responseHandler
	 */
	public static void addToCommunity(String uid, String addr, String location,
			double longitude, double latitude, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		// Same empty-string token fallback as activateCommunity, so no current user is required.
		params.put("token", IMConnectionManager.getInstance().getCurrentUser() == null ? ""
				: IMConnectionManager.getInstance().getCurrentUser().getToken() == null ? ""
						: IMConnectionManager.getInstance().getCurrentUser().getToken());
		// addr becomes communityAddress and location becomes communityName.
		params.put("communityAddress", addr);
		params.put("communityName", location);
		// The coordinates are doubles sent as decimal text; both are doubles, so swapped arguments
		// would not be caught here.
		params.put("longitude", longitude);
		params.put("latitude", latitude);

		client.post("http://www.service.example/AppService/api/imAddToCommunity", params, responseHandler);
	}

	/**
	 * 用户我的页
	 * 
	 * @param uid
	 * @param fid
	 * @param responseHandler
	 */
	public static void getMyPage(String uid, String fid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// uid and fid are both sent as given; the method does not compare them.
		params.put("fid", fid);

		client.post("http://www.service.example/AppService/api/imGetMyPage", params, responseHandler);
	}

	/**
	 * 用户获取未读消息数
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getUnreadMsgCount(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imReqUnreadMsgCnt", params, responseHandler);
	}

	/**
	 * 设置黑名单
	 * 
	 * @param uid
	 * @param fid
	 * @param responseHandler
	 */
	public static void shieldUser(String uid, String fid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// The friend id goes under fuid here, not fid as in addFriend and removeFromBlacklist.
		params.put("fuid", fid);

		client.post("http://www.service.example/AppService/api/imShield", params, responseHandler);
	}

	/**
	 * 用户获取自己的收藏
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getMyCollect(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imGetMyCollect", params, responseHandler);
	}

	/**
	 * 用户获取app更新
	 * 
	 * @param packagename
	 * @param responseHandler
	 */
	public static void getAppUpdate(String packagename, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// uid comes from getLoginId(), but the token still needs a non-null current user.
		params.put("uid", IMConnectionManager.getInstance().getLoginId());
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("packagename", packagename);

		client.post("http://www.service.example/AppService/api/imGetAppUpdate", params, responseHandler);
	}

	/**
	 * 举报
	 * 
	 * @param uid
	 * @param fid
	 * @param type
	 * @param reason
	 * @param responseHandler
	 */
	public static void reportUser(String uid, String fid, String type,
			String reason, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// fid is sent under the key cid, and type is a string here, unlike the int type in
		// feedBack.
		params.put("cid", fid);
		params.put("type", type);
		params.put("reason", reason);

		client.post("http://www.service.example/AppService/api/imReport", params, responseHandler);
	}

	/**
	 * 提交反馈
	 * 
	 * @param uid
	 * @param contact
	 * @param content
	 * @param type
	 * @param responseHandler
	 */
	public static void feedBack(String uid, String contact, String content,
			int type, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		// Same empty-string token fallback as activateCommunity.
		params.put("token", IMConnectionManager.getInstance().getCurrentUser() == null ? ""
				: IMConnectionManager.getInstance().getCurrentUser().getToken() == null ? ""
						: IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("contact", contact);
		params.put("content", content);
		// type is an int here and is sent as decimal text.
		params.put("type", type);

		client.post("http://www.service.example/AppService/api/imFeedBack", params, responseHandler);
	}

	/**
	 * 收藏
	 * 
	 * @param uid
	 * @param cid
	 * @param type
	 * @param responseHandler
	 */
	public static void collect(String uid, String cid, String type,
			ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("cid", cid);
		// type is a string here and is sent unchanged.
		params.put("type", type);

		client.post("http://www.service.example/AppService/api/imCollect", params, responseHandler);
	}

	/**
	 * 获取圈子列表
	 * 
	 * @param uid
	 * @param responseHandler
	 */
	public static void getCommunityGroup(String uid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", uid);
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());

		client.post("http://www.service.example/AppService/api/imCommunityGroup", params, responseHandler);
	}

	/**
	 * 重置密码获取验证码
	 * 
	 * @param account
	 * @param responseHandler
	 */
	public static void retrieveVerifyCode(String account, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// Same shape as getVerifyCode (phone only, https, no token), but posted to a different
		// endpoint.
		params.put("phone", account);

		client.post("https://www.service.example/AppService/api/imRetrievePwdGetVerifyCode", params, responseHandler);
	}

	/**
	 * 搜索用户
	 * 
	 * @param searchContent
	 * @param responseHandler
	 */
	public static void searchUser(String searchContent, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		// uid is taken from the session's login id, so the caller passes only the search text.
		params.put("uid", IMConnectionManager.getInstance().getLoginId());
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		params.put("searchContent", searchContent);

		client.post("http://www.service.example/AppService/api/imSearchUser", params, responseHandler);
	}

	/**
	 * 删除我的收藏
	 * 
	 * @param cid
	 * @param responseHandler
	 */
	public static void deleteCollection(int cid, ResponseHandlerInterface responseHandler) {
		RequestParams params = new RequestParams();

		params.put("uid", IMConnectionManager.getInstance().getLoginId());
		params.put("token", IMConnectionManager.getInstance().getCurrentUser().getToken());
		// cid is an int here, while collect takes it as a string; both end up as text in the
		// request.
		params.put("cid", cid);

		client.post("http://www.service.example/AppService/api/imDeleteMyCollect", params, responseHandler);
	}

}
