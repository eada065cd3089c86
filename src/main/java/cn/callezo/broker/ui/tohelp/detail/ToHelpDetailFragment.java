/*
 * Shows one help-request task as a read-only detail page and lets the viewer act on it according
 * to its status. doBusiness reads the task id from the fragment arguments, sizes the thumbnails,
 * locks the form in initUI, and then calls doConnect. doConnect posts the id and parses the reply
 * into the shared toHelpListItem field. setDetailData fills the common views and passes control to
 * one status method, which chooses the visible sections and buttons. Click handlers and the cancel
 * dialog read toHelpListItem and id, so what they send or open depends on the detail reply having
 * arrived first.
 */
package cn.callezo.broker.ui.tohelp.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ToHelpListItem;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.support.view.wheel.adapter.ArrayWheelAdapterString;
import cn.callezo.broker.support.view.wheel.widget.OnWheelChangedListener;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.comment.add.AddCommentActivity;
import cn.callezo.broker.ui.flyline.ShowImageActivity;
import cn.callezo.broker.ui.flyline.issue.IssueFlyLineActivity;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangfeizc.flowlayout.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so the cancel-reason wheel built in showCancelOrderDialog can
 * report each scroll back to onChanged.
 */
public class ToHelpDetailFragment extends BaseFragment implements OnWheelChangedListener {
    /** 待接单 */
    private static final String WAIT_ORDER = "1";
    /** 待对方确认 */
    private static final String WAIT_PAY = "3";
    /** 进行中 */
    private static final String ON_GOING = "2";
    /** 已取消 */
    private static final String HAS_CLOSED = "7";
    /** 退款 */
    private static final String REFUND = "5";
    /** 交易完成 */
    private static final String HAS_FINISH = "4";
    @Bind(R.id.order_title_content_layout)
    LinearLayout orderTitleContentLayout;
    /** 订单状态 */
    @Bind(R.id.order_status)
    TextView orderStatus;
    /** 接单人信息 */
    @Bind(R.id.jiedanren_info_layout)
    LinearLayout jiedanrenInfoLayout;
    /** 打开个人信息详情页 */
    @Bind(R.id.jiedanren_detail_info_layout)
    LinearLayout jiedanrenDetailInfoLayout;
    /** 接单人头像 */
    @Bind(R.id.jiedanren_avatar)
    RoundImageView jiedanrenAvatar;
    /** 接单人姓名 */
    @Bind(R.id.jiedanren_name)
    TextView jiedanrenName;
    /** 接单人性别 */
    @Bind(R.id.jiedanren_sex)
    ImageView jiedanrenSex;
    /** 接单人是否实名 */
    @Bind(R.id.jiedanren_shiming)
    TextView jiedanrenShiMingZhi;
    /** 接单人年龄 */
    @Bind(R.id.jiedanren_year)
    TextView jiedanrenYear;
    /** 联系方式 */
    @Bind(R.id.contact_way_layout)
    LinearLayout contactWayLayout;
    /** 聊天 */
    @Bind(R.id.liaotian_layout)
    LinearLayout liaoTianLayout;
    /** 电话 */
    @Bind(R.id.dianhua_layout)
    LinearLayout dianHuaLayout;
    /** 电话图片 */
    @Bind(R.id.dianhua_icon)
    ImageView dianhuaIcon;
    /** 聊天图片 */
    @Bind(R.id.liaotian_icon)
    ImageView liaotianIcon;
    /** 电话文本 */
    @Bind(R.id.dianhua_text)
    TextView dianhuaText;
    /** 聊天文本 */
    @Bind(R.id.liaotian_text)
    TextView liaotianText;

    /** 订单标题 */
    @Bind(R.id.order_subject)
    TextView orderSubject;
    /** 用来隐藏加地址的布局 */
    @Bind(R.id.detail_country_layout)
    LinearLayout detailCountryLayout;
    /** 用来显示从哪里到哪的布局 */
    @Bind(R.id.to_help_country_layout)
    LinearLayout toHelpCountryLayout;
    /** 左边国家城市 */
    @Bind(R.id.to_help_left_country_city)
    TextView toHelpLeftCountryLayout;
    /** 右边国家城市 */
    @Bind(R.id.to_help_right_country_city)
    TextView toHelpRightCountryLayout;
    /** 最晚收件日期 */
    @Bind(R.id.data_select_layout)
    LinearLayout dataSelectLayout;
    /** 显示时间 */
    @Bind(R.id.data_select_text)
    TextView dataSelectText;
    /** 显示星期 */
    @Bind(R.id.week_select_text)
    TextView weekSelectText;
    /** 输入框 */
    @Bind(R.id.for_help_content_text)
    EditText forHelpContent;
    /** 图片布局 */
    @Bind(R.id.image_layout)
    LinearLayout imageLayout;
    /** 第 1 张 */
    @Bind(R.id.image1)
    ImageView image1;
    /** 第2 张 */
    @Bind(R.id.image2)
    ImageView image2;
    /** 第3 张 */
    @Bind(R.id.image3)
    ImageView image3;
    /** 位置 */
    @Bind(R.id.location_address)
    TextView locationAddressText;
    /** 默认是自取的那个布局 */
    @Bind(R.id.default_receipt_way_layout)
    LinearLayout defaultReceipeWayLayout;
    /** 下面代办已选中的 */
    @Bind(R.id.to_help_receipt_way_layout)
    LinearLayout toHelpReceipeWayLayout;
    /** 选择的是 ： 快递到付 或者自己提货 */
    @Bind(R.id.receipt_way_text)
    TextView receiptWayText;
    /** 是不是快递送回来 */
    @Bind(R.id.receipt_way_radio_group)
    RadioGroup receiptWayGroup;
    /** 快递到付 */
    @Bind(R.id.courier_to_collect_radio_btn)
    RadioButton courierToCollectRadioBtn;
    /** 自己提货 */
    @Bind(R.id.your_pickup_radio_btn)
    RadioButton yourPickuppRadioBtn;
    /** 点击打开详细地址布局 */
    @Bind(R.id.select_address_info_layout)
    RelativeLayout selectAddressInfoLayout;
    /**
     * Holds the contact name, phone and address. initUI makes it visible and disabled, and each
     * status method shows it again when the task is delivered by courier.
     */
    @Bind(R.id.detail_info_layout)
    LinearLayout detailInfoLayout;
    /**
     * Hidden in initUI so the locked address row shows no tap arrow.
     */
    @Bind(R.id.detail_info_arrow)
    ImageView detailInfoArrow;
    /** 日期提示 */
    @Bind(R.id.date_select_tips)
    TextView getDataSelectText;
    /** 名字 和电话 */
    @Bind(R.id.name_and_phone)
    TextView nameAndPhoneText;
    /** 详细地址 */
    @Bind(R.id.detail_info)
    TextView detailAddressInfo;
    /** 设置默认 */
    @Bind(R.id.default_tips_text)
    TextView defaultAddressTip;
    /** 感谢费 */
    @Bind(R.id.thank_momeny_img)
    ImageView thankMomenyImg;
    /** 感谢费金额 */
    @Bind(R.id.thank_momeny)
    TextView thankMomenyContent;
    /** 支付方式 */
    @Bind(R.id.payment_layout)
    LinearLayout PaymentLayout;
    /** 微信 */
    @Bind(R.id.weixin_radio_button)
    TextView weixinRadioBtn;
    /** 支付宝 */
    @Bind(R.id.zhifubao_radio_button)
    TextView zhifubaoRadioBtn;
    /** 选择 微信 或者 支付宝 的单选按钮 */
    @Bind(R.id.zhifu_way_radio_group)
    RadioGroup zhifuway;
    /** 微信 的单选按钮 */
    @Bind(R.id.weixin_radio_btn)
    RadioButton weixin;
    /** 支付宝 的单选按钮 */
    @Bind(R.id.zhifubao_radio_btn)
    RadioButton zhifubao;
    /** 已经完成 取消 布局 */
    @Bind(R.id.order_finish_layout)
    LinearLayout orderFinishLaout;
    /** 已经取消的布局*/
    @Bind(R.id.order_cancel_layout)
    RelativeLayout orderCancelLaout;
    /** 已经取消理由 */
    @Bind(R.id.order_cancel_reason)
    TextView orderCancelreason;
    /**
     * Only setHasFinishUI makes this visible, and it fills the star and tag rows inside it from
     * the task's comment.
     */
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;

    /** 星级 */
    @Bind(R.id.comment_star_layout)
    LinearLayout starLayout;
    /** 标签 */
    @Bind(R.id.comment_tips_layout)
    FlowLayout tipsLayout;

    /**
     * Receives the fee minus the kickback with no unit. For example, a fee of 10.5 and a kickback
     * of 1.2 show as "9.3".
     */
    @Bind(R.id.finish_get_total_money)
    TextView getTotalMoneyText;

    /**
     * Shows the full fee with 元 appended, such as "10.5元".
     */
    @Bind(R.id.finish_fee)
    TextView totalMoneyText;
    /**
     * Shows the kickback as a negative amount, such as "-1.2元".
     */
    @Bind(R.id.finish_platform_fee)
    TextView platformFee;
    /**
     * Receives the same net amount as getTotalMoneyText, but with 元 appended.
     */
    @Bind(R.id.finish_kickback_fee)
    TextView kickbacckFee;
    /** 占位 */
    @Bind(R.id.empty_60dp_view)
    View empty60dpView;
    /** 下面的一条布局 */
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    /** 接单 */
    @Bind(R.id.mmediate_payment_btn)
    TextView paymentBtn;

    /** 取消 */
    @Bind(R.id.cancel_order_btn)
    TextView cancelOrderBtn;

    /** 去评价 */
    @Bind(R.id.detail_submit_payment_btn)
    TextView submitBtn;
    /**
     * Made visible only by setWaitOtherSubmit, the layout for status "3".
     */
    @Bind(R.id.wait_submit)
    TextView waitSubmitBtn;

    /** 返回国内 */
    public static final String BACK_TO_DOMESTIC = "0";

    /** 其他 */
    public static final String OTHER = "2";

    /** 请带到国外 */
    public static final String TO_THE_OUTSIDE = "1";

    // 图片加载器
    private DisplayImageOptions options;
    /**
     * Set in doBusiness to one third of the screen width after subtracting the gallery margin
     * dimension. galleryHeight copies it, so every thumbnail is square.
     */
    private int galleryWidth;
    private int galleryHeight;
    /**
     * Re-created each time the cancel dialog opens. onChanged compares against it so that events
     * from any other wheel are ignored.
     */
    private WheelView cancelReson;//取消理由

    /**
     * Supplies the reason texts to the wheel adapter. It is cleared and refilled on each dialog,
     * so the three reasons never pile up into duplicates.
     */
    private ArrayList<String> list = new ArrayList<>();//取消理由列表

    /**
     * Sent to the server as "reason". updateCancelReason keeps it in step with the wheel.
     */
    private String mCancelReason;//选择的取消理由

    /**
     * Stays an empty string when the arguments lack TO_HELP_DETAIL_ID, and every request then
     * posts that empty id as is.
     */
    private String id = "";

    /**
     * Starts as a default-constructed item and is replaced by the parsed reply in doConnect. Click
     * handlers read tasker fields from it, so before the reply arrives they see only the default
     * item's values.
     */
    private ToHelpListItem toHelpListItem = new ToHelpListItem();

    @Override
    public int bindLayout() {
        return R.layout.fragment_to_help_detail;
    }

    /**
     * Order matters here. The image options and gallery sizes must exist before setDetailData
     * runs, and id must be read before doConnect posts it.
     */
    @Override
    public void doBusiness() {
        // RGB_565 uses two bytes per pixel instead of four and drops alpha. One placeholder covers
        // empty URIs, failures and loading, and decoded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg).showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg).cacheInMemory(true).cacheOnDisk(true).build();
        // For example, a 1080-pixel screen with a 60-pixel margin dimension gives (1080 - 60) / 3
        // = 340 pixels per thumbnail.
        galleryWidth = (SystemUtil.getScreenWidth() - getActivity().getResources()
                .getDimensionPixelOffset(R.dimen.item_gallery_detail_list_margin)) / 3;

        galleryHeight = galleryWidth;
        if (getArguments() != null) {
            if (getArguments().containsKey("TO_HELP_DETAIL_ID")) {
                id = getArguments().getString("TO_HELP_DETAIL_ID");
            }
        }

        // Locks the form before the request starts, so nothing is editable while the reply is
        // pending.
        initUI();
        doConnect();

    }

    /**
     * Turns the shared form layout into a display. It disables the date, address, description,
     * fee, payment and delivery-choice controls so none can be edited or tapped.
     */
    private void initUI() {
        //将添加到哪里去的附加内容给隐藏。
        detailCountryLayout.setVisibility(View.GONE);
        //将用来显示从哪里到哪去的布局显示出来。
        toHelpCountryLayout.setVisibility(View.VISIBLE);

        // Both the text and its container are disabled, so neither one reacts to taps.
        dataSelectText.setEnabled(false);
        dataSelectLayout.setEnabled(false);

        selectAddressInfoLayout.setEnabled(false);
        detailInfoLayout.setVisibility(View.VISIBLE);
        defaultAddressTip.setVisibility(View.GONE);
        detailInfoArrow.setVisibility(View.GONE);
        detailAddressInfo.setEnabled(false);
        detailInfoLayout.setEnabled(false);
        nameAndPhoneText.setEnabled(false);
        // Turning off both focusability and enabled state stops the EditText from taking focus or
        // raising the keyboard.
        forHelpContent.setFocusable(false);
        forHelpContent.setEnabled(false);

        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        weixinRadioBtn.setEnabled(false);
        zhifubaoRadioBtn.setEnabled(false);

        courierToCollectRadioBtn.setEnabled(false);
        yourPickuppRadioBtn.setEnabled(false);
    }

    /** 设置数据内容 */
    private void setDetailData(ToHelpListItem toHelpListItem) {
        // The tasker block is filled only when a nickname exists. An identify_status of "2" shows
        // as verified and any other value as unverified; getIdentify_status must be non-null here
        // because equals is called on it.
        if (!TextUtils.isEmpty(toHelpListItem.getTasker_nicename())) {
            jiedanrenName.setText(toHelpListItem.getTasker_nicename());
            if (toHelpListItem.getIdentify_status().equals("2")) {
                jiedanrenShiMingZhi.setText("已实名");
            } else {
                jiedanrenShiMingZhi.setText("未实名");
            }

            // Falls back to the bundled default avatar when there is no image URL.
            if (!TextUtils.isEmpty(toHelpListItem.getTasker_image())) {
                ImageLoader.getInstance().displayImage(toHelpListItem.getTasker_image(), jiedanrenAvatar, options);
            } else {
                jiedanrenAvatar.setImageResource(R.mipmap.default_img);
            }
            // An empty birthday shows "10后", as on the other screens.
            String year = TextUtils.isEmpty(toHelpListItem.getTasker_birthday()) ? "1" : toHelpListItem.getTasker_birthday().substring(2, 3);
            // The birthday's third character gives the decade. For "1995-06-01", substring(2, 3)
            // is "9", so the view reads "90后" followed by the career. A non-empty birthday needs
            // at least three characters.
            jiedanrenYear.setText(year + "0后   " + toHelpListItem.getTasker_carrer());
        }

        // Each side shows the country display name and the city display name, separated by a
        // space.
        toHelpLeftCountryLayout.setText(toHelpListItem.getFrom_country_show() + " " + toHelpListItem.getFrom_city_show());
        toHelpRightCountryLayout.setText(toHelpListItem.getTo_country_show() + " " + toHelpListItem.getTo_city_show());
        getDataSelectText.setText("最晚收件日期:");
        dataSelectText.setText(toHelpListItem.getReceipt_latest_date());
        forHelpContent.setText(toHelpListItem.getDesc());
        // Fake bold is applied through the view's own paint, so the description draws bold without
        // changing typeface.
        TextPaint tp = forHelpContent.getPaint();
        tp.setFakeBoldText(true);
        forHelpContent.setEnabled(false);

        // An empty position shows 未获取 instead of a blank line.
        if (TextUtils.isEmpty(toHelpListItem.getReal_position())) {
            locationAddressText.setText("未获取");
        } else {
            locationAddressText.setText(toHelpListItem.getReal_position());
        }

        // The value "weixin" checks WeChat. Any other pay_method, including an empty one, checks
        // Alipay. getPay_method must be non-null.
        if(toHelpListItem.getPay_method().equals("weixin")){
            weixin.setChecked(true);
            zhifubao.setChecked(false);
        }else {
            weixin.setChecked(false);
            zhifubao.setChecked(true);
        }
        // The image list must be non-null, and an empty list hides the whole image row. Each URL
        // is trimmed before it is loaded and before it is handed to the viewer. Only indexes 0 to
        // 2 are drawn, so a list of five shows the first three.
        if(!toHelpListItem.getImage().isEmpty()){

            if(toHelpListItem.getImage().isEmpty()){
                imageLayout.setVisibility(View.GONE);
            }
            // 最多显示三张图片
            for(int i=0;i<toHelpListItem.getImage().size();i++) {
                // Each chosen thumbnail is made visible, sized and loaded by setGalleryThumbnail,
                // and then wired to open the full image.
                if(i == 0){
                    image1.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(toHelpListItem.getImage().get(i).trim(), image1);
                    setmOnClick(image1, toHelpListItem.getImage().get(i).trim());
                }else
                if(i == 1){
                    image2.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(toHelpListItem.getImage().get(i).trim(), image2);
                    setmOnClick(image2, toHelpListItem.getImage().get(i).trim());
                }else
                if(i == 2){
                    image3.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(toHelpListItem.getImage().get(i).trim(), image3);
                    setmOnClick(image3, toHelpListItem.getImage().get(i).trim());
                }
            }
        }else {
            imageLayout.setVisibility(View.GONE);
        }
        // The switch compares strings with equals. A status that matches no case leaves only the
        // common views filled, on top of the locked state from initUI.
        switch (toHelpListItem.getTask_status()) {
            case WAIT_ORDER:
                setWaitOrderUI(toHelpListItem);
                break;
            case WAIT_PAY:
                setWaitOtherSubmit(toHelpListItem);
                break;
            case ON_GOING:
                setOrderGoing(toHelpListItem);
                break;
            case HAS_CLOSED:
                setCloseUI(toHelpListItem);
                break;
            case REFUND:
                setFerundUI(toHelpListItem);
                break;
            case HAS_FINISH:
                setHasFinishUI(toHelpListItem);
                break;
            default:
                break;
        }

    }

    /**
     * url is captured as final, so each listener opens ShowImageActivity with its own image passed
     * as the IMAGE_URL extra.
     */
    private void setmOnClick(View image, final String url) {
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                intent.putExtra("IMAGE_URL", url);
                startActivity(intent);
            }
        });
    }

    private void setGalleryThumbnail(String imageUrl, ImageView image) {
        // Copies the view's current params and then sets only the right and bottom margins to
        // gallery_margin; the left and top margins are zero.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
        margin.setMargins(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.gallery_margin),
                getActivity().getResources().getDimensionPixelOffset(R.dimen.gallery_margin));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        // Forces the square size computed in doBusiness, overriding whatever size the layout file
        // gave.
        layoutParams.height = galleryHeight;
        layoutParams.width = galleryWidth;
        image.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(imageUrl, image, options);
        // CENTER_CROP fills the square and cuts off whatever overflows. The scale type applies to
        // whatever image ends up drawn, including a placeholder.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /** 退款 */
    private void setFerundUI(ToHelpListItem toHelpListItem) {
        // Reuses the cancel panel inside the finished area to show the fee as the refund amount;
        // for example, a fee of "20" reads 退款金额：20元. The payment section and the bottom action bar
        // are hidden.
        orderStatus.setText("退款中");
        orderStatus.setBackgroundResource(R.color.c_9a9691);
        jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        empty60dpView.setVisibility(View.GONE);
        orderFinishLaout.setVisibility(View.VISIBLE);

        orderCancelLaout.setVisibility(View.VISIBLE);
        orderCancelreason.setText("退款金额：" + toHelpListItem.getFee() + "元");

        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));
        // A receiving_way of "0" means self pickup and hides the address section. Any other value
        // shows the linkman and mobile three spaces apart, plus the detail address, so
        // getUser_address must be non-null in that branch.
        if (toHelpListItem.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());
        }

        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        // The server's receiving_way_show replaces the text set just above, so it is the label
        // that stays on screen.
        receiptWayText.setText(toHelpListItem.getReceiving_way_show());
    }

    /** 已完成 */
    private void setHasFinishUI(ToHelpListItem toHelpListItem) {
        orderStatus.setText("已完成");
        orderStatus.setBackgroundResource(R.color.c_9a9691);
        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));

        // Disabling the layouts stops the chat and call clicks from reaching onClick. The icons
        // and text turn grey to match.
        dianHuaLayout.setEnabled(false);
        liaoTianLayout.setEnabled(false);
        liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
        dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
        dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));

        if (toHelpListItem.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());
        }

        defaultReceipeWayLayout.setVisibility(View.GONE);

        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(toHelpListItem.getReceiving_way_show());

        /** 设置接单人信息的是否显示 */
        jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        commentLayout.setVisibility(View.VISIBLE);
        empty60dpView.setVisibility(View.GONE);
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        // The rating is parsed as an integer. Non-numeric text throws, which escapes setDetailData
        // and is only logged by the catch in doConnect, so the rest of this layout stays unfilled.
        int starNum = Integer.parseInt(toHelpListItem.getComment().getRating());
        // The star row is rebuilt from scratch, one filled star per rating point, so "3" gives
        // three stars. Each star is comment_star_size square with a third of that size as left,
        // right and bottom padding; a 30-pixel size gives 10 pixels.
        starLayout.removeAllViews();
        if (starLayout.getChildCount() == 0) {

            for (int i = 0; i < starNum; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.mipmap.comment_xingji_press);
                int layoutAndImageSize = getActivity().getResources().getDimensionPixelOffset(R.dimen.comment_star_size);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(layoutAndImageSize, layoutAndImageSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int spaceBetweenImage = getActivity().getResources().getDimensionPixelOffset(R.dimen.comment_star_size) / 3;
                imageView.setPadding(spaceBetweenImage, 0, spaceBetweenImage, spaceBetweenImage);
                starLayout.addView(imageView);
            }
            starLayout.setGravity(Gravity.CENTER);
        }
        // Tags are cleared first so that repeated calls do not stack chips.
        tipsLayout.removeAllViews();
        if (!TextUtils.isEmpty(toHelpListItem.getComment().getContent())) {
            ArrayList<String> tipsList = new ArrayList<>();
            // Comment content is split on commas. "准时,靠谱" becomes two tags, while content without
            // a comma becomes a single tag. Trimming applies only in the comma branch and only to
            // the ends of the whole string.
            if (toHelpListItem.getComment().getContent().contains(",")) {

                String [] tips = toHelpListItem.getComment().getContent().trim().split(",");
                for (int i = 0;i < tips.length;i++) {
                    tipsList.add(tips[i]);
                }
            } else {
                tipsList.add(toHelpListItem.getComment().getContent());
            }

            addChildTo(tipsLayout, tipsList);
        }

        // Both the fee and the kickback must be numeric text. With fee "10.5" and kickback "1.2",
        // sub returns 9.3, so the views read "10.5元", "-1.2元", "9.3元" and "9.3".
        float totalFee = Float.parseFloat(toHelpListItem.getFee());
        float kickbackFee = Float.parseFloat(toHelpListItem.getKickback());
        float total = sub(totalFee, kickbackFee);
        totalMoneyText.setText(totalFee + "元");
        platformFee.setText("-" + kickbackFee + "元");
        kickbacckFee.setText(total + "元");
        getTotalMoneyText.setText(total + "");
    }

    /**
     * Adds one TextView chip per entry. Each chip is 35dp high with 20dp side padding and centred
     * 14sp white text, and gets one of the five backgrounds in drawable.
     */
    private void addChildTo(FlowLayout flowLayout, ArrayList<String> data) {
        for (int i = 0;i < data.size();i ++) {
            TextView btn = new TextView(getActivity());
            btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(35)));
            btn.setTextSize(14);
            btn.setTextColor(getResources().getColorStateList(R.color.white));
            // The checkable background set here is always replaced below, because every possible
            // value of num matches a case.
            btn.setBackgroundResource(R.drawable.checkable_background);
            btn.setText("" + data.get(i));

            int side = dp2px(20);
            btn.setPadding(side, 0, side, 0);
            btn.setGravity(Gravity.CENTER);
            // 随机选一种标签背景
            int num = (int) (Math.random() * 5) + 1;

            switch (num) {
                case 1 :
                    btn.setBackgroundResource(drawable[num - 1]);
                    break;
                case 2:
                    btn.setBackgroundResource(drawable[num - 1]);
                    break;
                case 3:
                    btn.setBackgroundResource(drawable[num - 1]);
                    break;
                case 4:
                    btn.setBackgroundResource(drawable[num - 1]);
                    break;
                case 5:
                    btn.setBackgroundResource(drawable[num - 1]);
                    break;
            }

            flowLayout.addView(btn);
        }
    };

    /**
     * Multiplies by the display density and truncates. For example, 35dp at density 2.75 is 96.25,
     * which becomes 96 pixels.
     */
    public int dp2px(int dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density);
    }

    /**
     * Each float goes through Float.toString into BigDecimal, so the subtraction works on the
     * short decimal text rather than the binary value. The exact difference is then converted back
     * to float.
     */
    public float sub(float v1,float v2){
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));
        return b1.subtract(b2).floatValue();
    }

    /**
     * Five tag backgrounds, indexed by num - 1 in addChildTo.
     */
    int [] drawable = new int[]{
            R.drawable.c_bg_radius_ff6767,
            R.drawable.c_bg_radius_ffcc00,
            R.drawable.c_bg_radius_ff3b3d,
            R.drawable.c_bg_radius_4ddf66,
            R.drawable.c_bg_radius_0279ff,
    };
    /** 已关闭 */
    public void setCloseUI(ToHelpListItem toHelpListItem) {
        // Takes the status text from the server. The contact actions are disabled, and the
        // finished area shows who cancelled and why, as "<user_type>取消：<reason>". getCancel_reason
        // must therefore be non-null.
        orderStatus.setText(toHelpListItem.getTask_status_show());
        orderStatus.setBackgroundResource(R.color.c_9a9691);

        dianHuaLayout.setEnabled(false);
        liaoTianLayout.setEnabled(false);
        liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
        dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
        dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));

        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        orderFinishLaout.setVisibility(View.VISIBLE);
        orderCancelreason.setText(toHelpListItem.getCancel_reason().getUser_type() + "取消：" + toHelpListItem.getCancel_reason().getReason());
        empty60dpView.setVisibility(View.GONE);
        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));
        if (toHelpListItem.getReceiving_way().equals("0")) {

            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {

            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());

        }

        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(toHelpListItem.getReceiving_way_show());
    }

    /** 进行中 */
    public void setOrderGoing(ToHelpListItem toHelpListItem) {
        // The in-progress layout shows the cancel button, which opens the reason wheel, and the
        // submit button, which opens the comment page.
        orderStatus.setText("任务执行中");
        orderStatus.setBackgroundResource(R.color.c_afdea1);

        PaymentLayout.setVisibility(View.GONE);

        cancelOrderBtn.setVisibility(View.VISIBLE);

        submitBtn.setVisibility(View.VISIBLE);
        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));
        if (toHelpListItem.getReceiving_way().equals("0")) {

            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {

            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());

        }

        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(toHelpListItem.getReceiving_way_show());
    }

    /** 待对方确认 */
    public void setWaitOtherSubmit(ToHelpListItem toHelpListItem) {
        // Hides payment and shows waitSubmitBtn with the delivery details.
        orderStatus.setText("待对方确认");
        orderStatus.setBackgroundResource(R.color.c_ff5966);

        PaymentLayout.setVisibility(View.GONE);
        if (toHelpListItem.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());

        }

        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        waitSubmitBtn.setVisibility(View.VISIBLE);

        receiptWayText.setText(toHelpListItem.getReceiving_way_show());

        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));
    }

    /** 待接单 */
    public void setWaitOrderUI(ToHelpListItem toHelpListItem) {
        // Takes the status text from the server. The accept button is shown, and the contact row
        // is hidden so neither chat nor call can be reached.
        orderStatus.setText(toHelpListItem.getTask_status_show());
        orderStatus.setBackgroundResource(R.color.c_ffb854);

        // The nickname is set even when it is empty, unlike the guarded block in setDetailData.
        jiedanrenName.setText(toHelpListItem.getTasker_nicename());

        // The "2".equals form tolerates a null identify_status.
        jiedanrenShiMingZhi.setText("2".equals(toHelpListItem.getIdentify_status()) ? "已实名" : "未实名");

        if (!TextUtils.isEmpty(toHelpListItem.getTasker_image())) {
            ImageLoader.getInstance().displayImage(toHelpListItem.getTasker_image(), jiedanrenAvatar, options);
        } else {
            jiedanrenAvatar.setImageResource(R.mipmap.default_img);
        }
        // Shows the career alone, replacing any age text that setDetailData wrote before the
        // switch.
        jiedanrenYear.setText(toHelpListItem.getTasker_carrer());

        /** 设置接单人信息的是否显示 */
        jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        contactWayLayout.setVisibility(View.GONE);

        PaymentLayout.setVisibility(View.GONE);
        paymentBtn.setVisibility(View.VISIBLE);

        thankMomenyContent.setText(toHelpListItem.getFee());
        thankMomenyContent.setTextColor(getActivity().getResources().getColor(R.color.default_red));
        if (toHelpListItem.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(toHelpListItem.getUser_address().getLinkman() + "   " + toHelpListItem.getUser_address().getMobile());
            detailAddressInfo.setText(toHelpListItem.getUser_address().getDetail_address());
        }

        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(toHelpListItem.getReceiving_way_show());
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /** 下载网络数据。 */
    @Override
    public void doConnect() {

        // Only the task id is posted; the request headers come from ParmsUtil.getHeadMap.
        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("id", id);

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://www.service.example/BrokerApi/Task/task_detail").build().execute(new JSONOBjectCallback(
                false, getActivity()) {

            @Override
            public void onError(Call call, Exception e) {
                // 请求失败
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("eeeeeeee", "url : " + e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                // 网络加载结束
                LogUtil.e("response", "url : " + response.toString());
                // optInt returns 0 when "code" is absent, so a reply without a code also takes the
                // success path.
                if (response.optInt("code") == 0) {

                    try {
                        // Reads "data" as a JSON string and parses it into ToHelpListItem. A
                        // failure from getString, from Gson or from setDetailData is caught and
                        // only logged, leaving the page partly filled.
                        String json = response.getString("data");
                        toHelpListItem = new Gson().fromJson(json, new TypeToken<ToHelpListItem>() {
                        }.getType());
                        setDetailData(toHelpListItem);
                    } catch (Exception e) {

                        LogUtil.e("eee", "url : " + e.toString());
                    }

                } else {
                    // Any non-zero code shows the server's msg text at the bottom of the screen.
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });

    }

    /**
     * Posts the id to receiver_confirm. On code 0 it shows the message, opens the comment page for
     * this task's tasker and finishes the host activity; otherwise it shows msg.
     */
    private void orderConfirm(){

        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("id", id);

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://www.service.example/BrokerApi/Task/receiver_confirm").build().execute(new JSONOBjectCallback(
                false, getActivity()) {

            @Override
            public void onError(Call call, Exception e) {
                // 请求失败
                ToastUtil.showCentertoast("错误了..." + e);
                LogUtil.e("错误了 e....", e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                // 网络加载结束
                LogUtil.e("response", "url : " + response.toString());
                if (response.optInt("code") == 0) {
                    ToastUtil.showBottomtoast(response.optString("msg"));

                    // Carries the same extras as the detail_submit_payment_btn case: comment type
                    // "1", the task id, and the tasker's avatar, name, sex and user id.
                    Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                    intent.putExtra("HELP_DETAIL_TO_COMMENT_TYPE", "1");
                    intent.putExtra("TO_HELP_DETAIL_ID", id);
                    intent.putExtra("USER_AVATAR", toHelpListItem.getTasker_image());
                    intent.putExtra("USER_NAME", toHelpListItem.getTasker_nicename());
                    intent.putExtra("USER_SEX", toHelpListItem.getTasker_sex());
                    intent.putExtra("USER_ID", toHelpListItem.getTask_uid());
                    getActivity().startActivity(intent);
                    // Finishing here keeps the detail page off the back stack once the comment
                    // page opens.
                    getActivity().finish();

                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }

    /**
     * Posts the id to receive_help. The code is read as a string and compared literally: "0"
     * finishes the page, "-2" reports the task as already taken, "-3" asks for identity
     * verification, and "-4" asks the user to publish a trip. Any other code gives no feedback.
     */
    private void orderReceive(){

        ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
        arrayMap.put("id", id);

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://www.service.example/BrokerApi/Help/receive_help").build().execute(new JSONOBjectCallback(
                false, getActivity()) {

            @Override
            public void onError(Call call, Exception e) {
                // 请求失败
                ToastUtil.showCentertoast("错误了..." + e);
                LogUtil.e("错误了 e....", e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                // 网络加载结束
                LogUtil.e("response", "url : " + response.toString());
                String code = response.optString("code");
                if (code.equals("0")) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    ToHelpDetailFragment.this.getActivity().finish();

                } else if(code.equals("-2")) {
                    // Has one button, which dismisses the dialog and finishes the page because the
                    // task can no longer be accepted.
                    DialogHelper.showCertainBtn1Dialog(getActivity(), "已被接单", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ToHelpDetailFragment.this.getActivity().finish();

                        }
                    }, false);
                }else if(code.equals("-3")) {

                    DialogHelper.showCertainDialog(getActivity(), "实名登记才能接单更多哦！", "去实名", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), ShiMingActivity.class));
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
                }else if(code.equals("-4")) {

                    DialogHelper.showCertainDialog(getActivity(), "您未发布对应国家地区的飞行圈行程，赞不能接单", "去发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(getActivity(), IssueFlyLineActivity.class));
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * ButterKnife routes taps on the seven listed view ids to this method.
     */
    @OnClick({R.id.mmediate_payment_btn, R.id.liaotian_layout, R.id.dianhua_layout, R.id.jiedanren_detail_info_layout,
            R.id.detail_submit_payment_btn, R.id.thank_momeny_img, R.id.cancel_order_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mmediate_payment_btn:
                // orderReceive runs only after the user confirms. Cancelling just dismisses the
                // dialog.
                DialogHelper.showCertainDialog(getActivity(), "确定要接单吗？", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderReceive();
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
                break;
            case R.id.cancel_order_btn:
                showCancelOrderDialog();
                break;
           // Opens the comment page directly, without a server call, using the same extras as
           // orderConfirm, and then finishes this page.
           case R.id.detail_submit_payment_btn:

                    Intent aintent = new Intent(getActivity(), AddCommentActivity.class);

                    aintent.putExtra("HELP_DETAIL_TO_COMMENT_TYPE", "1");
                    aintent.putExtra("TO_HELP_DETAIL_ID", id);
                    aintent.putExtra("USER_AVATAR", toHelpListItem.getTasker_image());
                    aintent.putExtra("USER_NAME", toHelpListItem.getTasker_nicename());
                    aintent.putExtra("USER_SEX", toHelpListItem.getTasker_sex());
                    aintent.putExtra("USER_ID", toHelpListItem.getTask_uid());
                    getActivity().startActivity(aintent);
                    getActivity().finish();

                break;
            case R.id.jiedanren_detail_info_layout:
                // Viewing a profile requires a logged-in user with a bound phone. A user who is
                // not logged in goes to login, a logged-in user without a phone goes to phone
                // binding, and otherwise OthersInfoActivity opens with task_uid.
                if(MyApplication.getInstance().mUser.isLogin()) {

                    if(!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {

                        Intent intent1 = new Intent(getActivity(), OthersInfoActivity.class);
                        intent1.putExtra("USER_ID", toHelpListItem.getTask_uid());
                        startActivity(intent1);

                    }else {

                        startActivity(new Intent(getActivity(),BindPhoneActivity.class));
                    }

                }else {

                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.liaotian_layout:

                NetUtils.getToken(getActivity());

                // Registers the app user's id, name and photo with RongIM and attaches them to
                // outgoing messages, then opens a private chat with task_uid titled by the
                // tasker's nickname.
                UserInfo userInfo = new UserInfo(MyApplication.getInstance().mUser.getUserId(),
                        MyApplication.getInstance().mUser.getUserName(),
                        Uri.parse(MyApplication.getInstance().mUser.getPhotoUrl()));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);

                if (RongIM.getInstance() != null) {

                    RongIM.getInstance().startPrivateChat(getActivity(), toHelpListItem.getTask_uid(),
                            toHelpListItem.getTasker_nicename());
                }
                break;
                case R.id.dianhua_layout:
                    // The tasker's number is the dialog text. On confirm, if CALL_PHONE is not
                    // granted, it is requested with code 1, which onRequestPermissionsResult
                    // handles; otherwise onCall runs at once.
                    String phoneStr = toHelpListItem.getTasker_mobile();
                DialogHelper.showCertainDialog(getActivity(), phoneStr, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            //申请相关权限
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE }, 1);
                        } else {
                            onCall();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
                break;
            case R.id.thank_momeny_img:

                // Shows the thank-fee explanation string with a single dismiss button.
                DialogHelper.showCertainBtnDialog(getActivity(), "感谢费", getActivity().getResources().getString(R.string.to_help_thank_fee_tips), "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);

                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话
     */
    public void onCall() {
        // ACTION_DIAL opens the dialer with the tasker's number filled in; the user still has to
        // press call.
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + toHelpListItem.getTasker_mobile());
        phoneIntent.setData(data);
        startActivity(phoneIntent);
    }

    /**
     * Runs onCall when the permission library reports a grant for request code 100.
     */
    @PermissionSuccess(requestCode = 100)
    public void test() {
        onCall();
    }

    /**
     * Shows a toast when the permission library reports a refusal for request code 100.
     */
    @PermissionFail(requestCode = 100)
    private void test2(){
        ToastUtil.showBottomtoast("未开启拨打电话权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 comes from the dial prompt in onClick. Every other code is passed to super.
        switch (requestCode) {
            case 1:// 请求被中断时 grantResults 为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();// 说明同意了授予权限
                } else {
                    Toast.makeText(getActivity(), "未开启拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 取消订单
     */
    private void showCancelOrderDialog() {
        // Three fixed reasons. Their order here is the order of the wheel items, and
        // updateCancelReason relies on it to index list.
        String [] cancelData = new String [] {
                "任务无法完成，已经和对方沟通好了",
                "由于我个人的原因，任务无法完成",
                "对方任务要求太难，我无法完成",
        };

        list.clear();
        for (int i = 0; i < cancelData.length; i++) {
            list.add(cancelData[i]);
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before setContentView because AlertDialog installs its own content
        // when first shown, which would replace a layout set earlier.
        dialog.show();
        dialog.setContentView(R.layout.cancel_dialog_layout);
        Window dialogWindow = dialog.getWindow();
        // The dialog is full screen width and the height of the cancel_order_dialog_height
        // dimension, anchored to the bottom with the share animation; setAttributes applies these
        // edits.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = SystemUtil.getScreenWidth();

        p.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.cancel_order_dialog_height);
        final TextView submit = (TextView) dialogWindow.findViewById(R.id.submit_btn);

        cancelReson = (WheelView) dialogWindow.findViewById(R.id.cancel_reson);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_dialog_style);
        dialogWindow.setAttributes(p);

        cancelReson.setViewAdapter(new ArrayWheelAdapterString<String>(getActivity(), list));
        // The listener keeps mCancelReason current as the wheel scrolls. Five items are visible at
        // once.
        cancelReson.addChangingListener(this);

        cancelReson.setVisibleItems(5);
        // An initial read, so that submitting without scrolling still sends the wheel's current
        // reason instead of null.
        updateCancelReason();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the task id and the chosen reason. The dialog closes right away, without
                // waiting for the server's reply.
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                arrayMap.put("id", id);
                arrayMap.put("reason", mCancelReason);
                cancelOrder(arrayMap);
                dialog.dismiss();
            }
        });
    }

    /** 更新选中的取消理由 */
    private void updateCancelReason() {
        // The wheel's current index selects from list, which backs the wheel adapter in the same
        // order.
        mCancelReason = list.get(cancelReson.getCurrentItem());
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Only the cancel-reason wheel updates the chosen reason.
        if (wheel == cancelReson) {
            updateCancelReason();
        }
    }

    /** 取消订单 */
    private void cancelOrder(Map<String, String> map) {

        // Sends the id and reason map to the cancel endpoint with the same headers as the other
        // requests.
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map).url("https://www.service.example/BrokerApi/Task/cancel").build().execute(new JSONOBjectCallback(
                false, getActivity()) {

            @Override
            public void onError(Call call, Exception e) {
                // 请求失败
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("cancel------", "url : " + e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                // 网络加载结束
                LogUtil.e("cancel---response", "url : " + response.toString());

                // The code is parsed from its string form, so it must be numeric text. Code 0
                // finishes the host activity; any other code shows msg.
                if (Integer.parseInt(response.optString("code")) == 0) {//取消成功
                    getActivity().finish();
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }
}
