/*
 * Message hub screen: after setting the title, doBusiness wires five rows of its layout. Four of
 * them start the platform, comment, order and transaction message screens; the chat row opens
 * nothing and only turns on RongIM's message-attached user info setting.
 */
package cn.callezo.broker.ui.im;

import android.content.Intent;
import android.view.View;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.ui.message.submessage.DingdanActivity;
import cn.callezo.broker.ui.message.submessage.JiaoYIActivity;
import cn.callezo.broker.ui.message.submessage.MsgCommentActivity;
import cn.callezo.broker.ui.message.submessage.PingTaiActivity;

import io.rong.imkit.RongIM;

/**
 * 消息界面
 */
public class ConversationListActivity extends BaseActivity {

	private static final String TAG = ConversationListActivity.class.getSimpleName();

	@Override
	public int bindLayout() {
		return R.layout.conversationlist;
	}

	@Override
	public void doBusiness() {
		initTitle();
		my_title.setText("消息");
		// Each row id must exist in the conversationlist layout; otherwise findViewById returns
		// null and setting the listener throws.
		findViewById(R.id.pingtai_huodong_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each intent is built from the application context rather than from this
				// activity.
				startActivity(new Intent(getApplicationContext(), PingTaiActivity.class));
			}
		});
		findViewById(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), MsgCommentActivity.class));
			}
		});
		findViewById(R.id.dingdan_zhushou_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), DingdanActivity.class));
			}
		});
		findViewById(R.id.jiaoyi_xinxi_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), JiaoYIActivity.class));
			}
		});
		findViewById(R.id.liaotian_massage_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// This click opens no screen; it sets the option on the shared RongIM instance
				// again on every click.
				RongIM.getInstance().setMessageAttachedUserInfo(true);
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
}
