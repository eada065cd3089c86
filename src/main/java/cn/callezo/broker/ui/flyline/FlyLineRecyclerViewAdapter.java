/*
 * Shows a list of travel-itinerary rows in a RecyclerView and wires each row's buttons to screen
 * navigation, network calls and a share popup. onBindViewHolder runs bindCommmentViewHolder, which
 * fills the row from a FlyLineListItem, chooses which parts to show from the adapter's type, greys
 * out trips that have already ended, and attaches click handlers. Those handlers call
 * deleteFlyLine, addPraise and share, which post to the server and update the list or the row's
 * views when the reply arrives. The click listeners set by the owner are attached after that bind
 * step, so they replace the handlers it set on the same views.
 */
package cn.callezo.broker.ui.flyline;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.FlyLineListItem;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 *
 * 我的分享行程数据适配器
 */
public class FlyLineRecyclerViewAdapter extends RecyclerView.Adapter{

    /**
     * Used to inflate layouts, read resources and start the image viewer; activity is used to
     * start the other screens and to show dialogs and share actions.
     */
    private Context mContext;
    private List<FlyLineListItem> mListItem;
    private Activity activity;
    /**
     * Holds the share popup built by the most recent share tap; the platform and close buttons
     * dismiss this one.
     */
    private DefaultPopWindow defaultPopWindow;
    private View sharetview;
    /**
     * Shared image-loading options: RGB_565 bitmaps, one placeholder for loading, empty and failed
     * images, and caching in memory and on disk.
     */
    private DisplayImageOptions options;
    /**
     * Side of each square gallery cell in pixels, computed once in the constructor.
     */
    private int galleryWidth;
    private int galleryHeight;
    private int[] colors = {R.color.color_0, R.color.color_1,R.color.color_2,R.color.color_3,R.color.color_4,R.color.color_5,R.color.color_6,R.color.color_7,R.color.color_8,R.color.color_9};
    /**
     * Selects the row layout in bindCommmentViewHolder: 0 hides the date column and delete button,
     * 1 shows both, and any other value shows delete only on the current user's own trips.
     */
    private int type = 0;
    /**
     * Today's month (1 to 12) and day, taken once when the adapter is built, so the "today" label
     * does not change if the date rolls over while the adapter lives.
     */
    private int cMonth;
    private int cDay;
    /**
     * Shared by all rows: after a row click is passed on, any row click in the next 1500 ms is
     * dropped. Example: clicks at 10000, 11000 and 11600 ms; the first and third are passed on and
     * the second is ignored.
     */
    public long lastClickTime = 0;

    /**
     * The list is kept by reference, so removing a row in deleteFlyLine changes the caller's list
     * too.
     */
    public FlyLineRecyclerViewAdapter(Activity activity , Context mContext, List<FlyLineListItem> mListItem , int type){
        this.mContext=mContext;
        this.mListItem=mListItem;
        this.activity = activity;
        this.type = type;
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_default_bg)// 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.image_default_bg)// 设置图片下载期间显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();
        // Three square cells fit across the screen once the list margin is removed. Example: a
        // 1080 px screen with a 30 px margin gives (1080 - 30) / 3 = 350 px per side.
        galleryWidth = (SystemUtil.getScreenWidth() - mContext.getResources().getDimensionPixelOffset(R.dimen.item_gallery_list_margin)) / 3;
        galleryHeight = galleryWidth;
        //当前日期
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-based month read from the
        // item's text.
        cMonth = c.get(Calendar.MONTH) + 1;
        cDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public FlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent; the holder's constructor then binds its fields
        // and records the default colours.
        View view = View.inflate(mContext, R.layout.fly_line_list_item, null);
        return new FlyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row is filled first, so the owner's listeners set below replace the favourite
        // handler that this step attaches.
        bindCommmentViewHolder(holder, position);
        final FlyViewHolder _holder = (FlyViewHolder) holder;
        // The position is captured when the row is bound and is passed unchanged to the listeners.
        final int pos = position;
        // With an owner listener set, a favourite tap goes to the owner and the built-in login
        // check and addPraise call do not run.
        if (mOnClickLitener != null) {
            _holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickLitener.onClick(_holder.favoriteIcon, pos);

                }
            });
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - lastClickTime > 1500){
                        lastClickTime = System.currentTimeMillis();
                        mOnItemClickLitener.onItemClick(_holder.itemView, pos);
                    }
                }
            });
        }
    }


    /**
     * Shows the date column in place of the user block and fills it from the item's creation time.
     */
    private void setDateData(FlyViewHolder holder , FlyLineListItem item){
        holder.issueDateLayout.setVisibility(View.VISIBLE);
        holder.userInfoLayout.setVisibility(View.GONE);
        String date1 = item.getCreated();
        // Takes the text between the first '-' and the first space. Example: "2016-05-07 12:30:00"
        // gives "05-07", so month is "05" and day is "07".
        String date = date1.substring(date1.indexOf("-")+1 , date1.indexOf(" "));
        String month = date.substring(0,date.indexOf("-"));
        String day = date.substring(date.indexOf("-")+1 , date.length());
        // Both parts are compared as numbers, so "05" matches a current month of 5; a match shows
        // "今天" and clears the month label.
        if(Integer.parseInt(month) == cMonth && Integer.parseInt(day) == cDay){
            holder.issueDaysText.setText("今天");
            holder.issueMonthText.setText("");
        }else {
            String monthText="";
            // Only two-digit month strings from "01" to "12" match; any other value leaves the
            // month label empty.
            switch (month){
                case "01":
                    monthText = "一月";
                    break;
                case "02":
                    monthText = "二月";
                    break;
                case "03":
                    monthText = "三月";
                    break;
                case "04":
                    monthText = "四月";
                    break;
                case "05":
                    monthText = "五月";
                    break;
                case "06":
                    monthText = "六月";
                    break;
                case "07":
                    monthText = "七月";
                    break;
                case "08":
                    monthText = "八月";
                    break;
                case "09":
                    monthText = "九月";
                    break;
                case "10":
                    monthText = "十月";
                    break;
                case "11":
                    monthText = "十一月";
                    break;
                case "12":
                    monthText = "十二月";
                    break;
            }
            // The day is shown as written, so a leading zero stays, as in "07".
            holder.issueDaysText.setText(day);
            TextPaint tp = holder.issueDaysText.getPaint();
            tp.setFakeBoldText(true);
            holder.issueMonthText.setText(monthText);
            TextPaint tp1 = holder.issueMonthText.getPaint();
            tp1.setFakeBoldText(true);
        }
    }

    /**
     * Marks a trip that has ended: both icons are swapped for their grey versions and seven text
     * views are turned grey; the city and date views not listed here keep their colour.
     */
    private void setGray(FlyViewHolder holder){

        holder.riliImg.setImageResource(R.mipmap.my_flyline_rili);
        holder.feijiImg.setImageResource(R.mipmap.my_flyline_feiji);
        holder.issueDaysText.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.issueMonthText.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.flyFromDate.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.flyToCity.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.flyDesc.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.flyAddress.setTextColor(activity.getResources().getColor(R.color.c_999));
        holder.flyIssuesTime.setTextColor(activity.getResources().getColor(R.color.c_999));
    }

    /**
     * Undoes setGray on a recycled holder by restoring the icons and colours captured in the
     * holder's constructor; without it a row reused from an ended trip would stay grey.
     */
    private void resetGray(FlyViewHolder holder){
        holder.riliImg.setImageDrawable(holder.riliNormal);
        holder.feijiImg.setImageDrawable(holder.feijiNormal);
        // This array must list the views in the same order as textNormal in FlyViewHolder, because
        // the two are matched by index.
        TextView[] texts = {holder.issueDaysText, holder.issueMonthText, holder.flyFromDate, holder.flyToCity,
                holder.flyDesc, holder.flyAddress, holder.flyIssuesTime};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(holder.textNormal[i]);
        }
    }

    /**
     * Fills one row and attaches its click handlers. Any exception thrown along the way, for
     * example from a null field or a badly formed date, is printed, and the remaining steps for
     * that row are skipped, so those views keep whatever the recycled holder held before.
     */
    private void bindCommmentViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        try {
            final FlyViewHolder holder = (FlyViewHolder) _holder;
            if (mListItem == null) {
                // Thrown into this method's own catch block, so it is only printed.
                throw new NullPointerException("mListItem == null");
            }
            final FlyLineListItem item = mListItem.get(position);

            if(type == 0) {
                holder.issueDateLayout.setVisibility(View.GONE);
                holder.deteleOrder.setVisibility(View.GONE);
                holder.intervalView.setVisibility(View.GONE);
                // In this mode the user block keeps its default visibility, because only
                // setDateData hides it.
                holder.redLine.setVisibility(View.VISIBLE);
            }else if(type == 1){
                holder.deteleOrder.setVisibility(View.VISIBLE);
                holder.intervalView.setVisibility(View.VISIBLE);
                holder.redLine.setVisibility(View.GONE);
                setDateData(holder, item);
            }else{
                // Shows the delete button only when the trip's uid equals the logged-in user's id.
                if (item.getUid().equals(MyApplication.getInstance().mUser.getUserId())) {
                    holder.deteleOrder.setVisibility(View.VISIBLE);
                }else{
                    holder.deteleOrder.setVisibility(View.GONE);
                }
                holder.intervalView.setVisibility(View.VISIBLE);
                holder.redLine.setVisibility(View.GONE);
                setDateData(holder, item);
            }

            // A non-empty avatar URL is loaded through ImageLoader with the shared options; an
            // empty one shows the default avatar.
            if(!item.getAvatar().isEmpty()){
                ImageLoader.getInstance().displayImage(item.getAvatar(),holder.userAvatar,options);
            }else{
                holder.userAvatar.setImageResource(R.mipmap.default_user_avatar);
            }
            holder.userName.setText(item.getUser_nicename());
            // Every row shows the same label here, whatever the item holds.
            holder.userShiMing.setText("已实名");
            // The user's profile opens only for a logged-in user with a bound phone; otherwise the
            // bind-phone screen or the login screen opens.
            holder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (MyApplication.getInstance().mUser.isLogin()) {
                        if(!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {

                            Intent intent = new Intent(activity, OthersInfoActivity.class);
                            intent.putExtra("USER_ID", item.getUid());
                            activity.startActivity(intent);

                        }else {
                            activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                        }
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                }
            });

            // "1" maps to 男 and "2" to 女; any other value leaves the sex empty, so only the career
            // shows after the spaces.
            String sex="";
            if(item.getSex().equals("1")){
                sex = "男";
            }else if(item.getSex().equals("2")){
                sex = "女";
            }
            holder.userSexAge.setText(sex +"   "+ item.getCarrer());
            holder.userFollowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow button only shows a toast and makes no request.
                    ToastUtil.showBottomtoast("+关注");
                }
            });

            // Each date is expected as yyyy-MM-dd with two-digit parts. Example: "2016-05-07"
            // gives month "05" (from index 5 to 7) and day "07" (from index 8 to 10), shown as
            // "05.07".
            final String  fromDateMonth = item.getStart_date().substring( item.getStart_date().indexOf("-")+1,item.getStart_date().indexOf("-")+3);
            final String  fromDateDay =  item.getStart_date().substring( item.getStart_date().lastIndexOf("-")+1,item.getStart_date().lastIndexOf("-")+3);
            final String  toDateMonth =  item.getEnd_date().substring( item.getEnd_date().indexOf("-")+1,item.getEnd_date().indexOf("-")+3);
            final String  toDateDay =  item.getEnd_date().substring( item.getEnd_date().lastIndexOf("-")+1,item.getEnd_date().lastIndexOf("-")+3);
            holder.flyFromDate.setText( fromDateMonth+"."+ fromDateDay);
            holder.flyToDate.setText( toDateMonth+"."+ toDateDay);
            // Compares the date text with today's as text; with zero-padded yyyy-MM-dd this
            // matches date order. A trip ending today compares as 0, so it is not marked as ended.
            if(item.getEnd_date().compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0){
                holder.issueStatusText.setText("行程已过期");
                setGray(holder);
            }else {
                holder.issueStatusText.setText("");
                resetGray(holder);
            }
            holder.flyFromCity.setText(item.getFrom_country_show()+" "+ item.getFrom_city_show());
            holder.flyToCity.setText(item.getTo_country_show()+" "+ item.getTo_city_show());

            // Rows with no description hide that view entirely.
            if(!TextUtils.isEmpty(item.getDesc())){
                holder.flyDesc.setVisibility(View.VISIBLE);
                holder.flyDesc.setText(item.getDesc());
                TextPaint tp = holder.flyDesc.getPaint();
                tp.setFakeBoldText(true);
            }else{
                holder.flyDesc.setVisibility(View.GONE);
            }

            holder.flyAddress.setText(item.getReal_position());
            // The creation time shown here is converted by TimeUtils; setDateData reads the same
            // field for the date column.
            holder.flyIssuesTime.setText(TimeUtils.getconverTime1(item.getCreated()));

            // The gallery stays hidden if the list is empty or its first URL is empty, even when
            // later entries have URLs.
            if(!item.getImage().isEmpty()) {
                if(item.getImage().get(0).isEmpty()){
                    holder.galleryImageLayout.setVisibility(View.GONE);
                }else{
                    holder.galleryImageLayout.setVisibility(View.VISIBLE);
                    // Each step shows its own slot and hides the later ones, so the slots left
                    // visible match the list size, up to three. Example: two URLs; step 0 shows
                    // slot 1 and hides 2 and 3, step 1 shows slot 2 and hides 3. Entries after the
                    // third are ignored.
                    for (int i = 0; i < item.getImage().size(); i++) {
                        if (i == 0) {
                            holder.galleryImage1.setVisibility(View.VISIBLE);
                            holder.galleryImage2.setVisibility(View.GONE);
                            holder.galleryImage3.setVisibility(View.GONE);
                            // Only the first slot skips loading a blank URL; slots 2 and 3 are
                            // loaded whatever they hold.
                            if (!TextUtils.isEmpty(item.getImage().get(i).trim())) {
                                setImageMargin(item.getImage().get(i).trim(), holder.galleryImage1);
                            }
                            setmOnClick(holder.galleryImage1, item.getImage().get(i).trim());
                        } else if (i == 1) {
                            holder.galleryImage2.setVisibility(View.VISIBLE);
                            holder.galleryImage3.setVisibility(View.GONE);
                            setImageMargin(item.getImage().get(i).trim(), holder.galleryImage2);
                            setmOnClick(holder.galleryImage2, item.getImage().get(i).trim());
                        } else if (i == 2) {
                            holder.galleryImage3.setVisibility(View.VISIBLE);
                            setImageMargin(item.getImage().get(i).trim(), holder.galleryImage3);
                            setmOnClick(holder.galleryImage3, item.getImage().get(i).trim());
                        }
                    }
                }
            }else{
                holder.galleryImageLayout.setVisibility(View.GONE);
            }
            // Deletion happens only after the dialog is confirmed; the position and id captured at
            // bind time are sent to deleteFlyLine.
            holder.deteleOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                            DialogHelper.showCertainDialog(activity, "删除将不能再接此国家地区的订单，确定要删除吗？", "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            deleteFlyLine(position,item.getId());
                                            dialog.dismiss();
                                        }
                                    }, "取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, false);
                }
            });

            // The counts are server strings shown as they are; the share counter is later read
            // back as an integer.
            holder.commentNum.setText(item.getComment_count());
            holder.shareNum.setText(item.getShare());
            holder.favoriteNum.setText(item.getI_like());
            holder.lookNum.setText(item.getHits());

            // A status of "1" shows the pressed heart; anything else shows the plain one.
            if(item.getI_like_status().equals("1")){
                holder.favoriteIcon.setImageResource(R.mipmap.favorite_icon_press);
            }else{
                holder.favoriteIcon.setImageResource(R.mipmap.favorite_icon);
            }

            // A logged-out user is sent to login; otherwise addPraise is passed the like count
            // before the tap, parsed from the item.
            holder.favoriteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getInstance().mUser.isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }else{
                        addPraise(holder,Integer.parseInt(item.getI_like()),mListItem.get(position).getId());

                    }
                }
            });


            // Each tap builds a new popup with its own listeners, and it stores that popup in
            // defaultPopWindow.
            holder.shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!MyApplication.getInstance().mUser.isLogin()) {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }else{

                            // The popup view is inflated afresh on each tap so that its buttons
                            // capture this row's item and holder.
                            sharetview = View.inflate(mContext, R.layout.share_poupwindow, null);

                            sharetview.findViewById(R.id.btn_weixin_friends).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The share image is the app's launcher icon, decoded from
                                    // resources on each tap.
                                    UMImage image = new UMImage(activity,  BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));

                                    // The title joins the dates worked out above with both places.
                                    // Example: dates 05.07 to 05.20 give "出境行程05.07-05.20，"
                                    // followed by the from and to country and city names.
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(umShareListener)
                                            .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找箱友")
                                            .withMedia(image)
                                            .withTitle("出境行程"+ fromDateMonth+"."+fromDateDay+"-"
                                                    + toDateMonth+"."+toDateDay+"，"
                                                    +item.getFrom_country_show()+item.getFrom_city_show()+"-"
                                                    +item.getTo_country_show()+item.getTo_city_show())
                                            .withTargetUrl("http://www.broker-app.example/H5/Flying/info/id/"+item.getId())
                                            .share();


                                    // The counter is raised by one on screen and reported to the
                                    // server right after the share starts, before its result
                                    // reaches umShareListener. The text must hold an integer, or
                                    // parseInt throws inside this click handler.
                                    String sharecount = holder.shareNum.getText().toString().trim();

                                    holder.shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                    share(item.getId());
                                    defaultPopWindow.dismiss();
                                }
                            });
                            // Same as the friends share, except the title also ends with the
                            // slogan text.
                            sharetview.findViewById(R.id.btn_friends).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UMImage image1 = new UMImage(activity,  BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .setCallback(umShareListener)
                                            .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找箱友")
                                            .withMedia(image1)
                                            .withTitle("出境行程"+ fromDateMonth+"."+fromDateDay+"-"
                                                    + toDateMonth+"."+toDateDay+"，"
                                                    +item.getFrom_country_show()+item.getFrom_city_show()+"-"
                                                    +item.getTo_country_show()+item.getTo_city_show()
                                                    + "，我的行李箱有空位,可以帮你带点啥?跨境帮带,就找箱友")
                                            .withTargetUrl("http://www.broker-app.example/H5/Flying/info/id/"+item.getId())
                                            .share();

                                    String sharecount = holder.shareNum.getText().toString().trim();
                                    holder.shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                    share(item.getId());
                                    defaultPopWindow.dismiss();
                                }
                            });

                            // Same content as the friends share, sent to the QQ platform.
                            sharetview.findViewById(R.id.btn_qq_friends).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UMImage image2 = new UMImage(activity,  BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                                            .setCallback(umShareListener)
                                            .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找箱友")
                                            .withMedia(image2)
                                            .withTitle("出境行程"+ fromDateMonth+"."+fromDateDay+"-"
                                                    + toDateMonth+"."+toDateDay+"，"
                                                    +item.getFrom_country_show()+item.getFrom_city_show()+"-"
                                                    +item.getTo_country_show()+item.getTo_city_show())
                                            .withTargetUrl("http://www.broker-app.example/H5/Flying/info/id/"+item.getId())
                                            .share();

                                    String sharecount = holder.shareNum.getText().toString().trim();
                                    holder.shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                    share(item.getId());
                                    defaultPopWindow.dismiss();
                                }
                            });

                            // Only closes the popup; no share is started and the counter is
                            // unchanged.
                            sharetview.findViewById(R.id.close_shrepoup).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (defaultPopWindow != null) {
                                        defaultPopWindow.dismiss();
                                    }

                                }
                            });

                            defaultPopWindow = new DefaultPopWindow(activity, sharetview, false);

                        // Shown at the bottom of the screen, centred horizontally, with a slide-in
                        // animation played on its content view.
                        defaultPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in);
                        defaultPopWindow.getContengView().startAnimation(animation);
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shared by all three share buttons; it reports the outcome in a toast that starts with the
     * platform's enum name.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showBottomtoast(platform.name() + " 分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showBottomtoast(platform.name() + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showBottomtoast(platform.name() + " 分享取消了");
        }
    };

    /**
     * Tells the server that trip flyid was shared. A success reply shows nothing, since the screen
     * counter was already raised; a failure shows the server's msg and does not undo that
     * increase.
     */
    public void share(String flyid) {

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
                .addParams("id", flyid)
                .url("https://www.broker-app.example/BrokerApi/Flying/share").build()
                .execute(new JSONOBjectCallback(activity) {

                    @Override
                    public void onError(Call call, Exception e) {
                            ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("++++++++++++","信息------- : "+response.toString());
                        if(response.optInt("code") == 0){
                            response.optString("data");

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }

                    }
                });
    }

    /**
     * Opens ShowImageActivity for one picture, passing its trimmed URL as IMAGE_URL.
     */
    private void setmOnClick(View view ,final String url){

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext , ShowImageActivity.class);
                intent.putExtra("IMAGE_URL",url);
                mContext.startActivity(intent);
            }
        });

    }
    /**
     * Copies the view's current layout params, sets right and bottom margins from gallery_margin,
     * then makes the view a galleryWidth square before it starts loading the image with the shared
     * options and centre-crop scaling.
     */
    private void setImageMargin(String imageUrl, ImageView image) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
        margin.setMargins(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.gallery_margin),
                mContext.getResources().getDimensionPixelOffset(R.dimen.gallery_margin));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);

        layoutParams.height = galleryHeight;
        layoutParams.width = galleryWidth;
        image.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(imageUrl, image, options);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    /**
     * Uses the position as the item id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * A null list counts as empty, so no row is bound.
     */
    @Override
    public int getItemCount() {
        return mListItem == null ? 0 : mListItem.size();
    }


    /**
     * Posts the trip id for deletion. On code 0 it removes the row at pos from the shared list and
     * refreshes every row, so each rebound row's listeners capture its new position; a failure
     * only shows the server's msg.
     */
    private void deleteFlyLine(final int pos , String id) {

        Map<String, String> treeMap = new HashMap<>();
        treeMap.put("id", id);
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.broker-app.example/BrokerApi/Flying/my_flight_del").build()
                .execute(new JSONOBjectCallback(false,mContext) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {

                            ToastUtil.showBottomtoast(response.optString("msg"));
                            // pos is the position captured when the row was bound.
                            mListItem.remove(pos);
                            notifyDataSetChanged();

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Posts a like for trip id. On code 0 it shows the pressed heart and num + 1 (a count of 4
     * becomes 5) on the row's views; the list item keeps its old count and status, so a later
     * rebind shows those again.
     */
    private void addPraise(final FlyViewHolder holder, final int num , String id) {

        Map<String, String> treeMap = new HashMap<>();
        treeMap.put("id", id);
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.broker-app.example/BrokerApi/Flying/like").build()
                .execute(new JSONOBjectCallback(false,mContext) {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("e", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {

                            ToastUtil.showBottomtoast(response.optString("msg"));
                            holder.favoriteIcon.setImageResource(R.mipmap.favorite_icon_press);
                            holder.favoriteNum.setText(""+(num +1));

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            // Any failure code shows the plain heart, whatever the heart showed
                            // before the tap.
                            holder.favoriteIcon.setImageResource(R.mipmap.favorite_icon);
                        }
                    }
                });
    }

    //===========收藏图标的点击事件
    public OnClickLitener mOnClickLitener;

    /**
     * Once set, this replaces the built-in favourite handler on rows bound from then on; rows
     * already bound keep their handlers until they are rebound.
     */
    public void setOnClickLitener(OnClickLitener mOnClickLitener) {
        this.mOnClickLitener = mOnClickLitener;
    }
    /**
     * Called with the favourite icon and the row position captured when the row was bound.
     */
    public interface OnClickLitener {
        void onClick(View view, int position);

    }
    //===========Item的点击事件
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Row clicks reach this listener subject to the shared 1500 ms window in lastClickTime.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Called with the row view and the position captured when the row was bound.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

    }
    /**
     * Holds one row's views, bound by ButterKnife from fly_line_list_item, plus the icons and text
     * colours the layout starts with.
     */
    public static class FlyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iusse_date_layout)
        LinearLayout issueDateLayout;

        @Bind(R.id.issue_days_text)
        TextView issueDaysText;

        @Bind(R.id.issue_minth_text)
        TextView issueMonthText;

        @Bind(R.id.issue_status_text)
        TextView issueStatusText;

        @Bind(R.id.user_info_layout)
        LinearLayout userInfoLayout;

        @Bind(R.id.user_avatar)
        RoundImageView userAvatar;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.user_shiming)
        TextView userShiMing;
        @Bind(R.id.user_sex_age)
        TextView userSexAge;
        @Bind(R.id.user_follow_btn)
        TextView userFollowBtn;

        @Bind(R.id.fly_from_date)
        TextView flyFromDate;

        @Bind(R.id.fly_to_date)
        TextView flyToDate;

        @Bind(R.id.fly_from_city)
        TextView flyFromCity;

        @Bind(R.id.fly_to_city)
        TextView flyToCity;

        @Bind(R.id.fly_desc)
        TextView flyDesc;

        @Bind(R.id.fly_address)
        TextView flyAddress;

        @Bind(R.id.fly_issues_time)
        TextView flyIssuesTime;

        @Bind(R.id.detele_order)
        ImageView deteleOrder;

        @Bind(R.id.commment_num)
        TextView commentNum;

        @Bind(R.id.commment_icon)
        ImageView commmentIcon;

        @Bind(R.id.share_num)
        TextView shareNum;

        @Bind(R.id.share_icon)
        ImageView shareIcon;

        @Bind(R.id.favorite_num)
        TextView favoriteNum;

        @Bind(R.id.favorite_icon)
        ImageView favoriteIcon;

        @Bind(R.id.look_num)
        TextView lookNum;

        @Bind(R.id.image_layout)
        LinearLayout galleryImageLayout;
        @Bind(R.id.item_gallery_imageview_1)
        ImageView galleryImage1;
        @Bind(R.id.item_gallery_imageview_2)
        ImageView galleryImage2;
        @Bind(R.id.item_gallery_imageview_3)
        ImageView galleryImage3;

        @Bind(R.id.feiji_img)
        ImageView feijiImg;
        @Bind(R.id.rili_img)
        ImageView riliImg;

        @Bind(R.id.interval_view)
        View intervalView;

        @Bind(R.id.bottom_red_line)
        LinearLayout redLine;



        Drawable riliNormal;
        Drawable feijiNormal;
        ColorStateList[] textNormal;

        public FlyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // These defaults are read right after binding, before any row is greyed, and resetGray
            // relies on that; the colour array's order must match the one in resetGray.
            riliNormal = riliImg.getDrawable();
            feijiNormal = feijiImg.getDrawable();
            textNormal = new ColorStateList[]{issueDaysText.getTextColors(), issueMonthText.getTextColors(),
                    flyFromDate.getTextColors(), flyToCity.getTextColors(), flyDesc.getTextColors(),
                    flyAddress.getTextColors(), flyIssuesTime.getTextColors()};
        }
    }
}
