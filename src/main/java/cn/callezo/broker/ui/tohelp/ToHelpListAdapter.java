/*
 * Shows a list of ToHelpList records in a RecyclerView, one row per record inflated from
 * v_fragment_to_help_list_item. onCreateViewHolder wraps each row in an AddressHolder whose views
 * ButterKnife fills; onBindViewHolder copies one record's route, dates, description, fee and
 * poster details into those views through bindCommmentViewHolder, then attaches the two optional
 * callbacks. A listener is attached only if its callback is non-null at bind time, so the setters
 * must run before rows are bound. The type string chosen at construction decides which country
 * flag every row shows.
 */
package cn.callezo.broker.ui.tohelp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ToHelpList;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ToHelpListAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Context for every Intent started from an avatar click.
     */
    private Activity context;

    private Dialog alertDialog;

    /**
     * Shared by all rows, so the 1500 ms click guard applies across the whole list, not per row.
     */
    public long lastClickTime = 0;
    public View convertView;

    /**
     * Stored as passed, not copied, so getItemCount and binding see any later changes the caller
     * makes to this list.
     */
    private List<ToHelpList> mListItems;
    /**
     * "1" makes rows show the origin country flag; any other value shows the destination flag.
     */
    private String type;

    private DisplayImageOptions options;

    public OnClickLitener mOnClickLitener;
    private OnItemClickLitener mOnItemClickLitener;
    private int oldPosition;
    private TextView oldContainer;

    public ToHelpListAdapter(Activity context, List<ToHelpList> listItems, String type) {
        this.context = context;
        this.mListItems = listItems;
        this.type = type;
        // RGB_565 uses two bytes per pixel instead of four; the same default drawable stands in
        // while loading, on failure and for an empty URI, and results are cached in memory and on
        // disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg) //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_default_bg)  //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.image_default_bg)  //设置图片在加载中显示的图片
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * viewType is ignored, since every row uses the one layout and holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.v_fragment_to_help_list_item, parent, false);
        RecyclerView.ViewHolder holder = new AddressHolder(convertView);
        return holder;
    }

    /**
     * Listeners are replaced on each bind, so a recycled row reports the position it was last
     * bound for.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCommmentViewHolder(holder, position);
        if (mOnClickLitener != null) {
            // The cast holds because onCreateViewHolder only ever creates AddressHolder.
            final AddressHolder addressHolder = (AddressHolder) holder;
            addressHolder.jiedanBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickLitener.onClick(addressHolder.root, addressHolder.jiedanBtn, addressHolder.toShoppingCarImg, position);
                }
            });
        }
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // First click always passes because lastClickTime starts at 0. After a click
                    // at 10000 ms, a click on any row at 11000 ms is ignored (1000 is not over
                    // 1500), while one at 11600 ms is delivered.
                    if (System.currentTimeMillis() - lastClickTime > 1500) {
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(holder.itemView, position);
                    }
                }
            });

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the position, so they follow the slot rather than the record in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListItems == null ? 0 : mListItems.size();
    }

    /**
     * All binding runs inside one try block: any exception is only printed, and the views after
     * the failing step keep whatever a recycled row showed before.
     */
    private void bindCommmentViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        try {
            if (mListItems == null) {
                throw new NullPointerException("mListItems == null");
            }
            AddressHolder holder = (AddressHolder) viewHolder;
            final ToHelpList item = mListItems.get(position);
            holder.fromCity.setText(item.getFrom_country_show() + " " + item.getFrom_city_show());
            holder.toCity.setText(item.getTo_country_show() + " " + item.getTo_city_show());
            holder.latestDate.setText(item.getReceipt_latest_date());
            holder.latestWeekDate.setText(TimeUtils.getWeek(item.getReceipt_latest_date()));
            holder.descContent.setText(item.getDesc());
            // Fake bold is set on the TextView's own Paint, so it stays on this row view after
            // recycling.
            holder.descContent.getPaint().setFakeBoldText(true);

            // TextUtils.isEmpty covers both null and the empty string, so either shows the
            // placeholder text.
            if(TextUtils.isEmpty(item.getReal_position())){
                holder.addressLocation.setText("未获取");
            } else {
                holder.addressLocation.setText(item.getReal_position());
            }

            item.getCreated().substring(0, item.getCreated().indexOf(" "));

            holder.issuesTime.setText(TimeUtils.getconverTime1(item.getCreated()));
            holder.thankFeeContent.setText(item.getFee());

            holder.userName.setText(item.getTasker_nicename());
            // Only the exact string "2" selects the first label; a null status throws here and
            // ends binding through the catch.
            if (item.getIdentify_status().equals("2")) {
                holder.userShiMing.setText("已实名");
            } else {
                holder.userShiMing.setText("未实名");
            }
            // Reset on every bind so a recycled row never keeps an image set for an earlier item.
            holder.toShoppingCarImg.setImageResource(R.mipmap.default_img);

            // A non-empty address is loaded asynchronously with the shared options; an empty one
            // shows the default image at once.
            if (!item.getTasker_image().isEmpty()) {
                ImageLoader.getInstance().displayImage(item.getTasker_image(), holder.userAvatar, options);
            } else {
                holder.userAvatar.setImageResource(R.mipmap.default_img);
            }

            holder.userAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
            // The click checks login first, then a bound phone number: logged in with a number
            // opens OthersInfoActivity with the poster's task_uid, logged in without one opens
            // BindPhoneActivity, and logged out opens LoginActivity.
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().mUser.isLogin()) {
                        if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                            Intent intent = new Intent(context, OthersInfoActivity.class);
                            intent.putExtra("USER_ID", item.getTask_uid());
                            context.startActivity(intent);
                        } else {
                            context.startActivity(new Intent(context, BindPhoneActivity.class)); //绑定手机号
                        }
                    } else {
                        context.startActivity(new Intent(context, LoginActivity.class));
                    }
                }
            });

            holder.countryMarkImg.setScaleType(ImageView.ScaleType.FIT_XY);
            // Compares with "1" by calling equals on type, so a null type throws and ends binding
            // here.
            if (type.equals("1")) {
                ImageLoader.getInstance().displayImage(item.getFrom_country_flag(), holder.countryMarkImg, options);
            } else {
                ImageLoader.getInstance().displayImage(item.getTo_country_flag(), holder.countryMarkImg, options);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnClickLitener(OnClickLitener mOnClickLitener) {
        this.mOnClickLitener = mOnClickLitener;
    }

    /**
     * Takes effect only for rows bound after this call.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    /**
     * Receives the row's root layout, the clicked button and the cart image along with the
     * position, so the caller can work on those views directly.
     */
    public static interface OnClickLitener {
        void onClick(RelativeLayout parentView, TextView view, ImageView shoppingCar, int position);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; its fields are package-private
     * so the ViewBinder in this package can assign them.
     */
    public class AddressHolder extends
            RecyclerView.ViewHolder {

        @Bind(R.id.root)
        RelativeLayout root;
        @Bind(R.id.from_city)
        TextView fromCity;
        @Bind(R.id.to_city)
        TextView toCity;
        @Bind(R.id.latest_date)
        TextView latestDate;
        @Bind(R.id.latest_week_date)
        TextView latestWeekDate;
        @Bind(R.id.order_desc_content)
        TextView descContent;
        @Bind(R.id.address_location)
        TextView addressLocation;
        @Bind(R.id.issues_time)
        TextView issuesTime;
        @Bind(R.id.thank_fee_content)
        TextView thankFeeContent;
        @Bind(R.id.jiedan_btn)
        TextView jiedanBtn;
        @Bind(R.id.country_icon)
        RoundImageView countryMarkImg;
        @Bind(R.id.user_avatar)
        RoundImageView userAvatar;
        @Bind(R.id.to_shopping_car_img)
        ImageView toShoppingCarImg;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_shiming)
        TextView userShiMing;

        public AddressHolder(View view) {
            super(view);
            // Must run in the constructor so every field is set before onBindViewHolder first uses
            // the holder.
            ButterKnife.bind(this, view);
        }
    }
}
