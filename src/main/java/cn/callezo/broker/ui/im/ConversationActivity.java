/*
 * Chat screen that inflates the conversation layout and sets its title bar text, with no other
 * setup; every lifecycle hook is empty.
 */
package cn.callezo.broker.ui.im;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;

public class ConversationActivity extends BaseActivity {


	private static final String TAG = ConversationActivity.class.getSimpleName();

	@Override
	public int bindLayout() {
		return R.layout.conversation;
	}

	@Override
	public void doBusiness() {
		// Runs before my_title, a BaseActivity field, is used.
		initTitle();
		my_title.setText("聊天");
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
