/*
 * Shows help requests in a RecyclerView, one row per ToHelpList entry, with the publish date,
 * origin and destination, a coloured status label and a coloured subject label. onCreateViewHolder
 * inflates a row and SearchViewHolder binds its views. onBindViewHolder fills the row through
 * bindSearchViewHolder and, if a listener is set, installs a click handler that drops clicks
 * within 1.5 seconds of the last accepted one. The list is kept by reference, not copied, so
 * callers change it and then notify the adapter. Status and subject codes are strings compared
 * against the constants below.
 */
package cn.callezo.broker.ui.forhelp.my_issue_list;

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
import cn.callezo.broker.model.ToHelpList;

import java.util.List;

public class MyIssueForHelpAdapter extends RecyclerView.Adapter{

    private List<ToHelpList> forHelpLists;
    /**
     * Optional; while null, onBindViewHolder installs no click handler on the rows it binds.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Time in ms of the last click passed to the listener; one value for all rows, so a click on
     * any row blocks clicks on every row for 1.5 seconds.
     */
    public long lastClickTime = 0;
    /**
     * Used only to resolve the subject text colours.
     */
    private Activity activity;

    //待支付
    private static final String WAIT_PAY="0";
    //等待接单
    private static final String WAIT_ORDER="1";
    //进行中
    private static final String ON_GOING="2";
    //待确认
    private static final String WAIT_CONFIRMED="3";
    //已完成
    private static final String HAS_FINISH="4";
    //退款中
    private static final String REFUND="5";
    //已过期
    private static final String EXPERED="6";
    //已关闭
    private static final String HAS_CLOSED="7";


    /**
     * Subject codes matched against getTask_subject in bindSearchViewHolder.
     */
    public static final String OTHER = "2";
    public static final String TO_THE_OUTSIDE = "0";
    public static final String BACK_TO_DOMESTIC = "1";


    public MyIssueForHelpAdapter(Activity activity, List<ToHelpList> forHelpLists) {
        this.activity = activity;
        this.forHelpLists = forHelpLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_my_issue_forhelp_list_item, parent, false);
        return new MyIssueForHelpAdapter.SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindSearchViewHolder(holder, position);
        // Checked at bind time, so a listener set later reaches only rows bound after that.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ignore repeated clicks within 1.5 seconds
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        // Reports the position captured when the row was bound, not the holder's
                        // current adapter position.
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                }
            });
        }
    }

    private void bindSearchViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        try {
            // Any exception in this method, including a failed cast or a null list, is caught
            // below and only printed, leaving the row partly filled.
            SearchViewHolder holder = (SearchViewHolder) _holder;
            if (forHelpLists == null)
                throw new NullPointerException("productList == null");
            ToHelpList item = forHelpLists.get(position);
            // A created value of "0" is shown as is; otherwise only the text before the first
            // space is kept, so "x y" gives "x". A value with no space makes indexOf return -1,
            // substring throws, and the catch leaves the rest of the row unset.
            if(item.getCreated().equals("0")){
                holder.cteateDate.setText("发布时间：" + "0");
            }else{
				String time = item.getCreated().substring(0, item.getCreated().indexOf(" "));
                holder.cteateDate.setText("发布时间：" + time);
            }

            holder.fromCountryCity.setText(item.getFrom_country_show()+" "+item.getFrom_city_show());
            holder.toCountryCity.setText(item.getTo_country_show()+" "+item.getTo_city_show());

            // The server's display text is set first and stays for any status code not listed
            // below; each known code overwrites it with fixed text and a background.
            holder.status.setText(item.getTask_status_show());
            // A null status code throws inside the String switch, and the catch then skips the
            // subject fields.
            switch (item.getTask_status()){

                case WAIT_PAY:
                    holder.status.setText("待支付");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_daizhifu);
                    break;
                case WAIT_ORDER:
                    holder.status.setText("等待接单");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_dengdai_jiedan);
                    break;
                case ON_GOING:
                    holder.status.setText("进行中");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_jinxingzhong);
                    break;
                case WAIT_CONFIRMED:
                    holder.status.setText("待确认");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_daiqueren);
                    break;
                // Finished, expired and closed share one background.
                case HAS_FINISH:
                    holder.status.setText("已完成");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
                case REFUND:
                    holder.status.setText("退款中");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_tuikuanzhong);
                    break;
                case EXPERED:
                    holder.status.setText("已过期");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
                case HAS_CLOSED:
                    holder.status.setText("已关闭");
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
            }
            // As with status, an unknown subject code keeps the server text and whatever text
            // colour the view already has.
            holder.subject.setText(item.getTask_subject_show());
            switch (item.getTask_subject()) {
                case BACK_TO_DOMESTIC:
                    holder.subject.setText("带回境内");
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_ff5966));
                    break;
                case OTHER:
                    holder.subject.setText("其他");
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_9a68c8));
                    break;
                case TO_THE_OUTSIDE:
                    holder.subject.setText("带到境外");
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_ffb854));
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view rather than an error.
        return forHelpLists == null ? 0 : forHelpLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a row is recycled only into the same position;
        // onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_root)
        LinearLayout root;
        @Bind(R.id.item_status)
        TextView status;
        @Bind(R.id.item_create_date)
        TextView cteateDate;
        @Bind(R.id.item_subject)
        TextView subject;
        @Bind(R.id.item_from_country_city)
        TextView fromCountryCity;
        @Bind(R.id.item_to_country_city)
        TextView toCountryCity;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the row view and its bind-time position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Set this before the rows are bound; see onBindViewHolder.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
