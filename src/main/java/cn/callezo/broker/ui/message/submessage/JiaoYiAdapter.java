/*
 * Shows a list of JiaoYi transaction records in a RecyclerView. onCreateViewHolder inflates one
 * row, and Holder gets its views through ButterKnife. onBindViewHolder fills the row through
 * bindCommmentViewHolder and then attaches a click listener. The record's code decides which
 * text_format entries fill the middle rows and whether the arrival-time row is visible. All rows
 * share one lastClickTime, so click throttling works across the whole list rather than per row.
 */
package cn.callezo.broker.ui.message.submessage;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.JiaoYi;
import cn.callezo.broker.support.utils.TimeUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class JiaoYiAdapter extends RecyclerView.Adapter {

    /**
     * Built with memory caching on and disk caching off.
     */
    private DisplayImageOptions options;
    private Activity context;
    private List<JiaoYi> dataList;

    public JiaoYiAdapter(Activity context, List<JiaoYi> dataList) {
        super();
        this.context = context;
        // The list is kept by reference, so getItemCount and binding always read the caller's
        // current contents; the caller must notify the adapter after changing it.
        this.dataList = dataList;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, but attachToRoot is false
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_msg_jiaoyi_list_item, parent, false);
        return new Holder(view);
    }

    private final String ZHIFU = "0";
    private final String TIXIAN = "1";
    private final String TUIKUAN = "2";
    private final String QITA = "3";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindCommmentViewHolder(holder, position);
        // The listener is only attached if one was registered by the time the row is bound, so
        // rows bound earlier gain it only when they are rebound.
        if (mOnItemClickLitener != null) {
            final Holder _holder = ((Holder) holder);
            // The click reports the position captured here at bind time.
            final int pos = position;
            ((Holder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastClickTime is shared by every row: after a click accepted at t=10000 ms,
                    // a click on any row at 11000 ms (difference 1000) is ignored, and one at
                    // 11600 ms (difference 1600) is accepted and resets the timer.
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(_holder.itemView, pos);
                    }
                }
            });
        }
    }

    /**
     * The fields are package-private so the generated binder can assign them; they are all filled
     * inside the constructor.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.jine_text)
        TextView jineText;
        @Bind(R.id.jine_content)
        TextView jineContent;
        @Bind(R.id.jiaoyihao_text)
        TextView jiaoyiHaoText;
        @Bind(R.id.jiaoyihao_content)
        TextView jiaoyihaoContent;
        @Bind(R.id.tixian_fangshi_text)
        TextView tixianFangshiText;
        @Bind(R.id.tixian_fangshi_content)
        TextView tixianFangshiContent;
        @Bind(R.id.tixian_shijian_text)
        TextView tixianShijianText;
        @Bind(R.id.tixian_shijian_content)
        TextView tixianShijianontent;
        @Bind(R.id.san_layout)
        LinearLayout sanLayout;
        @Bind(R.id.er_layout)
        LinearLayout secondLyaout;
        @Bind(R.id.daozhang_shijian_layout)
        LinearLayout daozhaoShijianLayout;
        @Bind(R.id.daozhang_shijian_text)
        TextView daozhaoShijianText;
        @Bind(R.id.daozhang_shijian_content)
        TextView daozhaoShijianContent;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Because it starts at zero, the first click always passes the check, since the current time
     * minus 0 is far above 1500.
     */
    public long lastClickTime = 0;

    /**
     * Everything runs inside one try/catch, so any failure is only printed. Fields set before the
     * failure keep their new text, and later fields keep whatever the recycled row showed before.
     */
    private void bindCommmentViewHolder(RecyclerView.ViewHolder _holder, int position) {
        try {
            final Holder holder = ((Holder) _holder);
            if (this.dataList == null) {
                // This exception is caught by the catch below and only printed, so a null list
                // just leaves the row unfilled.
                throw new NullPointerException("dataList == null");
            }

            JiaoYi jiaoyi = this.dataList.get(position);
            holder.title.setText(jiaoyi.getTitle());
            // Keeps the part of valid_time_from before the first space, for example "A B" becomes
            // "A". If there is no space, indexOf returns -1 and substring throws, which skips the
            // rest of the row.
            String date = jiaoyi.getValid_time_from().substring(0, jiaoyi.getValid_time_from().indexOf(" "));
            holder.date.setText(date);
            holder.jineText.setText(jiaoyi.getText_format().getAmount().getLable() + ":");
            // The amount value is shown with a yuan sign prefix and no further formatting.
            holder.jineContent.setText("¥" + jiaoyi.getText_format().getAmount().getValue());


            // getCode() is compared against four literal codes. A null code throws and is caught.
            // Any other code leaves the middle rows and arrival-time visibility as the recycled
            // row last had them.
            if (jiaoyi.getCode().equals("A006")) {

                // A006 puts the bill type in the number row, uses fixed text for the method row,
                // and shows the creation time.
                holder.jiaoyiHaoText.setText(jiaoyi.getText_format().getBill_type().getLable() + ":");
                holder.jiaoyihaoContent.setText(jiaoyi.getText_format().getBill_type().getValue());
                holder.tixianFangshiText.setText("到账方式:");
                holder.tixianFangshiContent.setText("我的钱包");
                // The created value must be a whole number string for Long.parseLong; otherwise a
                // NumberFormatException aborts the rest of this branch.
                String dateContent = TimeUtils.getDateToString(Long.parseLong(jiaoyi.getText_format().getCreated().getValue()));
                holder.tixianShijianText.setText(jiaoyi.getText_format().getCreated().getLable() + ":");
                holder.tixianShijianontent.setText(dateContent);
                // Visibility is set in every branch because holders are recycled and A007 turns
                // this row on.
                holder.daozhaoShijianLayout.setVisibility(View.GONE);

            } else if (jiaoyi.getCode().equals("A007")) {

                // A007 shows trade number, pay_way and pay_time, plus a fixed arrival-time row
                // that is made visible.
                holder.jiaoyiHaoText.setText(jiaoyi.getText_format().getTrade_number().getLable() + ":");
                holder.jiaoyihaoContent.setText(jiaoyi.getText_format().getTrade_number().getValue());
                holder.tixianFangshiText.setText(jiaoyi.getText_format().getPay_way().getLable() + ":");
                holder.tixianFangshiContent.setText(jiaoyi.getText_format().getPay_way().getValue());
                holder.tixianShijianText.setText(jiaoyi.getText_format().getPay_time().getLable() + ":");
                holder.tixianShijianontent.setText(jiaoyi.getText_format().getPay_time().getValue());
                holder.daozhaoShijianText.setText("到账时间:");
                holder.daozhaoShijianContent.setText("3-7个工作日内到账");
                holder.daozhaoShijianLayout.setVisibility(View.VISIBLE);
            } else if (jiaoyi.getCode().equals("A008")) {

                // A008 matches A009 except that it reads pay_method instead of pay_way for the
                // method row.
                holder.jiaoyiHaoText.setText(jiaoyi.getText_format().getTrade_number().getLable() + ":");
                holder.jiaoyihaoContent.setText(jiaoyi.getText_format().getTrade_number().getValue());
                holder.tixianFangshiText.setText(jiaoyi.getText_format().getPay_method().getLable() + ":");
                holder.tixianFangshiContent.setText(jiaoyi.getText_format().getPay_method().getValue());
                holder.tixianShijianText.setText(jiaoyi.getText_format().getPay_time().getLable() + ":");
                holder.tixianShijianontent.setText(jiaoyi.getText_format().getPay_time().getValue());
                holder.daozhaoShijianLayout.setVisibility(View.GONE);

            } else if (jiaoyi.getCode().equals("A009")) {
                holder.jiaoyiHaoText.setText(jiaoyi.getText_format().getTrade_number().getLable() + ":");
                holder.jiaoyihaoContent.setText(jiaoyi.getText_format().getTrade_number().getValue());
                holder.tixianFangshiText.setText(jiaoyi.getText_format().getPay_way().getLable() + ":");
                holder.tixianFangshiContent.setText(jiaoyi.getText_format().getPay_way().getValue());
                holder.tixianShijianText.setText(jiaoyi.getText_format().getPay_time().getLable() + ":");
                holder.tixianShijianontent.setText(jiaoyi.getText_format().getPay_time().getValue());
                holder.daozhaoShijianLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot rather than the record.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows are bound.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * item点击事件
     */
    public interface OnItemClickLitener {
        /**
         * Receives the row's itemView and the position captured when that row was bound.
         */
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * The listener is checked in onBindViewHolder, so set it before rows are bound for it to reach
     * every row.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


}
