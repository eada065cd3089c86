/*
 * Adapter that binds message records into rows showing title, date and body text, and forwards row
 * taps to one optional listener. Every row's click handler reads and writes the same adapter-wide
 * timestamp. So a tap on any row within 1.5 s of the last accepted tap, on whatever row, is
 * dropped.
 */
package cn.callezo.broker.ui.message.submessage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callezo.broker.R;
import cn.callezo.broker.model.DingDan;

import java.util.List;

/**
 * 订单助手、平台活动的消息列表：标题、日期、内容
 */
public class DingDanAdapter extends RecyclerView.Adapter {
    private Activity context;
    private List<DingDan> dataList;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Time in ms of the last tap handed to the listener. It is shared by all rows, so the debounce
     * spans the whole list, not each row.
     */
    public long lastClickTime = 0;

    public DingDanAdapter(Activity context, List<DingDan> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.v_msg_dingdan_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Holder itemHolder = (Holder) holder;
        DingDan item = dataList.get(position);
        itemHolder.title.setText(item.getTitle());
        String time = item.getValid_time_from();
        // Keeps only the text before the first space, so a "date time" value shows just its date
        // part. Null or space-free values are passed through unchanged.
        itemHolder.date.setText(time != null && time.contains(" ") ? time.substring(0, time.indexOf(" ")) : time);
        itemHolder.content.setText(item.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1.5 秒内的重复点击不处理
                if (mOnItemClickLitener != null && System.currentTimeMillis() - lastClickTime > 1500) {
                    // The timestamp is updated only when a tap is accepted, so a rejected tap does
                    // not extend the 1.5 s window. With no listener set, taps do nothing and the
                    // timestamp never moves.
                    lastClickTime = System.currentTimeMillis();
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return null == dataList ? 0 : dataList.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Gets the tapped row view and the position captured when that row was last bound.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        TextView content;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            date = (TextView) view.findViewById(R.id.date);
            content = (TextView) view.findViewById(R.id.content);
        }
    }
}
