/*
 * Drives the Rong IM chat flow with two hard-coded users. make1 and make2 each ask a server,
 * through NetUtils on a background AsyncTask, for the token of one user. When the reply has code
 * 200, the token is stored and used to connect to Rong. make3 opens a private chat with user 13,
 * and make4 puts both users' names and portraits into Rong's user info cache. Connection results
 * are only logged.
 */
package cn.callezo.broker.ui.im;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.support.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActivity extends BaseActivity {

	private TextView make1, make2, make3, make4;

	/**
	 * The last token received from the server; each successful reply overwrites it.
	 */
	private String token;



	@Override
	public int bindLayout() {
		return R.layout.activity_im;
	}

	@Override
	public void doBusiness() {

		make4 = (TextView) findViewById(R.id.make4);
		make4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserInfo user2 =  new UserInfo("13","测试用户",Uri.parse("http://img2.imgtn.bdimg.com/it/u=3260548700,3238345600&fm=21&gp=0.jpg"));
				// Each call replaces Rong's cached name and portrait for that user id.
				RongIM.getInstance().refreshUserInfoCache(user2);
				UserInfo user3 =  new UserInfo("11","嘎嘎嘎",Uri.parse("http://www.ld12.com/upimg358/allimg/c140921/14112A4SMc0-TL8.jpg"));
				RongIM.getInstance().refreshUserInfoCache(user3);
			}
		});
		make1 = (TextView) findViewById(R.id.make1);
		make1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---------", "到了1~~~");

				ToastUtil.showBottomtoast("点击了1");

				// Type 1 requests the token for user 13; any other type uses user 11.
				getUserInfoToken(1);


			}
		});

		make2 = (TextView) findViewById(R.id.make2);
		make2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---------", "到了2~~~");
				ToastUtil.showBottomtoast("点击了2");
				getUserInfoToken(2);
			}
		});


		make3 = (TextView) findViewById(R.id.make3);
		make3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("---------", "启动单聊111~~~");
				//启动单聊，参数：targetUserId 和 title 分别代表：对方的融云id，聊天窗口的标题
				if (RongIM.getInstance() != null)
					RongIM.getInstance().startPrivateChat(IMActivity.this, "13", "hello");
			}
		});
	}

	@Override
	public void doConnect() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void pause() {

	}


	private void getUserInfoToken(final int type) {
		// The request runs off the main thread and onPostExecute handles the reply back on it; the
		// anonymous task keeps a reference to this activity until it finishes.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				Map<String, String> parames = new HashMap<>();

				if(type== 1){

					parames.put("userId","13");
					parames.put("name", "测试用户");
					parames.put("portraitUri", "http://img2.imgtn.bdimg.com/it/u=3260548700,3238345600&fm=21&gp=0.jpg");

				}else{
					parames.put("userId","11");
					parames.put("name", "嘎嘎嘎");
					parames.put("portraitUri", "http://www.ld12.com/upimg358/allimg/c140921/14112A4SMc0-TL8.jpg");

				}



				// A null result is ignored in onPostExecute.
				String res = NetUtils.sendPostRequest1(parames);
				return res;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					try {
						Log.e("-----响应结果----", "received " + result.length() + " chars");
						JSONObject jsonObject = new JSONObject(result);
						// Any other code connects nothing, and a missing "code" or "token" key
						// throws JSONException, which is only printed.
						if (jsonObject.getInt("code") == 200) {
							token = jsonObject.getString("token");
							// Every successful reply calls connect again, so clicking make1 and
							// then make2 connects with the second user's token.
							connect(token);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.execute();
	}


	/**
	 * Only logs the outcome; the screen does not change on success or failure.
	 */
	private void connect(String token) {

		/**
		 * 建立与融云服务器的连接
		 */
		RongIM.connect(token, new RongIMClient.ConnectCallback() {

			/**
			 * Token 错误
			 */
			@Override
			public void onTokenIncorrect() {

				Log.e("LoginActivity", "--onTokenIncorrect");
			}

			/**
			 * 连接融云成功
			 *
			 * @param userid
			 *            当前用户 id
			 */
			@Override
			public void onSuccess(String userid) {

				Log.e("LoginActivity", "--onSuccess" + userid);
			}

			/**
			 * 连接融云失败
			 *
			 * @param errorCode
			 *            错误码
			 */
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

				Log.e("LoginActivity", "--onError" + errorCode.getValue());
			}
		});

	}



}
