/*
 * Shows one help-request order, loaded by id, and lets the user act on it according to its status.
 * doBusiness reads the id from the fragment arguments and puts the form into read-only mode
 * through initDetailUI. It then calls doConnect, which stores the parsed reply in the detail field
 * and hands it to setDetailData; that method dispatches on task_status to one of the set*UI
 * methods, each of which shows or hides sections and buttons. ButterKnife routes button taps
 * through onClick to payment, fee top-up, cancellation, chat, phone, address and comment flows,
 * and most of these read the detail field, so they assume a successful load has already happened.
 * A WeChat payment reports back as a PayCode event on EventBus, while an Alipay payment runs on a
 * worker thread and posts its result to mHandler; each outcome on either path opens
 * OrderDetailActivity with detailId and finishes the host activity.
 */
package cn.callezo.broker.ui.forhelp.detail;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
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
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.model.ForHelpDetial;
import cn.callezo.broker.model.PayCode;
import cn.callezo.broker.model.PayResult;
import cn.callezo.broker.model.ReceiverFlight;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.dialog.AddFeeDialog;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.support.view.wheel.adapter.ArrayWheelAdapterString;
import cn.callezo.broker.support.view.wheel.widget.OnWheelChangedListener;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.address.list.MyAddressActivity;
import cn.callezo.broker.ui.comment.add.AddCommentActivity;
import cn.callezo.broker.ui.flyline.ShowImageActivity;
import cn.callezo.broker.ui.im.NetUtils;
import cn.callezo.broker.ui.login.LoginActivity;
import cn.callezo.broker.ui.mine.info.BindPhoneActivity;
import cn.callezo.broker.ui.othersInfo.OthersInfoActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liangfeizc.flowlayout.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnWheelChangedListener so that the cancel-reason wheel built in showCancelOrderDialog
 * can call back into onChanged with every scroll.
 */
public class ForHelpFragmentDetail extends BaseFragment implements OnWheelChangedListener {
    /**
     * The three int constants are Message.what codes that mHandler switches on. SDK_PAY_FLAG is
     * the code sent by the Alipay worker threads in defaultPay and addFee.
     */
    private final static int PAY_MSG_ERROR = 3;
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Status codes are compared as strings against the task_status the server returns, inside
     * setDetailData. The declaration order does not follow the numbers: ON_GOING is "2" and
     * WAIT_CONFIRMED is "3".
     */
    private static final String WAIT_PAY = "0";// 待支付
    private static final String WAIT_ORDER = "1";// 等待接单
    private static final String WAIT_CONFIRMED = "3";//待确认
    private static final String ON_GOING = "2";//进行中
    private static final String HAS_FINISH = "4";//订单已完成
    private static final String REFUND = "5";//退款中
    private static final String EXPERED = "6";//已过期
    private static final String HAS_CLOSED = "7";//已关闭


    /**
     * Request code passed to Fragment.requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult. It is separate from the code 100 used by the
     * PermissionGen-annotated methods.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;

    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.order_subject)
    TextView orderSubject;

    @Bind(R.id.to_help_left_country_city)
    TextView detailLeftCountryCity;
    @Bind(R.id.to_help_right_country_city)
    TextView detailRightCountryCity;
    @Bind(R.id.date_select_tips)
    TextView getDataSelectText;
    @Bind(R.id.week_select_text)
    TextView weekSelectText;
    @Bind(R.id.data_select_text)
    TextView dataSelectText;
    @Bind(R.id.data_select_layout)
    LinearLayout dataSelectLayout;
    @Bind(R.id.receipt_way_text)
    TextView receiptWayText;
    @Bind(R.id.detail_info)
    TextView detailAddressInfo;
    @Bind(R.id.name_and_phone)
    TextView nameAndPhoneText;
    /**
     * The block that shows the receiver, filled from the receiver_* fields in setDetailData. Each
     * status handler decides whether it is visible.
     */
    @Bind(R.id.jiedanren_info_layout)
    LinearLayout jiedanrenInfoLayout;
    @Bind(R.id.jiedanren_detail_info_layout)
    LinearLayout jiedanrenDetailInfoLayout;
    @Bind(R.id.for_help_content_text)
    EditText forHelpContent;
    @Bind(R.id.location_address)
    TextView locationAddressText;
    @Bind(R.id.detail_info_layout)
    LinearLayout detailInfoLayout;
    @Bind(R.id.default_tips_text)
    TextView defaultAddressTip;
    @Bind(R.id.detail_info_arrow)
    ImageView detailInfoArrow;
    @Bind(R.id.above_contact_line)
    LinearLayout aboveContactLine;
    @Bind(R.id.contact_way_layout)
    LinearLayout contactWayLayout;
    /**
     * Shows the order fee. Its text is read back and sent as the "fee" parameter when the pay
     * button is pressed, so whatever it displays is what gets charged.
     */
    @Bind(R.id.thank_momeny)
    TextView thankMomenyContent;
    @Bind(R.id.thank_momeny_img)
    ImageView thankMomenyImg;
    @Bind(R.id.comment_star_layout)
    LinearLayout starLayout;
    @Bind(R.id.comment_tips_layout)
    FlowLayout tipsLayout;
    /**
     * The two pay-option radio buttons are checked by setDetailData from the server's pay_method.
     * A change inside zhifuway updates the pay_method field only once setWaitPayUI has installed
     * its listener.
     */
    @Bind(R.id.zhifubao_radio_btn)
    RadioButton zhifubao;
    @Bind(R.id.weixin_radio_btn)
    RadioButton weixin;
    @Bind(R.id.zhifubao_radio_button)
    TextView zhifubaoRadioBtn;
    @Bind(R.id.weixin_radio_button)
    TextView weixinRadioBtn;
    @Bind(R.id.zhifu_way_radio_group)
    RadioGroup zhifuway;
    @Bind(R.id.payment_layout)
    LinearLayout PaymentLayout;
    @Bind(R.id.jiedanren_avatar)
    RoundImageView jiedanrenAvatar;
    @Bind(R.id.jiedanren_name)
    TextView jiedanrenName;
    @Bind(R.id.jiedanren_sex)
    ImageView jiedanrenSex;
    @Bind(R.id.jiedanren_shiming)
    TextView jiedanrenShiMingZhi;
    @Bind(R.id.jiedanren_year)
    TextView jiedanrenYear;
    @Bind(R.id.jiedanren_location_text)
    TextView jiedanrenNLocation;
    @Bind(R.id.jiedanren_chufa_city)
    TextView chuFaCity;
    @Bind(R.id.jiedanren_chufa_date)
    TextView chuFaDate;
    @Bind(R.id.jiedanren_daoda_city)
    TextView daoDaCity;
    @Bind(R.id.jiedanren_daoda_date)
    TextView daoDaDate;
    @Bind(R.id.liaotian_layout)
    LinearLayout liaoTianLayout;

    @Bind(R.id.dianhua_layout)
    LinearLayout dianHuaLayout;
    @Bind(R.id.liaotian_icon)
    ImageView liaotianIcon;
    @Bind(R.id.dianhua_icon)
    ImageView dianhuaIcon;
    @Bind(R.id.dianhua_text)
    TextView dianhuaText;
    @Bind(R.id.liaotian_text)
    TextView liaotianText;

    @Bind(R.id.cancel_order_btn)
    TextView cancelBtn;
    @Bind(R.id.add_thank_money_btn)
    TextView addThankMoneyBtn;
    @Bind(R.id.detail_submit_payment_btn)
    TextView detailSubmitPaymentBtn;
    @Bind(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.empty_60dp_view)
    View empty60dpView;
    @Bind(R.id.order_ongoing_layout)
    LinearLayout onGoingLayout;
    @Bind(R.id.submit_finish_btn)
    TextView submitFinishBtn;
    @Bind(R.id.order_title_content_layout)
    LinearLayout orderTitleContentLayout;
    @Bind(R.id.order_finish_layout)
    LinearLayout orderFinishLaout;
    @Bind(R.id.order_cancel_layout)
    RelativeLayout orderCancelLaout;
    @Bind(R.id.order_cancel_reason)
    TextView orderCancelreason;
    @Bind(R.id.order_cancel_reason_fee_layout)
    LinearLayout orderCancelreasonFeeLayout;
    @Bind(R.id.order_refund_money)
    TextView orderRefundMoney;

    @Bind(R.id.receipt_way_radio_group)
    RadioGroup receiptWayGroup;
    @Bind(R.id.courier_to_collect_radio_btn)
    RadioButton courierToCollectRadioBtn;
    @Bind(R.id.your_pickup_radio_btn)
    RadioButton yourPickuppRadioBtn;
    @Bind(R.id.select_address_info_layout)
    RelativeLayout selectAddressInfoLayout;
    @Bind(R.id.default_receipt_way_layout)
    LinearLayout defaultReceipeWayLayout;
    @Bind(R.id.to_help_receipt_way_layout)
    LinearLayout toHelpReceipeWayLayout;
    @Bind(R.id.detail_country_layout)
    LinearLayout detailCountryLayout;
    @Bind(R.id.to_help_country_layout)
    LinearLayout toHelpCountryLayout;
    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.image1)
    ImageView image1;
    @Bind(R.id.image2)
    ImageView image2;
    @Bind(R.id.image3)
    ImageView image3;
    @Bind(R.id.image_layout)
    LinearLayout imageLayout;

    /**
     * Created anew each time showCancelOrderDialog runs. onChanged compares the wheel it receives
     * against this reference to know which wheel scrolled.
     */
    private WheelView cancelReson;
    /**
     * Backing list for the cancel-reason wheel, cleared and refilled whenever the dialog opens.
     * The wheel adapter and updateCancelReason share this list, so wheel positions map directly to
     * indexes in it.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * The reason currently selected on the wheel; it is sent as the "reason" parameter by the
     * dialog's submit button.
     */
    private String mCancelReason;
    /**
     * Pixel size for each order thumbnail, computed once in doBusiness; height equals width, so
     * every thumbnail is square.
     */
    private int galleryWidth, galleryHeight;
    private String receiving_way = "0";//初始1为快递到付，0为自取
    /**
     * Set to the id of the address returned from MyAddressActivity in onActivityResult.
     */
    private String addressId = "";
    /**
     * The parsed order from the last successful doConnect reply. It stays null until then, and the
     * set*UI methods, onClick branches, onCall and onActivityResult all dereference it.
     */
    ForHelpDetial detail;
    /**
     * The order id. It starts from the FOR_HELP_DETAIL_ID argument, is replaced by the server id
     * in setDetailData, and is overwritten again from data.id in the defaultPay and addFee
     * replies. Every payment outcome passes it on to OrderDetailActivity.
     */
    private String detailId = "";
    /**
     * Set back to true on rejected fee input, on request errors, on an empty returned id and after
     * an Alipay call returns.
     */
    private boolean isCanclick = true;
    /**
     * Either "weixin" or "alipay", starting as "weixin". The radio listeners change it; defaultPay
     * sends it and also branches on it when the reply arrives.
     */
    private String pay_method = "weixin";
    /**
     * Built in doBusiness with both memory and disk caching turned off. It is used for the
     * thumbnails and the receiver avatar.
     */
    private DisplayImageOptions options;
    /**
     * Five tag backgrounds. addChildTo chooses one at random per comment tag by indexing with num
     * - 1, where num ranges from 1 to 5.
     */
    int[] drawable = {
            R.drawable.c_bg_radius_ff6767, R.drawable.c_bg_radius_ffcc00, R.drawable.c_bg_radius_ff3b3d, R.drawable.c_bg_radius_4ddf66, R.drawable.c_bg_radius_0279ff
    };

    /**
     * Created on the thread that constructs the fragment, so messages posted from the Alipay
     * worker threads are handled there. All three SDK_PAY_FLAG branches end the same way and
     * differ only in the toast they show.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay, and its status is
                    // compared as a string.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // resultStatus 为“9000”代表支付成功，“8000”代表支付结果确认中
                    LogUtil.e("resultStatus", resultStatus);
                    // Success, pending and any other status all open OrderDetailActivity with the
                    // current detailId and finish the host activity. That detailId is the one
                    // taken from the payment reply.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtil.showCentertoast("支付成功");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.showCentertoast("支付结果确认中");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        ToastUtil.showCentertoast("支付失败或取消支付");
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                        startActivity(intent);
                        getActivity().finish();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    ToastUtil.showCentertoast("检查结果为：" + msg.obj);
                    break;
                }

                // The string concatenation turns msg.obj into text, so a null obj would be shown
                // as "null".
                case PAY_MSG_ERROR: {
                    ToastUtil.showCentertoast(msg.obj + "");
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public int bindLayout() {
        return R.layout.fragment_for_help1;
    }

    /**
     * The order of steps matters. EventBus registration has to come before any payment so PayCode
     * events reach onEventBackground; the id must be read before doConnect sends it; initDetailUI
     * runs before the data arrives so the status handlers can re-enable only what they need. Any
     * exception is caught and printed, which can leave the screen partly set up.
     */
    @Override
    public void doBusiness() {
        try {
            EventBus.getDefault().register(this);
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .build();
            if (getArguments() != null && getArguments().containsKey("FOR_HELP_DETAIL_ID")) {
                detailId = getArguments().getString("FOR_HELP_DETAIL_ID");
            }
            // Screen width minus the list margin, split into three columns. For example, a 1080 px
            // screen with a 60 px margin gives (1080 - 60) / 3 = 340 px per thumbnail.
            galleryWidth = (SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.item_gallery_detail_list_margin)) / 3;
            galleryHeight = galleryWidth;
            initDetailUI();
            doConnect();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Copies the image's current params into MarginLayoutParams to add right and bottom gallery
     * margins, then wraps them in LinearLayout.LayoutParams. That wrapping requires the image's
     * parent to be a LinearLayout. The size is forced to the square gallery size, and CENTER_CROP
     * fills that square without distortion.
     */
    private void setGalleryThumbnail(String imageUrl, ImageView image) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
        margin.setMargins(0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.gallery_margin),
                getActivity().getResources().getDimensionPixelOffset(R.dimen.gallery_margin));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        layoutParams.height = galleryHeight;
        layoutParams.width = galleryWidth;
        image.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayImage(imageUrl, image, options);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Puts every editable part of the form into display-only mode: address, description, pay and
     * receipt options, date and fee. The thank-fee info image is left enabled so its tip dialog
     * still opens. setWaitPayUI later re-enables the pay option texts and shows the arrow for
     * unpaid orders.
     */
    private void initDetailUI() {
        detailInfoLayout.setVisibility(View.VISIBLE);
        defaultAddressTip.setVisibility(View.GONE);
        detailInfoArrow.setVisibility(View.GONE);
        detailAddressInfo.setEnabled(false);
        detailInfoLayout.setEnabled(false);
        nameAndPhoneText.setEnabled(false);
        forHelpContent.setFocusable(false);
        forHelpContent.setEnabled(false);
        weixinRadioBtn.setEnabled(false);
        zhifubaoRadioBtn.setEnabled(false);
        courierToCollectRadioBtn.setEnabled(false);
        yourPickuppRadioBtn.setEnabled(false);
        dataSelectText.setEnabled(false);
        dataSelectLayout.setEnabled(false);
        selectAddressInfoLayout.setEnabled(false);
        thankMomenyContent.setEnabled(false);
        thankMomenyContent.setFocusable(false);

        thankMomenyImg.setEnabled(true);
        weixinRadioBtn.setEnabled(false);
        zhifubaoRadioBtn.setEnabled(false);
        courierToCollectRadioBtn.setEnabled(false);
        yourPickuppRadioBtn.setEnabled(false);
        dataSelectText.setEnabled(false);
        dataSelectLayout.setEnabled(false);
        selectAddressInfoLayout.setEnabled(false);
    }

    /**
     * Runs the status-specific handler first and sets the shared fields afterwards, and that order
     * has effects. The orderStatus text set by setHasClosed, setWaitConfiredUI or setFerundUI is
     * replaced by task_status_show below. For a WAIT_PAY order, the radio setChecked calls below
     * fire the listener that setWaitPayUI just installed, so pay_method follows the server value.
     * The handlers read the detail field rather than this parameter; doConnect passes the same
     * object to both.
     */
    private void setDetailData(ForHelpDetial forHelpDetial) {
        orderStatus.setFocusable(true);
        detailId = forHelpDetial.getId();
        // An unknown status value falls through to default, so no section is toggled and the
        // layout defaults stay in place.
        switch (forHelpDetial.getTask_status()) {
            case WAIT_ORDER:
                setWaitOrderUI();
                break;
            case WAIT_PAY:
                setWaitPayUI();
                break;
            case ON_GOING:
                setOnGoingUI(forHelpDetial);
                break;
            case WAIT_CONFIRMED:
                setWaitConfiredUI(forHelpDetial);
                break;
            case REFUND:
                setFerundUI(forHelpDetial);
                break;
            case EXPERED:
                setExperedUI(forHelpDetial);
                break;
            case HAS_FINISH:
                setHasFinishUI(forHelpDetial);
                break;
            case HAS_CLOSED:
                setHasClosed(forHelpDetial);
                break;
            default:
                break;
        }
        // Shows at most three images, one per ImageView, and ignores any URL beyond index 2. Each
        // URL is trimmed before use, and each thumbnail opens the full image when tapped.
        if (!forHelpDetial.getImage().isEmpty()) {
            if (forHelpDetial.getImage().isEmpty()) {
                imageLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < forHelpDetial.getImage().size(); i++) {
                if (i == 0) {
                    image1.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(forHelpDetial.getImage().get(i).trim(), image1);
                    setmOnClick(image1, forHelpDetial.getImage().get(i).trim());
                } else if (i == 1) {
                    image2.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(forHelpDetial.getImage().get(i).trim(), image2);
                    setmOnClick(image2, forHelpDetial.getImage().get(i).trim());
                } else if (i == 2) {
                    image3.setVisibility(View.VISIBLE);
                    setGalleryThumbnail(forHelpDetial.getImage().get(i).trim(), image3);
                    setmOnClick(image3, forHelpDetial.getImage().get(i).trim());
                }
            }
        } else {
            imageLayout.setVisibility(View.GONE);
        }

        orderStatus.setText(forHelpDetial.getTask_status_show());
        orderSubject.setText(forHelpDetial.getTask_subject_show());
        detailLeftCountryCity.setText(forHelpDetial.getFrom_country_show() + " " + forHelpDetial.getFrom_city_show());
        detailRightCountryCity.setText(forHelpDetial.getTo_country_show() + " " + forHelpDetial.getTo_city_show());
        dataSelectText.setText(forHelpDetial.getReceipt_latest_date());
        // The weekday label is derived by TimeUtils.getWeek from the same latest receipt date
        // string shown beside it.
        weekSelectText.setText(TimeUtils.getWeek(forHelpDetial.getReceipt_latest_date()));
        // Reads user_address with no null check, even for self-pickup orders. A null there throws
        // out of this method, and the try in doConnect catches it, leaving the remaining fields
        // unset.
        detailAddressInfo.setText(forHelpDetial.getUser_address().getDetail_address());
        nameAndPhoneText.setText(forHelpDetial.getUser_address().getLinkman() + "   " + forHelpDetial.getUser_address().getMobile());
        forHelpContent.setText(forHelpDetial.getDesc());
        forHelpContent.getPaint().setFakeBoldText(true);
        // An empty or null real_position shows a fixed placeholder text instead of a blank line.
        if (TextUtils.isEmpty(forHelpDetial.getReal_position())) {
            locationAddressText.setText("未获取");
        } else {
            locationAddressText.setText(forHelpDetial.getReal_position());
        }

        thankMomenyContent.setText(forHelpDetial.getFee());
        // Only "weixin" checks the WeChat button; any other value, including "alipay", checks the
        // other one. A null pay_method would throw here.
        if (forHelpDetial.getPay_method().equals("weixin")) {
            weixin.setChecked(true);
            zhifubao.setChecked(false);
        } else {
            weixin.setChecked(false);
            zhifubao.setChecked(true);
        }

        // An empty receiver_image falls back to the bundled default avatar rather than asking the
        // image loader for an empty URL.
        if (detail.getReceiver_image().isEmpty()) {
            jiedanrenAvatar.setImageResource(R.mipmap.default_user_avatar);
        } else {
            ImageLoader.getInstance().displayImage(detail.getReceiver_image(), jiedanrenAvatar, options);
        }
        jiedanrenName.setText(detail.getReceiver_nicename());
        // "1" shows the male icon and "2" the female icon; any other value hides the icon
        // entirely.
        if (detail.getReceiver_sex().equals("1")) {
            jiedanrenSex.setImageResource(R.mipmap.icon_sex_male);
        } else if (detail.getReceiver_sex().equals("2")) {
            jiedanrenSex.setImageResource(R.mipmap.icon_sex_female);
        } else {
            jiedanrenSex.setVisibility(View.GONE);
        }
        // Only identify_status "2" shows the verified label; every other value shows the
        // unverified one.
        if (detail.getIdentify_status().equals("2")) {
            jiedanrenShiMingZhi.setText("已实名");
        } else {
            jiedanrenShiMingZhi.setText("未实名");
        }
        // Only the first flight in receiver_flight is displayed. When the list is null or empty,
        // the flight fields keep whatever the layout provides.
        if (detail.getReceiver_flight() != null && !detail.getReceiver_flight().isEmpty() && detail.getReceiver_flight().size() >= 1) {
            ReceiverFlight flight = detail.getReceiver_flight().get(0);
            chuFaCity.setText(flight.getFrom_country_show() + " " + flight.getFrom_city_show());
            daoDaCity.setText(flight.getTo_country_show() + " " + flight.getTo_city_show());
            String sDate = flight.getStart_date();
            String eDate = flight.getEnd_date();
            // Month and day are cut as two characters after the first and last hyphen. With a
            // four-digit year, the first hyphen sits at index 4, so the month is characters 5–6
            // and the day characters 8–9; any time part after the day is ignored.
            String startMonth = sDate.substring(sDate.indexOf("-") + 1, sDate.indexOf("-") + 3);
            String startDay = sDate.substring(sDate.lastIndexOf("-") + 1, sDate.lastIndexOf("-") + 3);
            String endMonth = eDate.substring(eDate.indexOf("-") + 1, eDate.indexOf("-") + 3);
            String endDay = eDate.substring(eDate.lastIndexOf("-") + 1, eDate.lastIndexOf("-") + 3);
            chuFaDate.setText(startMonth + "月" + startDay + "日");
            daoDaDate.setText(endMonth + "月" + endDay + "日");
        }
    }

    /**
     * Attaches a listener that opens ShowImageActivity with the full URL of the tapped thumbnail.
     */
    private void setmOnClick(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                intent.putExtra("IMAGE_URL", url);
                startActivity(intent);
            }
        });
    }

    /**
     * Closed orders lose every action. Chat and phone are disabled, and their grey icons and
     * colors are applied both inside the branch and again unconditionally. Unlike the other
     * handlers, the receiver block here depends on receiver_flight being non-empty rather than on
     * the nickname; a null list would throw.
     */
    private void setHasClosed(ForHelpDetial detail) {
        orderStatus.setText("已关闭");
        orderStatus.setBackgroundResource(R.color.c_9a9691);
        if (!detail.getReceiver_flight().isEmpty()) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
            liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
            dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
            dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
            liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
            liaoTianLayout.setEnabled(false);
            dianHuaLayout.setEnabled(false);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }
        dianHuaLayout.setEnabled(false);
        liaoTianLayout.setEnabled(false);
        liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
        dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
        dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));


        // Receiving way "0" hides the address row; any other value shows it with linkman, mobile
        // and address. The address text set here is replaced by detail_address when setDetailData
        // continues.
        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getAddress());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        // The server's receiving_way_show label overwrites the local label set just above. This
        // same pattern repeats in every status handler.
        receiptWayText.setText(detail.getReceiving_way_show());

        orderFinishLaout.setVisibility(View.VISIBLE);
        orderCancelLaout.setVisibility(View.VISIBLE);
        // Requires cancel_reason to be non-null. The line joins who cancelled with the reason, and
        // the refund amount shown is the full order fee.
        orderCancelreason.setText(detail.getCancel_reason().getUser_type() + "取消：" + detail.getCancel_reason().getReason());
        orderCancelreasonFeeLayout.setVisibility(View.VISIBLE);
        orderRefundMoney.setText("退款金额：" + detail.getFee() + "元");
        empty60dpView.setVisibility(View.GONE);

        // Hiding both the payment section and the bottom bar leaves a closed order with no
        // buttons.
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Has no parameter and reads the detail field directly, so it must run only after doConnect
     * has stored the order. Waiting orders can be cancelled or have their fee raised, but they
     * cannot be paid again.
     */
    private void setWaitOrderUI() {
        orderStatus.setBackgroundResource(R.color.c_ffb854);
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        jiedanrenInfoLayout.setVisibility(View.GONE);
        PaymentLayout.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        addThankMoneyBtn.setVisibility(View.VISIBLE);

        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());
    }

    /**
     * Unpaid orders get the pay-option choice back, along with cancel and pay buttons. The
     * listener is installed before setDetailData sets the radio buttons, so the server's choice is
     * also copied into pay_method.
     */
    private void setWaitPayUI() {
        orderStatus.setBackgroundResource(R.color.c_ff5966);
        detailInfoArrow.setVisibility(View.VISIBLE);
        weixinRadioBtn.setEnabled(true);
        zhifubaoRadioBtn.setEnabled(true);
        zhifuway.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's checked id, which matches checkedId in this callback, and maps
                // it to the pay_method string sent to the server.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin_radio_btn:
                        pay_method = "weixin";
                        break;
                    case R.id.zhifubao_radio_btn:
                        pay_method = "alipay";
                        break;
                    default:
                        break;
                }
            }
        });
        jiedanrenInfoLayout.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.VISIBLE);
        detailSubmitPaymentBtn.setVisibility(View.VISIBLE);
        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());

    }

    /**
     * The receiver block appears only when a receiver nickname exists. The in-progress section
     * replaces the bottom bar and the 60dp spacer.
     */
    private void setOnGoingUI(ForHelpDetial detail) {
        orderStatus.setBackgroundResource(R.color.c_afdea1);
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        if (!TextUtils.isEmpty(detail.getReceiver_nicename())) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }
        onGoingLayout.setVisibility(View.VISIBLE);
        empty60dpView.setVisibility(View.GONE);
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());
    }

    /**
     * Awaiting confirmation, the order shows the finish button in a visible bottom bar.
     */
    private void setWaitConfiredUI(ForHelpDetial detail) {
        orderStatus.setText("待确认");
        orderStatus.setBackgroundResource(R.color.c_9a68c8);
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        if (!TextUtils.isEmpty(detail.getReceiver_nicename())) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }

        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());
        PaymentLayout.setVisibility(View.GONE);
        // Hides the address row after the receiving-way branch above may have shown it, so it
        // always ends up hidden for this status.
        selectAddressInfoLayout.setVisibility(View.GONE);
        submitFinishBtn.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);


    }

    /**
     * Refunding orders show the cancellation reason and the refund amount, which equals the fee,
     * and offer no actions. cancel_reason must be non-null.
     */
    private void setFerundUI(ForHelpDetial detail) {
        orderStatus.setText("退款中");
        orderStatus.setBackgroundResource(R.color.c_9a68c8);
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        if (!TextUtils.isEmpty(detail.getReceiver_nicename())) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }

        orderFinishLaout.setVisibility(View.VISIBLE);
        orderCancelLaout.setVisibility(View.VISIBLE);
        orderCancelreason.setText(detail.getCancel_reason().getUser_type() + "取消：" + detail.getCancel_reason().getReason());
        orderCancelreasonFeeLayout.setVisibility(View.VISIBLE);
        orderRefundMoney.setText("退款金额：" + detail.getFee() + "元");
        empty60dpView.setVisibility(View.GONE);
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);


        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());
    }

    /**
     * Expired orders disable chat and phone, hide the contact row and show the refunded fee with
     * the cancellation reason. cancel_reason must be non-null here too.
     */
    private void setExperedUI(ForHelpDetial detail) {
        orderStatus.setBackgroundResource(R.color.c_9a9691);
        dianHuaLayout.setEnabled(false);
        liaoTianLayout.setEnabled(false);
        liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
        dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
        dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);
        if (!TextUtils.isEmpty(detail.getReceiver_nicename())) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }
        empty60dpView.setVisibility(View.GONE);
        orderFinishLaout.setVisibility(View.VISIBLE);
        orderCancelLaout.setVisibility(View.VISIBLE);
        orderCancelreason.setText(detail.getCancel_reason().getUser_type() + "取消：" + detail.getCancel_reason().getReason());
        orderCancelreasonFeeLayout.setVisibility(View.VISIBLE);
        orderRefundMoney.setText("已退款成功" + detail.getFee() + "元");

        contactWayLayout.setVisibility(View.GONE);
        aboveContactLine.setVisibility(View.VISIBLE);
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());
    }

    /**
     * Finished orders disable contact actions and show the user's comment as star icons and
     * colored tag chips.
     */
    private void setHasFinishUI(ForHelpDetial detail) {
        orderStatus.setBackgroundResource(R.color.c_9a9691);
        dianHuaLayout.setEnabled(false);
        liaoTianLayout.setEnabled(false);
        liaotianIcon.setImageResource(R.mipmap.icon_liaotian_unenable_ic);
        dianhuaIcon.setImageResource(R.mipmap.icon_phone_unenable_ic);
        dianhuaText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        liaotianText.setTextColor(getActivity().getResources().getColor(R.color.c_999));
        thankMomenyContent.setFocusable(false);
        thankMomenyContent.setEnabled(false);

        if (!TextUtils.isEmpty(detail.getReceiver_nicename())) {
            jiedanrenInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jiedanrenInfoLayout.setVisibility(View.GONE);
        }
        commentLayout.setVisibility(View.VISIBLE);
        empty60dpView.setVisibility(View.GONE);
        PaymentLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);

        if (detail.getReceiving_way().equals("0")) {
            receiptWayText.setText("自取");
            selectAddressInfoLayout.setVisibility(View.GONE);
        } else {
            receiptWayText.setText("快递到付");
            selectAddressInfoLayout.setVisibility(View.VISIBLE);
            detailInfoLayout.setVisibility(View.VISIBLE);
            nameAndPhoneText.setText(detail.getUser_address().getLinkman() + "   " + detail.getUser_address().getMobile());
            detailAddressInfo.setText(detail.getUser_address().getDetail_address());
        }
        defaultReceipeWayLayout.setVisibility(View.GONE);
        toHelpReceipeWayLayout.setVisibility(View.VISIBLE);
        receiptWayText.setText(detail.getReceiving_way_show());

        // The rating must be a numeric string, since a non-number throws NumberFormatException out
        // to doConnect's catch. For example, a rating of "4" adds four stars; with a
        // comment_star_size of 30 px, each star gets 10 px padding.
        int starNum = Integer.parseInt(detail.getComment().getRating());
        // Clears stars from any earlier call, so reloading the detail does not stack duplicates.
        starLayout.removeAllViews();
        if (starLayout.getChildCount() == 0) {
            for (int i = 0; i < starNum; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.mipmap.comment_xingji_press);
                int imageWidth = getActivity().getResources().getDimensionPixelOffset(R.dimen.comment_star_size);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                int pad = getActivity().getResources().getDimensionPixelOffset(R.dimen.comment_star_size) / 3;
                imageView.setPadding(pad, 0, pad, pad);
                starLayout.addView(imageView);
            }
            starLayout.setGravity(Gravity.CENTER);
        }

        // Tags are the comment content split on commas. For example, "fast,polite" becomes two
        // chips, and content with no comma becomes a single chip. Empty content leaves the layout
        // cleared.
        tipsLayout.removeAllViews();
        if (!TextUtils.isEmpty(detail.getComment().getContent())) {
            ArrayList<String> tipsList = new ArrayList<>();
            if (detail.getComment().getContent().contains(",")) {
                String[] tips = detail.getComment().getContent().trim().split(",");
                for (int i = 0; i < tips.length; i++) {
                    tipsList.add(tips[i]);
                }
            } else {
                tipsList.add(detail.getComment().getContent());
            }
            addChildTo(tipsLayout, tipsList);
        }
    }

    /**
     * Builds one chip per string: 35dp high, 14sp white text and 20dp horizontal padding.
     * Math.random() is below 1, so num always falls in 1..5; the random background therefore
     * always replaces checkable_background.
     */
    private void addChildTo(FlowLayout flowLayout, ArrayList<String> data) {
        for (int i = 0; i < data.size(); i++) {
            TextView btn = new TextView(getActivity());
            btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(35)));
            btn.setTextSize(14);
            btn.setTextColor(getResources().getColorStateList(R.color.white));
            btn.setBackgroundResource(R.drawable.checkable_background);
            btn.setText("" + data.get(i));

            int pad = dp2px(20);
            btn.setPadding(pad, 0, pad, 0);
            btn.setGravity(Gravity.CENTER);
            int num = (int) (Math.random() * 5) + 1;
            switch (num) {
                case 1:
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
                default:
                    break;
            }
            flowLayout.addView(btn);
        }
    }

    /**
     * Truncates rather than rounds. For example, at density 2.75, 35dp gives 96.25, which becomes
     * 96 px.
     */
    public int dp2px(int dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Posts the order id and, on code 0, parses data into the detail field before calling
     * setDetailData, because the status handlers read that field. The code must be a numeric
     * string, since Integer.parseInt runs outside the try. Parse or UI errors inside the try are
     * only printed, and a non-zero code shows the server message.
     */
    @Override
    public void doConnect() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", detailId);
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://broker.example/BrokerApi/Task/task_detail").build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("xiangqing------", "url : " + e.toString());

            }

            @Override
            public void onResponse(JSONObject response) {
                if (Integer.parseInt(response.optString("code")) == 0) {
                    try {
                        String json = response.getString("data");
                        LogUtil.e("json------", "url : " + json);
                        detail = new Gson().fromJson(json, new TypeToken<ForHelpDetial>() {
                        }.getType());
                        setDetailData(detail);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }

        });
    }

    /**
     * Fetches the current user's base info. On code 0 it only reads the data string, and a
     * JSONException from that read is ignored; any other code shows the server message.
     */
    public void getUserInfo() {
        OkHttpUtils.get().headers(ParmsUtil.getHeadMap()).url("https://broker.example/BrokerApi/My/user_base_info").build().execute(new JSONOBjectCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                LogUtil.e("response", "url : " + e.toString());
                ToastUtil.showBottomtoast("网络不给力");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                if (response.optInt("code") == 0) {
                    try {
                        response.getString("data");
                    } catch (JSONException e) {
                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }

    /**
     * The wheel offers two fixed reasons, copied into the shared list. The dialog is shown before
     * setContentView so the custom layout replaces the alert's default content, and the views can
     * then be found on its window. It spans the full screen width, sits at the bottom and uses the
     * share-dialog animation.
     */
    private void showCancelOrderDialog() {
        String cancelData[] = {"我的原因，写错了，重新发", "我不想求带了"};
        list.clear();
        for (int i = 0; i < cancelData.length; i++) {
            list.add(cancelData[i]);
        }
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        dialog.setContentView(R.layout.cancel_dialog_layout);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = SystemUtil.getScreenWidth();// 宽度
        params.height = getActivity().getResources().getDimensionPixelOffset(R.dimen.cancel_order_dialog_height);// 高度
        TextView submit = (TextView) dialogWindow.findViewById(R.id.submit_btn);
        cancelReson = (WheelView) dialogWindow.findViewById(R.id.cancel_reson);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.share_dialog_style);
        dialogWindow.setAttributes(params);
        cancelReson.setViewAdapter(new ArrayWheelAdapterString<String>(getActivity(), list));
        cancelReson.addChangingListener(this);
        cancelReson.setVisibleItems(5);
        // Seeds mCancelReason with the wheel's starting item. Submitting without scrolling
        // therefore sends the first reason rather than null.
        updateCancelReason();

        // Sends the order id and the selected reason to cancelOrder, then closes the dialog
        // without waiting for the reply.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", detailId);
                arrayMap.put("reason", mCancelReason);
                cancelOrder(arrayMap);
                dialog.dismiss();
            }
        });
    }

    /**
     * Indexes the shared list with the wheel position; this works because the adapter was built
     * from the same list.
     */
    private void updateCancelReason() {
        mCancelReason = list.get(cancelReson.getCurrentItem());
    }

    /**
     * Ignores every wheel except the cancel-reason one.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == cancelReson) {
            updateCancelReason();
        }
    }

    /**
     * Inflates a fee-input layout with its own pay-way radio group, which writes into the shared
     * pay_method field. The confirm handler validates the amount and builds the request map.
     */
    private void showAddFeeDialog() {
        View view = View.inflate(getActivity(), R.layout.add_fee_dialog_layout, null);
        TextView view1 = (TextView) view.findViewById(R.id.message);
        final EditText addfeeText = (EditText) view.findViewById(R.id.add_fee_text);
        RadioGroup payWayRadioGroup = (RadioGroup) view.findViewById(R.id.pay_way_radio_group);
        RadioButton button = (RadioButton) view.findViewById(R.id.weixin_radio_btn);
        RadioButton button1 = (RadioButton) view.findViewById(R.id.zhifubao_radio_btn);
        TextView cancelText = (TextView) view.findViewById(R.id.cancel);
        TextView confirmText = (TextView) view.findViewById(R.id.confirm);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view).show();
        final AlertDialog alert = builder.create();

        payWayRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.weixin_radio_btn:
                        pay_method = "weixin";
                        break;
                    case R.id.zhifubao_radio_btn:
                        pay_method = "alipay";
                        break;
                    default:
                        break;
                }
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addfeeText.getEditableText().toString().trim().isEmpty()) {
                    ToastUtil.showBottomtoast("请填写金额");
                } else {
                    String addFee = addfeeText.getEditableText().toString().trim();
                    // Checking for "." first matters, because Float.parseFloat(".") would throw.
                    // For example, "0.5" passes, "0" and "-1" are rejected, and input that is not
                    // a number would throw.
                    if (addFee.equals(".") || Float.parseFloat(addFee) <= 0) {
                        ToastUtil.showBottomtoast("请确认感谢费");
                        isCanclick = true;
                    } else {
                        ArrayMap<String, String> arrayMap = new ArrayMap<>();
                        arrayMap.put("id", detailId);
                        arrayMap.put("amount", addFee);
                        arrayMap.put("pay_method", pay_method);
                        arrayMap.put("client_type", "app");
                        alert.dismiss();
                        alert.hide();
                    }


                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                alert.hide();
            }
        });
    }

    /**
     * Handles a PayCode posted on EventBus after a WeChat payment; this needs the register call in
     * doBusiness. With the default POSTING thread mode it runs on the poster's thread. Codes 0, -1
     * and -2 each show a toast, then open OrderDetailActivity with detailId and finish the
     * activity; any other code is ignored.
     */
    @Subscribe
    public void onEventBackground(PayCode regSuccess) {
        if (regSuccess != null) {
            switch (regSuccess.getPayCode()) {

                case 0:// 成功
                    ToastUtil.showCentertoast("支付成功");
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent);
                    getActivity().finish();
                    break;
                case -1:// 失败
                    ToastUtil.showCentertoast("支付失败");
                    Intent intent1 = new Intent(getActivity(), OrderDetailActivity.class);
                    intent1.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent1);
                    getActivity().finish();
                    break;
                case -2:// 取消
                    ToastUtil.showCentertoast("用户取消支付");
                    Intent intent2 = new Intent(getActivity(), OrderDetailActivity.class);
                    intent2.putExtra("FOR_HELP_DETAIL_ID", detailId);
                    startActivity(intent2);
                    getActivity().finish();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Dispatches each bound click. Every branch except cancel, address and fee-info reads the
     * detail field, so it requires the order to have loaded.
     */
    @OnClick({R.id.cancel_order_btn, R.id.detail_submit_payment_btn, R.id.add_thank_money_btn, R.id.thank_momeny_img,
            R.id.liaotian_layout, R.id.dianhua_layout, R.id.select_address_info_layout, R.id.submit_finish_btn
            , R.id.jiedanren_detail_info_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            // Moves to the comment screen with the receiver's avatar, name, sex and id plus type
            // "0", and finishes this activity.
            case R.id.submit_finish_btn:
                Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                intent.putExtra("HELP_DETAIL_TO_COMMENT_TYPE", "0");
                intent.putExtra("TO_HELP_DETAIL_ID", detail.getId());
                intent.putExtra("USER_AVATAR", detail.getReceiver_image());
                intent.putExtra("USER_NAME", detail.getReceiver_nicename());
                intent.putExtra("USER_SEX", detail.getReceiver_sex());
                intent.putExtra("USER_ID", detail.getReceive_uid());
                getActivity().startActivity(intent);
                getActivity().finish();
                break;
            case R.id.cancel_order_btn:
                showCancelOrderDialog();
                break;

            // Resubmits the order with the server's receiving way and address id. The fee comes
            // from the displayed thank-fee text and pay_method from the field, and defaultPay then
            // starts the chosen payment.
            case R.id.detail_submit_payment_btn:
                ArrayMap<String, String> arrayMap = new ArrayMap<>();
                arrayMap.put("id", detail.getId());
                arrayMap.put("receiving_way", detail.getReceiving_way());
                arrayMap.put("address_id", detail.getAddress_id());
                arrayMap.put("fee", thankMomenyContent.getEditableText().toString());
                arrayMap.put("pay_method", pay_method);
                arrayMap.put("client_type", "app");
                defaultPay(arrayMap);
                break;

            // The dialog passes its own pay_method, which shadows the field, and that value
            // decides which payment path addFee takes. Validation matches showAddFeeDialog: empty,
            // "." or a non-positive amount is rejected before any request is sent.
            case R.id.add_thank_money_btn:
                DialogHelper.showAddFeeDialog(getActivity(), "增加感谢费", "支付", new AddFeeDialog.OnClickLitenerAddFee() {
                    @Override
                    public void onClick(AddFeeDialog dialog, String addFee, String pay_method) {
                        if (TextUtils.isEmpty(addFee)) {
                            ToastUtil.showBottomtoast("请填写金额");
                        } else if (addFee.equals(".") || Float.parseFloat(addFee) <= 0) {
                            ToastUtil.showBottomtoast("请确认感谢费");
                            isCanclick = true;
                        } else {
                            ArrayMap<String, String> arrayMap = new ArrayMap<>();
                            arrayMap.put("id", detailId);
                            arrayMap.put("amount", addFee);
                            arrayMap.put("pay_method", pay_method);
                            arrayMap.put("client_type", "app");
                            addFee(arrayMap, pay_method);
                            dialog.dismiss();
                        }
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
                break;

            // Opening the receiver's profile requires a login first and then a bound phone number;
            // otherwise the user is sent to the login or bind-phone screen.
            case R.id.jiedanren_detail_info_layout:
                if (MyApplication.getInstance().mUser.isLogin()) {
                    if (TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                        startActivity(new Intent(getActivity(), BindPhoneActivity.class));
                    } else {
                        Intent intent1 = new Intent(getActivity(), OthersInfoActivity.class);
                        intent1.putExtra("USER_ID", detail.getReceive_uid());
                        startActivity(intent1);
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;

            // Requests an IM token, sets the current user's name and photo as the message sender
            // info, then opens a private chat with the receiver using receive_uid and nickname.
            case R.id.liaotian_layout:
                NetUtils.getToken(getActivity());
                UserInfo userInfo = new UserInfo(MyApplication.getInstance().mUser.getUserId(), MyApplication.getInstance().mUser.getUserName(),
                        Uri.parse(MyApplication.getInstance().mUser.getPhotoUrl()));
                RongIM.getInstance().setCurrentUserInfo(userInfo);
                RongIM.getInstance().setMessageAttachedUserInfo(true);


                if (RongIM.getInstance() != null) {
                    RongIM.getInstance().startPrivateChat(getActivity(), detail.getReceive_uid(),
                            detail.getReceiver_nicename());
                }
                break;

            // Confirms with the receiver's number first. If CALL_PHONE is not granted, the
            // fragment requests it with code 1 and dialing continues in
            // onRequestPermissionsResult; otherwise it dials at once.
            case R.id.dianhua_layout:
                DialogHelper.showCertainDialog(getActivity(), detail.getReceiver_mobile(), "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        } else {
                            onCall();
                        }
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
                break;

            // Opens the address list in pick mode. The result arrives in onActivityResult under
            // request code 1003.
            case R.id.select_address_info_layout:
                Intent intent1 = new Intent(getActivity(), MyAddressActivity.class);
                intent1.putExtra("ADDRESS_LIST_FROM_TYPE", 1);
                startActivityForResult(intent1, 1003);
                break;

            case R.id.thank_momeny_img:
                DialogHelper.showCertainBtnDialog(getActivity(), "感谢费", getActivity().getResources().getString(R.string.for_help_thank_fee_tips), "确定", new DialogInterface.OnClickListener() {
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
     * ACTION_DIAL opens the dialer with the receiver's number filled in, using a tel: URI built
     * from receiver_mobile.
     */
    public void onCall() {
        Intent phoneIntent = new Intent("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + detail.getReceiver_mobile());
        phoneIntent.setData(data);
        startActivity(phoneIntent);
    }

    /**
     * PermissionGen calls this when request code 100 is granted; it dials just like the code-1
     * path.
     */
    @PermissionSuccess(requestCode = 100)
    public void test() {
        onCall();
    }

    @PermissionFail(requestCode = 100)
    private void test2() {
        ToastUtil.showBottomtoast("未开启拨打电话权限");
    }

    /**
     * Only code 1 is handled here; other codes go to the superclass. The length check covers an
     * interrupted request, which delivers empty grantResults.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();
                } else {
                    Toast.makeText(getActivity(), "未开启拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Posts the order and, on code 0, takes the returned id into detailId; an empty id shows a
     * retry toast. WeChat builds a PayReq from the fields of the data.pay_args object and sends
     * it, and the outcome is handled later in onEventBackground. Alipay reads pay_args as a string
     * and pays on a worker thread, because PayTask.pay blocks until the user finishes. Any
     * exception inside the try is swallowed silently.
     */
    private void defaultPay(Map<String, String> map) {

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map).url("https://broker.example/BrokerApi/Task/add")
                .build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了..." + e);
                LogUtil.e("错误了 e....", e.toString());
                isCanclick = true;
            }

            @Override
            public void onResponse(final JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());

                if (response.optInt("code") == 0) {
                    try {

                        // getJSONObject throws when data is missing or not an object, jumping
                        // straight to the empty catch with no toast.
                        JSONObject obj = response.getJSONObject("data");
                        String s = response.getString("data");
                        Log.e("=sss===", s);
                        detailId = obj.optString("id");
                        if (detailId.isEmpty()) {
                            isCanclick = true;
                            ToastUtil.showBottomtoast("提交失败，请重试");
                        } else {
                            if (pay_method.equals("weixin")) {
                                JSONObject jsonObject = response.optJSONObject("data").optJSONObject("pay_args");
                                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                                api.registerApp("YOUR_WECHAT_APP_ID");
                                // Payment is sent only when the WeChat app is installed and
                                // supports the API; otherwise a toast asks the user to install it.
                                if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                    PayReq req = new PayReq();
                                    req.appId = "YOUR_WECHAT_APP_ID";
                                    req.partnerId = jsonObject.optString("partnerid");
                                    req.prepayId = jsonObject.optString("prepayid");
                                    req.nonceStr = jsonObject.optString("noncestr");
                                    req.timeStamp = jsonObject.optString("timestamp");
                                    req.packageValue = jsonObject.optString("package");
                                    req.sign = jsonObject.optString("sign");
                                    api.sendReq(req);
                                } else {
                                    ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                                }
                            } else {
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        // 构造PayTask 对象
                                        PayTask alipay = new PayTask(getActivity());
                                        String payInfo = response.optJSONObject("data").optString("pay_args");
                                        // 调用支付接口，获取支付结果
                                        String result = alipay.pay(payInfo, true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        isCanclick = true;
                                        // Posts the result to mHandler instead of touching the UI,
                                        // because this runs on the worker thread.
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中发起支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }


    /**
     * On code 0 the host activity finishes without a toast; any other code shows the server
     * message and keeps the screen open.
     */
    private void cancelOrder(Map<String, String> map) {
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map).url("https://broker.example/BrokerApi/Task/cancel")
                .build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了...");
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") != 0) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    return;
                }
                getActivity().finish();
                Log.e("===weixinexception===", response.optString("msg"));
            }
        });
    }

    /**
     * Confirms completion with the order id. On code 0 it opens the comment screen with the
     * receiver's details, as the finish button does, but leaves this activity open.
     */
    private void taskerConfirm() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", detailId);
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://broker.example/BrokerApi/Task/tasker_confirm").build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("cancel------", "url : " + e.toString());

            }

            @Override
            public void onResponse(JSONObject response) {
                // The code must be a numeric string; a missing code makes Integer.parseInt throw.
                if (Integer.parseInt(response.optString("code")) == 0) {
                    Intent intent = new Intent(getActivity(), AddCommentActivity.class);
                    intent.putExtra("HELP_DETAIL_TO_COMMENT_TYPE", "0");
                    intent.putExtra("TO_HELP_DETAIL_ID", detail.getId());
                    intent.putExtra("USER_AVATAR", detail.getReceiver_image());
                    intent.putExtra("USER_NAME", detail.getReceiver_nicename());
                    intent.putExtra("USER_SEX", detail.getReceiver_sex());
                    intent.putExtra("USER_ID", detail.getReceive_uid());
                    getActivity().startActivity(intent);
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }

        });
    }

    /**
     * Mirrors defaultPay's payment handling, but the payment path is chosen by the paymethod
     * argument rather than the field. The returned id replaces detailId with no empty check.
     * Exceptions inside the try are swallowed silently.
     */
    private void addFee(Map<String, String> map, final String paymethod) {
        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(map).url("https://broker.example/BrokerApi/Task/add_fee").build().execute(new JSONOBjectCallback(false, getActivity()) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showCentertoast("错误了...");
                LogUtil.e("xiangqing------", "url : " + e.toString());

            }

            @Override
            public void onResponse(final JSONObject response) {
                if (Integer.parseInt(response.optString("code")) == 0) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        String s = response.getString("data");
                        Log.e("=sss===", s);
                        detailId = obj.optString("id");
                        if (paymethod.equals("weixin")) {
                            JSONObject jsonObject = response.optJSONObject("data").optJSONObject("pay_args");
                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
                                PayReq req = new PayReq();
                                req.appId = "YOUR_WECHAT_APP_ID";
                                req.partnerId = jsonObject.optString("partnerid");
                                req.prepayId = jsonObject.optString("prepayid");
                                req.nonceStr = jsonObject.optString("noncestr");
                                req.timeStamp = jsonObject.optString("timestamp");
                                req.packageValue = jsonObject.optString("package");
                                req.sign = jsonObject.optString("sign");
                                api.sendReq(req);
                            } else {
                                ToastUtil.showCentertoast("请安装微信客户端后再进行支付");
                            }
                        } else {
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(getActivity());
                                    String payInfo = response.optJSONObject("data").optString("pay_args");
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(payInfo, true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            // 在子线程中发起支付
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }

        });
    }

    /**
     * The resume, pause and destroy hooks required by BaseFragment are left empty.
     */
    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }


    @Override
    public void destroy() {

    }

    /**
     * Handles the address picker result under code 1003; a null intent, as on cancel, changes
     * nothing. Name and phone come from the picked AddressInfo, but the address line still comes
     * from detail.getUser_address(), so detail must already be loaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1003:
                if (data != null) {
                    AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("ADDRESS_INFO_RESULT");
                    detailInfoLayout.setVisibility(View.VISIBLE);
                    defaultAddressTip.setVisibility(View.GONE);
                    nameAndPhoneText.setText(addressInfo.getLinkman() + "   " + addressInfo.getMobile());
                    detailAddressInfo.setText(detail.getUser_address().getDetail_address());
                    addressId = addressInfo.getId();
                }
                break;
            default:
                break;
        }
    }
}
