/*
 * Shows the current user's published help tasks in a RecyclerView, one card per ToHelpList entry.
 * onCreateViewHolder inflates the card and SearchViewHolder binds its views. onBindViewHolder
 * fills the card through bindSearchViewHolder and, when a listener is set, attaches a row click
 * throttled by the shared lastClickTime. Status and subject codes pick the status background and
 * subject colour, and tapping the avatar goes through login and phone checks before the helper's
 * profile opens. Any exception while filling a row is caught and printed, so one bad item leaves
 * only its own card partly filled.
 */
package cn.callezo.broker.ui.tohelp.my_issue_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyIssueToHelpAdapter extends RecyclerView.Adapter {

    /**
     * Subject codes matched against getTask_subject to choose the subject text colour.
     */
    public static final String TO_THE_OUTSIDE = "0";
    public static final String BACK_TO_DOMESTIC = "1";
    public static final String OTHER = "2";

    /**
     * Status codes matched against getTask_status; each one selects the status label's background
     * drawable.
     */
    private static final String WAIT_PAY = "0"; // 待支付
    private static final String WAIT_ORDER = "1"; // 未接单
    private static final String ON_GOING = "2"; // 进行中
    private static final String WAIT_CONFIRMED = "3";    // 待确认
    private static final String HAS_FINISH = "4"; //已完成
    private static final String REFUND = "5"; // 退款中
    private static final String EXPERED = "6"; // 已过期
    private static final String HAS_CLOSED = "7";    // 已关闭

    private Activity activity;
    private List<ToHelpList> forHelpLists;
    private DisplayImageOptions options;
    private OnItemClickLitener mOnItemClickLitener;

    public MyIssueToHelpAdapter(Activity activity, List<ToHelpList> forHelpLists) {
        this.activity = activity;
        this.forHelpLists = forHelpLists;
        // Built once and shared by every avatar load. RGB_565 uses two bytes per pixel, half of
        // ARGB_8888. The same default drawable is shown while loading, on failure and for an empty
        // URI.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v_my_issue_tohelp_list_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row is filled first. A click listener is attached only when one is set, so
        // setOnItemClickLitener must be called before rows are bound for them to respond.
        bindSearchViewHolder(holder, position);
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lastClickTime is one field for the whole adapter, so after any row click all
                    // rows ignore clicks for 1500 ms. For example, clicks at 0 ms and 1200 ms fire
                    // once, and a third click at 1600 ms fires again.
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                }
            });

        }
    }
    public long lastClickTime=0;

    private void bindSearchViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            SearchViewHolder holder = (SearchViewHolder) viewHolder;
            // A null list raises an exception that the catch below swallows, so the row stays
            // unfilled.
            if (forHelpLists == null) {
                throw new NullPointerException("productList == null");
            }
            
            final ToHelpList item = forHelpLists.get(position);

            // A value of "0" is shown as is; otherwise only the text before the first space is
            // kept. A value without a space makes indexOf return -1 and substring throw, and the
            // catch then leaves the rest of the row unfilled.
            if (item.getReceive_time().equals("0")) {
                holder.cteateDate.setText("接单时间：0");
            } else {
                String date = item.getReceive_time().substring(0, item.getReceive_time().indexOf(" "));
                holder.cteateDate.setText("接单时间：" + date);
            }

            // An empty image address falls back to the bundled default avatar instead of going
            // through ImageLoader.
            if (!item.getTasker_image().isEmpty()) {
                ImageLoader.getInstance().displayImage(item.getTasker_image(), holder.userAvatar, options);
            } else {
                holder.userAvatar.setImageResource(R.mipmap.default_user_avatar);
            }
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Viewing the helper's profile needs a logged-in user with a bound phone
                    // number; otherwise the tap opens login or phone binding. The profile is keyed
                    // by the task's uid under USER_ID.
                    if(MyApplication.getInstance().mUser.isLogin()){
                        if(!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())){
                            Intent intent = new Intent(activity, OthersInfoActivity.class);
                            intent.putExtra("USER_ID",item.getTask_uid());
                            activity.startActivity(intent);
                        }else {
                            activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                        }
                    }else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            });
            //不设置  默认显示  男
            if (!item.getTasker_sex().equals("2")) {
                holder.userSex.setImageResource(R.mipmap.icon_sex_male);
                holder.userSex.setVisibility(View.VISIBLE);
            } else if (!item.getTasker_sex().equals("1")) {
                holder.userSex.setImageResource(R.mipmap.icon_sex_female);
                holder.userSex.setVisibility(View.VISIBLE);
            } else {
                holder.userSex.setVisibility(View.GONE);
            }
            holder.userName.setText(item.getTasker_nicename());
            holder.userName.getPaint().setFakeBoldText(true);
            holder.userShiMing.setText("已实名");
            String year;
            // The third character of the birthday gives the decade: a birthday starting 1985
            // yields "8" and the label 80后. With no birthday the label falls back to 10后, and the
            // career is appended after the padding spaces when present.
            if(!TextUtils.isEmpty(item.getTasker_birthday())){
                year = item.getTasker_birthday().substring(2, 3) + "0后   ";
            }else{
                year = "10后   ";
            }
            String work = "";
            if(!TextUtils.isEmpty(item.getTasker_carrer())){
                work = item.getTasker_carrer();
            }
            holder.userYear.setText(year + work);

            holder.fromCountryCity.setText(item.getFrom_country_show() + " " + item.getFrom_city_show());
            holder.toCountryCity.setText(item.getTo_country_show() + " " + item.getTo_city_show());

            holder.lastestDate.setText(item.getReceipt_latest_date());

            holder.fee.setText(item.getFee());

            // The item supplies the status text, and the code only chooses the background.
            // HAS_FINISH, HAS_CLOSED and EXPERED share one drawable, and an unknown code leaves
            // the background as it was.
            holder.status.setText(item.getTask_status_show());
            switch (item.getTask_status()) {
                case WAIT_ORDER:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_dengdai_jiedan);
                    break;
                case ON_GOING:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_jinxingzhong);
                    break;
                case WAIT_PAY:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_daizhifu);
                    break;
                case WAIT_CONFIRMED:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_daiqueren);
                    break;
                case HAS_FINISH:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
                case REFUND:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_tuikuanzhong);
                    break;
                case HAS_CLOSED:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
                case EXPERED:
                    holder.status.setBackgroundResource(R.drawable.left_corners_bg_yiguanbi);
                    break;
            }
            holder.subject.setText(item.getTask_subject_show());
            // Subjects follow the same pattern: the text comes from the item, the code picks a
            // colour, and an unmatched code keeps the current colour.
            switch (item.getTask_subject()){
                case TO_THE_OUTSIDE:
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_ff6677));
                    break;
                case BACK_TO_DOMESTIC:
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_faaf3c));
                    break;
                case OTHER:
                    holder.subject.setTextColor(activity.getResources().getColor(R.color.c_9a68c8));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is not called for it.
        return forHelpLists == null ? 0 : forHelpLists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder created for one position is not
        // given to another. viewType is otherwise ignored in onCreateViewHolder.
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

        @Bind(R.id.user_avatar)
        RoundImageView userAvatar;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_sex)
        ImageView userSex;
        @Bind(R.id.user_shimingzhi)
        TextView userShiMing;
        @Bind(R.id.user_year)
        TextView userYear;

        @Bind(R.id.item_from_country_city)
        TextView fromCountryCity;
        @Bind(R.id.item_to_country_city)
        TextView toCountryCity;
        @Bind(R.id.item_lastest_date)
        TextView lastestDate;
        @Bind(R.id.item_fee_text)
        TextView fee;

        public SearchViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView, so each field's ID must exist in
            // v_my_issue_tohelp_list_item.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickLitener {
        /**
         * position is the adapter position captured when the row was bound.
         */
        void onItemClick(View view, int position);
    }

    /**
     * Only rows bound after this call receive a click listener.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
