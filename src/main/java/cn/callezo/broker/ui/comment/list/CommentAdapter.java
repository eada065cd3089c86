/*
 * Feeds a RecyclerView with comment rows. onCreateViewHolder inflates item_comment_content into a
 * Holder, whose views ButterKnife fills in. onBindViewHolder fills the row from the comment at
 * that position, and can also attach an item click callback with a 1.5 second debounce. Tapping
 * the avatar opens OthersInfoActivity for the commenter. The name line joins the author, a reply
 * label and the reply target into one styled text.
 */
package cn.callezo.broker.ui.comment.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.Comment;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {
    /**
     * Kept as passed in; a null list gives zero items.
     */
    private List<Comment.CommentList> dataList;
    /**
     * Used to start activities and to read colour resources.
     */
    private Activity context;
    private DisplayImageOptions options;
    private OnItemClickLitener mOnItemClickLitener;

    public CommentAdapter(Activity context, List<Comment.CommentList> dataList) {
        this.context = context;
        this.dataList = dataList;
        // Avatars are cached in memory only, not on disk.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }


    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


    /**
     * Only rows bound after this call get the click handler, because onBindViewHolder checks the
     * field at bind time.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_content, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row's content is set first, and the optional click handler is attached afterwards.
        bindCommmentViewHolder(holder, position);
        if (mOnItemClickLitener != null) {
            final Holder itemHolder = (Holder) holder;
            // The position is captured at bind time, so the callback reports where the row was
            // when it was last bound.
            final int pos = position;

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignore repeated clicks within 1.5 seconds
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(itemHolder.itemView, pos);
                    }
                }
            });
        }

    }

    /**
     * A single timestamp on the adapter, so the 1.5 second window covers clicks on every row, not
     * each row separately.
     */
    public long lastClickTime = 0;

    private void bindCommmentViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            final Holder holder = (Holder) viewHolder;
            // Makes a null list fall into the catch below instead of going on to bind.
            if (dataList == null) {
                throw new NullPointerException("dataList == null");
            }
            final Comment.CommentList comment = dataList.get(position);

            // An empty image path shows the default avatar. A null path throws here and is caught
            // below.
            if (!comment.getUser_image().isEmpty()) {
                String avatarPath = comment.getUser_image();
                ImageLoader.getInstance().displayImage(avatarPath, holder.imageViewAvatar, options);
            } else {
                holder.imageViewAvatar.setImageResource(R.mipmap.default_user_avatar);
            }

            holder.imageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, OthersInfoActivity.class);
                    intent.putExtra("USER_ID", comment.getUid());
                    context.startActivity(intent);

                }
            });
            // TimeUtils.getconverTime turns the raw created value into the displayed date text.
            holder.textViewDate.setText(TimeUtils.getconverTime(comment.getCreated()));
            holder.textViewContent.setText(comment.getContent());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(comment.getUser_name());
            // Example: author "A" replying to "B" gives "A" + label + "B". With no reply target,
            // only "A" is shown.
            if (comment.getTo_user_name() != null && !TextUtils.isEmpty(comment.getTo_user_name())) {
                builder.append(buildReplyToTextSpannable());
                SpannableString replyTo = buildReplyToSpannable(comment.getTo_user_name());
                builder.append(replyTo);
            }
            holder.textViewName.setText(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change when items shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.adapter_comment_image)
        RoundImageView imageViewAvatar;
        @Bind(R.id.adapter_comment_other_name)
        TextView textViewName;
        @Bind(R.id.adapter_comment_other_dateTime)
        TextView textViewDate;
        @Bind(R.id.adapter_comment_content)
        TextView textViewContent;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private SpannableString buildReplyToTextSpannable() {
        String replyTextStr = "回复";
        SpannableString replyTextSpannable = new SpannableString(replyTextStr);
        ForegroundColorSpan replyToColorSpan = new ForegroundColorSpan(Color.BLACK);
        // The span runs from 0 to 2, which covers the whole two-character label, and colours it
        // black.
        replyTextSpannable.setSpan(replyToColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return replyTextSpannable;
    }

    private SpannableString buildReplyToSpannable(String replyUserName) {
        SpannableString replySpannable = new SpannableString(replyUserName);
        // Colours the whole target name with R.color.c_999 (getColor reads the resource).
        ForegroundColorSpan replyUserColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.c_999));
        replySpannable.setSpan(replyUserColorSpan, 0, replyUserName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return replySpannable;
    }

}
