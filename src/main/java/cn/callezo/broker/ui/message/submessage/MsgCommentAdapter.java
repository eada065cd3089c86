/*
 * Shows comment messages in a RecyclerView, filling one row per MsgComment with avatar, thumbnail,
 * name, shortened date and text. The adapter keeps the caller's list reference, so the caller
 * changes that list and then notifies the adapter. A click on a row goes to the listener set
 * through setOnItemClickLitener, and lastClickTime throttles these clicks across all rows. A tap
 * on an avatar opens OthersInfoActivity for the commenter's uid.
 */
package cn.callezo.broker.ui.message.submessage;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.MsgComment;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 评论消息Adapter
 *
 */
public class MsgCommentAdapter extends RecyclerView.Adapter {
	/**
	 * Both the avatar and the thumbnail loads use these options, which cache images in memory but
	 * not on disk.
	 */
	private DisplayImageOptions options;
	private List<MsgComment> dataList;
    /**
     * Time in ms of the last row click that was passed on; all rows share it, so a tap on a
     * different row within 1500 ms is also dropped.
     */
    public long lastClickTime = 0;
	private Activity context;

	public MsgCommentAdapter(Activity context, List<MsgComment> dataList) {
		this.context = context;
		this.dataList = dataList;
		options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
		// This reads dataList.size(), so a null list throws here, even though getItemCount and the
		// bind code check for null.
		Log.e("dataList","dataList"+dataList.size());
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.v_msg_comment_list_item, parent, false);
		CommentViewHolder vh = new CommentViewHolder(v);
		return vh;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final  int position) {
		bindCommmentViewHolder(holder, position);
		//设置点击事件，1500ms内的重复点击被忽略
		if(mOnItemClickLitener !=null){
			final CommentViewHolder commentHolder=(CommentViewHolder)holder;
			final int pos=position;
			commentHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example: with lastClickTime at 10000, a click at 11000 is ignored (1000 is
					// not over 1500), and a click at 11600 is passed on and stores 11600.
					if(System.currentTimeMillis()-lastClickTime>1500){
						lastClickTime=System.currentTimeMillis();
						mOnItemClickLitener.onItemClick(commentHolder.itemView,pos);
					}
				}
			});
		}
	}



	/**
	 * 绑定评论条目数据
	 */
	private void bindCommmentViewHolder(RecyclerView.ViewHolder viewHolder,
                                        final int position) {
		// Any exception here, such as a null field on the comment or a createtime with no colon,
		// is printed and swallowed, which leaves the row partly filled.
		try {
            final CommentViewHolder holder=(CommentViewHolder) viewHolder;
			// 如果数据异常则抛出异常
			if (dataList == null) {
				throw new NullPointerException("dataList == null");
			}
			final MsgComment comment = dataList.get(position);

			// 头像设置
			if (!TextUtils.isEmpty(comment.getUser_image())) {
				String  avatarPath = comment.getUser_image();
				ImageLoader.getInstance().displayImage(avatarPath, holder.avatar, options);
				// Opens the commenter's profile and passes the uid as the USER_ID extra.
				holder.avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                        Intent intent =new Intent(context,OthersInfoActivity.class);
                        intent.putExtra("USER_ID",comment.getUid());
						context.startActivity(intent);
					}
				});
			} else {
				holder.avatar.setImageResource(R.mipmap.default_user_avatar);
			}

			// 列表小图设置
			if (!TextUtils.isEmpty(comment.getFlying_image())) {
				String imagePath=comment.getFlying_image();
				ImageLoader.getInstance().displayImage(imagePath, holder.image, options);
			} else {
				holder.image.setImageResource(R.mipmap.default_back_img);
			}
			holder.name.setText(comment.getUser_name());
			// 去掉时间中的秒
			String date=comment.getCreatetime().substring(0,comment.getCreatetime().lastIndexOf(":"));
			// Turns each single space into three spaces, which widens the gap between date and
			// time.
			holder.date.setText(date.replace(" ","   "));
			holder.content.setText(comment.getContent());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an item's id changes whenever items shift.
		return (long) position;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return dataList ==null?0: dataList.size();
	}

	/**
	 * ButterKnife.bind in the constructor fills these package-visible fields through the matching
	 * ViewBinder.
	 */
	public static class CommentViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.avatar)
		RoundImageView avatar; // 头像
		@Bind(R.id.image)
		ImageView image; // 缩略图
		@Bind(R.id.name)
        TextView name; // 姓名
		@Bind(R.id.date)
		TextView date; // 时间
		@Bind(R.id.content)
		TextView content; // 评论内容

		public CommentViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public interface OnItemClickLitener{
		void onItemClick(View view, int position);
	}

	private OnItemClickLitener mOnItemClickLitener;
	/**
	 * Replaces any earlier listener; passing null turns off row clicks for rows bound after this
	 * call.
	 */
	public void setOnItemClickLitener( OnItemClickLitener mOnItemClickLitener){
		this.mOnItemClickLitener=mOnItemClickLitener;
	}
}
