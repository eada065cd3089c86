/*
 * Shows each Message as a row of avatar, name, formatted date and content from
 * v_message_list_item. It keeps the list it was given by reference, so the caller's changes appear
 * once notify is called. onBindViewHolder fills the row and, if a listener has been set, attaches
 * a click handler that forwards the row's position, throttled by the shared lastClickTime.
 */
package cn.callezo.broker.ui.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.Message;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.view.RoundImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all rows, so a click on any row blocks clicks on every row for the next 1.5
     * seconds.
     */
    public long lastClickTime = 0;
    private List<Message> dataList;
    private Activity context;
    private DisplayImageOptions options;

    public MessageAdapter(Activity context, List<Message> dataList) {
        this.context = context;
        this.dataList = dataList;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_message_list_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCommmentViewHolder(holder, position);
        // The listener is checked at bind time, so a listener set later reaches only rows bound
        // after that.
        if (mOnItemClickLitener != null) {
            final Holder itemHolder = (Holder) holder;
            // The position is captured at bind time; if items move without a rebind, the click
            // reports the old position.
            final int pos = position;
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated clicks within 1.5 seconds
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(itemHolder.itemView, pos);
                    }
                }
            });
        }
    }

    private void bindCommmentViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            Holder holder = (Holder) viewHolder;
            // This throw lands in the catch below, so a null list leaves the row unfilled instead
            // of crashing; a null avatar also throws at the isEmpty check and leaves name, date
            // and content unset.
            if (dataList == null) {
                throw new NullPointerException("dataList == null");
            }

            Message msg = dataList.get(position);

            // An empty avatar string shows the default image; otherwise ImageLoader loads the URL
            // with memory caching only.
            if (!msg.getAvatar().isEmpty()) {
                String photoUrl = msg.getAvatar();
                ImageLoader.getInstance().displayImage(photoUrl, holder.avatar, options);
            } else {
                holder.avatar.setImageResource(R.mipmap.default_user_avatar);
            }
            holder.name.setText(msg.getName());
            holder.date.setText(TimeUtils.getconverTime(msg.getDate()));
            holder.content.setText(msg.getContent());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == dataList ? 0 : dataList.size();
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        RoundImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.content)
        TextView content;

        public Holder(View view) {
            super(view);
            // Fills the four fields through the Holder binder, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);
        }

    }
}
