/*
 * Drives the real-name registration screen for either an ID card or a passport, chosen by the
 * SHIMING_TYPE argument. doBusiness sizes the photo slots and draws placeholders through initUI,
 * then doConnect fetches the saved record, and setData fills in the name, a masked number and the
 * images, locking the form when the status is above 0. Tapping a photo slot sets flags naming that
 * slot, and the popup, permission handlers and camera or picker hand a local file to
 * onActivityResult. postUserInfo uploads that file and stores the returned server path in the
 * field for that slot. The save button checks the name, the number length and both image paths,
 * then save posts them and switches the screen to its locked, under-review state.
 */
package cn.callezo.broker.ui.mine.info.shiming;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseFragment;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.model.ShiMing;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.image_selector.ImageBucketChooseActivity;
import cn.callezo.broker.support.utils.ImageUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class IdCardFragment extends BaseFragment {
    /**
     * Request code for the camera intent, matched in onActivityResult. The gallery picker uses
     * 1018 instead.
     */
    private static final int TAKE_PICTURE = 0;
    @Bind(R.id.user_name_text)
    EditText userName;
    @Bind(R.id.user_id_card_num_text)
    EditText userIdCard;
    @Bind(R.id.id_card_layout)
    LinearLayout idCardLayout;
    @Bind(R.id.user_pass_port_num_text)
    EditText userPassPort;
    @Bind(R.id.pass_port_layout)
    LinearLayout passPortLayout;
    @Bind(R.id.image_info_layout)
    LinearLayout imageInfoLayout;
    @Bind(R.id.shiming_status)
    TextView shimingStatusText;
    @Bind(R.id.cover_layout)
    RelativeLayout imageCoverLayout;
    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @Bind(R.id.certificate_front_text)
    TextView certificateFrontText;
    @Bind(R.id.hand_certificate_front_text)
    TextView handCertificateFrontText;
    @Bind(R.id.certificate_front_default_image)
    ImageView certificateFrontDefaultImg;
    @Bind(R.id.certificate_front_user_image)
    ImageView certificateFrontUserImg;
    @Bind(R.id.hand_certificate_front_default_image)
    ImageView handCertificateFrontDefaultImg;
    @Bind(R.id.hand_certificate_front_user_image)
    ImageView handCertificateFrontUserImg;
    @Bind(R.id.save_btn)
    TextView saveBtn;
    @Bind(R.id.shiming_tips)
    TextView tips;
    /**
     * The four image path fields hold server-side paths. setData seeds them from the fetched
     * record and postUserInfo overwrites them from the upload reply. An empty string means no
     * photo yet, and the checks in onClick then block saving.
     */
    private String idCardImagePath = "";
    /**
     * Changed only in save's success handler, where it is set to "1" and copied into the
     * application's user object. setData declares a local with the same name, so it never writes
     * this field.
     */
    private String idCardStatus = "";
    private String idCardHandImagePath = "";
    /**
     * Holds the real ID number. After loading, the text box shows only a masked form, so onClick
     * compares the typed text with the mask to decide whether to keep this value or replace it.
     */
    private String idCardNum;
    private String passPortImagePath = "";
    private String passPortHandImagePath = "";
    private String passPortStatus = "";
    private String passportNum;
    /**
     * These flags say which slot the next uploaded image fills. onClick sets one flag of the
     * current document type to true and its partner to false before showing the chooser.
     * postUserInfo reads only the front flag and sends every other case to the hand-held slot.
     */
    private boolean isSelectedIdCardImage = false,
            isSelectedIdCardHandImage = false,
            isSelectedPassPortImage = false,
            isSelectedPassPortHandImage = false;
    /**
     * Document kind read from SHIMING_TYPE. 0 selects the ID-card views, texts, request keys and
     * fields, and any other value selects the passport ones.
     */
    int type = 0;
    private DisplayImageOptions options;
    /**
     * Request code for the storage permission request made directly from the gallery button, and
     * handled in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 1;

    /**
     * Width-to-height ratio of each photo slot: height is width divided by this value.
     */
    private final double imageRatio = 1.23;
    /**
     * Slot size in pixels, computed in doBusiness and applied by setImageMargin. Both stay 0 until
     * doBusiness runs.
     */
    private int width;
    private int height;

    /**
     * Lifecycle hooks required by BaseFragment. This screen does nothing in them.
     */
    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_id_card;
    }


    @Override
    public void doBusiness() {
        // Needs an arguments Bundle to be present. A Bundle without the SHIMING_TYPE key reads as
        // 0, which means ID-card mode.
        type = getArguments().getInt("SHIMING_TYPE");
        // Shared ImageLoader options. The same placeholder is used while loading, for an empty URI
        // and on failure. RGB_565 uses two bytes per pixel instead of four, and results are cached
        // both in memory and on disk.
        options =
                new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.image_default_bg).showImageOnFail(R.drawable.image_default_bg)
                        .showImageOnLoading(R.drawable.image_default_bg).cacheInMemory(true).cacheOnDisk(true).build();
        // Two slots sit side by side with three margins across the screen width. Example: a 1080
        // px screen with a 30 px margin gives (1080 - 90) / 2 = 495 px wide, and 495 / 1.23
        // truncated gives 402 px high.
        width = (SystemUtil.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.shimingzhi_margin) * 3) / 2;
        height = (int) (width / imageRatio);
        // The order matters here. width and height must be set before initUI, because
        // setImageMargin copies them into every slot, and the placeholders appear before
        // doConnect's reply arrives.
        initUI();
        doConnect();
    }

    //初始化界面
    private void initUI() {
        //判断实名的种类：0是身份证，1是护照
        if (type == 0) {//身份证
            // Shows only the block for the chosen document and leaves the other block as the
            // layout defines it. Each of the four images gets the slot size, its own drawable and
            // center-crop scaling. The user images are the tap targets, and the default images
            // only ever show fixed drawables.
            idCardLayout.setVisibility(View.VISIBLE);
            certificateFrontText.setText("上传身份证正面照");
            handCertificateFrontText.setText("上传手持身份证正面照");
            tips.setText("为确保双方用户发布信息的真实性，请先实名登记");
            setImageMargin(certificateFrontUserImg);
            certificateFrontUserImg.setImageResource(R.mipmap.img_id_card_default);
            certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageMargin(certificateFrontDefaultImg);
            certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_id_card);
            certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            setImageMargin(handCertificateFrontUserImg);
            handCertificateFrontUserImg.setImageResource(R.mipmap.img_id_card_hand_default);
            handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageMargin(handCertificateFrontDefaultImg);
            handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_id_card);
            handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {//护照
            // Passport branch. It mirrors the ID-card branch but uses passport captions, tip text
            // and drawables.
            passPortLayout.setVisibility(View.VISIBLE);
            certificateFrontText.setText("上传护照正面照");
            handCertificateFrontText.setText("上传手持护照正面照");
            tips.setText("为提高您的出境行程可信度，请先实名登记护照");
            setImageMargin(certificateFrontUserImg);
            certificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_default);
            certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageMargin(certificateFrontDefaultImg);
            certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_pass_port);
            certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            setImageMargin(handCertificateFrontUserImg);
            handCertificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_hand_default);
            handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageMargin(handCertificateFrontDefaultImg);
            handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_pass_port);
            handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }


    //为fragment加载数据
    public void setData(ShiMing info, int type) {
        // Called from doConnect's reply with the parsed record, or with an empty ShiMing when the
        // server has none. The type parameter shadows the field, but both callers pass the field's
        // value. It repeats initUI's captions and then, for a non-null record, fills the name, a
        // masked number, both images and the saved number and path fields that onClick and save
        // reuse.
        if (type == 0) {//身份证
            idCardLayout.setVisibility(View.VISIBLE);
            certificateFrontText.setText("上传身份证正面照");
            handCertificateFrontText.setText("上传手持身份证正面照");
            tips.setText("为确保双方用户发布信息的真实性，请先实名登记");
            // Fake bold makes the two captions heavier by changing the paint instead of switching
            // to a bold typeface.
            certificateFrontText.getPaint().setFakeBoldText(true);
            handCertificateFrontText.getPaint().setFakeBoldText(true);


            if (info != null) {
                userName.setText(info.getReal_name());
                // Keeps only the first character and adds seventeen asterisks, giving 18
                // characters, the same length onClick requires. substring needs a non-empty
                // number, and an exception here reaches doConnect's catch and leaves the rest of
                // the form unfilled.
                String str =info.getIdcard().substring(0,1);
                userIdCard.setText(str+"*****************");
                setImageMargin(certificateFrontUserImg);
                // A non-empty URL is both displayed and kept as idCardImagePath. Saving without a
                // new upload therefore resends the stored server path.
                if (!info.getIdcard_image().isEmpty()) {
                    idCardImagePath = info.getIdcard_image();
                    ImageLoader.getInstance().displayImage(info.getIdcard_image(), certificateFrontUserImg, options);
                } else {
                    certificateFrontUserImg.setImageResource(R.mipmap.img_id_card_default);
                }
                certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(certificateFrontDefaultImg);
                certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_id_card);
                certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                setImageMargin(handCertificateFrontUserImg);
                if (!info.getHand_idcard_image().isEmpty()) {
                    idCardHandImagePath = info.getHand_idcard_image();
                    ImageLoader.getInstance().displayImage(info.getHand_idcard_image(), handCertificateFrontUserImg, options);
                } else {
                    handCertificateFrontUserImg.setImageResource(R.mipmap.img_id_card_hand_default);
                }
                handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(handCertificateFrontDefaultImg);
                handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_id_card);
                handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // idCardNum keeps the real number hidden behind the mask, and onClick checks the
                // typed text against the mask built from it.
                if (!info.getIdcard().isEmpty()) {
                    idCardNum = info.getIdcard();
                }
                // parseInt needs a numeric status string. A status of 0 or below leaves the form
                // editable, and anything above 0 locks it.
                final int idCardStatus = Integer.parseInt(info.getIdcard_status());
                if (idCardStatus <= 0) {
                    userName.setEnabled(true);
                    userIdCard.setEnabled(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    imageInfoLayout.setVisibility(View.VISIBLE);
                    // Posted so it runs after layout, when imageInfoLayout.getHeight() has been
                    // measured. The cover spans the screen width minus two cover margins and the
                    // info block's height minus four margins. Example: an 800 px block with a 20
                    // px margin gives a 720 px cover with 40 px top and bottom padding.
                    // getActivity() is called inside, so the fragment must still be attached when
                    // the post runs.
                    imageInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                            int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                            int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                            int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                            // The new RelativeLayout params start from a copy of the cover's
                            // current params with the margins just set, and then width and height
                            // are overwritten.
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                            margin.setMargins(padd, paddtop, padd, paddbottom);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                            layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                            layoutParams.width = width;
                            imageCoverLayout.setLayoutParams(layoutParams);
                            imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                            imageCoverLayout.setVisibility(View.GONE);
                            // Status 1 and status 2 each get their own label. Every other value,
                            // including 0 and negatives, gets the third label.
                            if (idCardStatus == 1) {
                                shimingStatusText.setText("审核中......");
                            } else if (idCardStatus == 2) {
                                shimingStatusText.setText("已登记");
                            } else {
                                shimingStatusText.setText("未登记");
                            }
                        }
                    });
                    // These lines run before the posted Runnable, so the cover is hidden
                    // immediately here and hidden again by the post after layout.
                    certificateFrontUserImg.setEnabled(true);
                    handCertificateFrontUserImg.setEnabled(true);
                    imageCoverLayout.setVisibility(View.GONE);

                } else {
                    // Status above 0: both inputs and both tap targets are disabled and the save
                    // row is hidden. The posted Runnable then shows the cover over the images with
                    // the status label.
                    userName.setEnabled(false);
                    userIdCard.setEnabled(false);
                    bottomLayout.setVisibility(View.GONE);
                    certificateFrontUserImg.setEnabled(false);
                    handCertificateFrontUserImg.setEnabled(false);
                    imageInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                            int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                            int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                            int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                            margin.setMargins(padd, paddtop, padd, paddbottom);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                            layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                            layoutParams.width = width;
                            imageCoverLayout.setLayoutParams(layoutParams);
                            imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                            imageCoverLayout.setVisibility(View.VISIBLE);
                            if (idCardStatus == 1) {
                                shimingStatusText.setText("审核中......");
                            } else if (idCardStatus == 2) {
                                shimingStatusText.setText("已登记");
                            } else {
                                shimingStatusText.setText("未登记");
                            }
                        }
                    });

                }

            } else {
                // Null record: only the placeholders are set, and inputs and visibility stay as
                // they were.
                setImageMargin(certificateFrontUserImg);
                certificateFrontUserImg.setImageResource(R.mipmap.img_id_card_default);
                certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(certificateFrontDefaultImg);
                certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_id_card);
                certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                setImageMargin(handCertificateFrontUserImg);
                handCertificateFrontUserImg.setImageResource(R.mipmap.img_id_card_hand_default);
                handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(handCertificateFrontDefaultImg);
                handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_id_card);
                handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }
        } else {//护照
            // Passport branch. It follows the same steps with the passport getters, fields and
            // drawables.
            passPortLayout.setVisibility(View.VISIBLE);
            certificateFrontText.setText("上传护照正面照");
            handCertificateFrontText.setText("上传手持护照正面照");
            tips.setText("为提高您的出境行程可信度，请先实名登记护照");
            certificateFrontText.getPaint().setFakeBoldText(true);
            handCertificateFrontText.getPaint().setFakeBoldText(true);


            if (info != null) {
                userName.setText(info.getReal_name());
                // Passport mask: the first character plus eight asterisks makes nine characters,
                // the exact length onClick requires for a passport number.
                String str =info.getPassport().substring(0,1);
                userPassPort.setText(str+"********");

                setImageMargin(certificateFrontUserImg);
                if (!info.getPassport_image().isEmpty()) {
                    passPortImagePath = info.getPassport_image();
                    ImageLoader.getInstance().displayImage(info.getPassport_image(), certificateFrontUserImg, options);
                } else {
                    certificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_default);
                }
                certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(certificateFrontDefaultImg);
                certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_pass_port);
                certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                setImageMargin(handCertificateFrontUserImg);
                if (!info.getHand_passport_image().isEmpty()) {
                    passPortHandImagePath = info.getHand_passport_image();
                    ImageLoader.getInstance().displayImage(info.getHand_passport_image(), handCertificateFrontUserImg, options);
                } else {
                    handCertificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_hand_default);
                }
                handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(handCertificateFrontDefaultImg);
                handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_pass_port);
                handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (!info.getPassport().isEmpty()) {
                    passportNum = info.getPassport();
                }
                // Parsed and compared with the same rules as the ID-card status, but read from the
                // passport status.
                final int passPortStatus = Integer.parseInt(info.getPassport_status());
                if (passPortStatus <= 0) {
                    userName.setEnabled(true);
                    userPassPort.setEnabled(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    imageInfoLayout.setVisibility(View.VISIBLE);
                    imageInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                            int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                            int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                            int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                            margin.setMargins(padd, paddtop, padd, paddbottom);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                            layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                            layoutParams.width = width;
                            imageCoverLayout.setLayoutParams(layoutParams);
                            imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                            imageCoverLayout.setVisibility(View.VISIBLE);
                            if (passPortStatus == 1) {
                                shimingStatusText.setText("审核中......");
                            } else if (passPortStatus == 2) {
                                shimingStatusText.setText("已登记");
                            } else {
                                shimingStatusText.setText("未登记");
                            }
                        }
                    });
                    certificateFrontUserImg.setEnabled(true);
                    handCertificateFrontUserImg.setEnabled(true);
                    imageCoverLayout.setVisibility(View.GONE);
                } else {
                    // Locked passport state, with the same disabling and cover display as the
                    // ID-card branch.
                    userName.setEnabled(false);
                    userPassPort.setEnabled(false);
                    bottomLayout.setVisibility(View.GONE);
                    certificateFrontUserImg.setEnabled(false);
                    handCertificateFrontUserImg.setEnabled(false);
                    imageInfoLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                            int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                            int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                            int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                            margin.setMargins(padd, paddtop, padd, paddbottom);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                            layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                            layoutParams.width = width;
                            imageCoverLayout.setLayoutParams(layoutParams);
                            imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                            imageCoverLayout.setVisibility(View.VISIBLE);
                            if (passPortStatus == 1) {
                                shimingStatusText.setText("审核中......");
                            } else if (passPortStatus == 2) {
                                shimingStatusText.setText("已登记");
                            } else {
                                shimingStatusText.setText("未登记");
                            }
                        }
                    });

                }
            } else {
                // Null record: passport placeholders only.
                setImageMargin(certificateFrontUserImg);
                certificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_default);
                certificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(certificateFrontDefaultImg);
                certificateFrontDefaultImg.setImageResource(R.mipmap.img_default_pass_port);
                certificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                setImageMargin(handCertificateFrontUserImg);
                handCertificateFrontUserImg.setImageResource(R.mipmap.img_pass_port_hand_default);
                handCertificateFrontUserImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                setImageMargin(handCertificateFrontDefaultImg);
                handCertificateFrontDefaultImg.setImageResource(R.mipmap.img_default_hand_pass_port);
                handCertificateFrontDefaultImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two sources feed postUserInfo. The camera (TAKE_PICTURE) writes into the file whose path
        // takePhoto stored, and the picker (1018) returns ImageItem objects in the IMAGE_LIST
        // extra. Only the camera result code is checked, and picker data is used whenever it is
        // present.
        switch (requestCode) {
            case TAKE_PICTURE:
                // A camera upload starts only when the static mDataList holds at most one entry,
                // the camera returned RESULT_OK and path is non-empty. A cancelled capture uploads
                // nothing.
                if (mDataList.size() <= 1) {
                    if (resultCode == getActivity().RESULT_OK) {
                        if (!TextUtils.isEmpty(path)) {
                            postUserInfo(path);
                        }
                    }
                }
                break;
            case 1018:
                if (data != null) {
                    List<ImageItem> incomingDataList = (List<ImageItem>) data.getSerializableExtra("IMAGE_LIST");
                    if (incomingDataList != null) {
                        // Each picked item is uploaded separately and overwrites path with its
                        // sourcePath. Every upload goes to the slot that the flags currently name.
                        for (int i = 0; i < incomingDataList.size(); i++) {
                            path = incomingDataList.get(i).sourcePath;
                            postUserInfo(path);
                        }
                    }
                }
                break;
        }
    }

    @OnClick({R.id.save_btn, R.id.certificate_front_user_image, R.id.hand_certificate_front_user_image})
    public void onClick(View v) {
        // Handles the three views wired by the binder, told apart by view ID.
        switch (v.getId()) {
            case R.id.save_btn:
                // Checks run in a fixed order: name, number, front image, then hand-held image.
                // The first failure shows a toast and breaks out, so at most one message appears
                // per tap and nothing is sent.
                String username = userName.getEditableText().toString().trim();
                if (username.isEmpty()) {
                    ToastUtil.showBottomtoast("请输入真实姓名");
                    break;
                }
                if (type == 0) {
                    String idCard = userIdCard.getEditableText().toString().trim();
                    if (idCard.isEmpty()) {
                        ToastUtil.showBottomtoast("请输入身份证号");
                        break;
                    } else if (idCard.length() != 18) {
                        ToastUtil.showBottomtoast("身份证号输入错误");
                        break;
                    } else {
                        // If the box still shows the mask built in setData, the stored real number
                        // is kept, and any other text replaces it. Example: a stored number
                        // starting with 3 shows as "3" plus 17 asterisks. Saving it unchanged
                        // matches the mask and sends the stored number, while editing any
                        // character sends the new text.
                        if (TextUtils.isEmpty(idCardNum) || !idCard.equals(idCardNum.substring(0, 1) + "*****************")) {
                            idCardNum = idCard;
                        }
                    }
                    if (idCardImagePath.isEmpty()) {
                        ToastUtil.showBottomtoast("请上传身份证正面照");
                        break;
                    }
                    if (idCardHandImagePath.isEmpty()) {
                        ToastUtil.showBottomtoast("请上传手持身份证正面照");
                        break;
                    }
                    // Parameter keys for the identify request, posted by save together with the
                    // shared headers.
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("real_name", username);
                    arrayMap.put("idcard", idCardNum);
                    arrayMap.put("idcard_image", idCardImagePath);
                    arrayMap.put("hand_idcard_image", idCardHandImagePath);
                    save(arrayMap, type);
                    break;
                } else {
                    String passPort = userPassPort.getEditableText().toString().trim();
                    if (passPort.isEmpty()) {
                        ToastUtil.showBottomtoast("请输入护照号");
                        break;
                    } else if (passPort.length() != 9) {
                        ToastUtil.showBottomtoast("护照号输入错误");
                        break;
                    } else {
                        // Same mask rule as the ID card, with eight asterisks: an unchanged masked
                        // box keeps the stored passport number.
                        if (TextUtils.isEmpty(passportNum) || !passPort.equals(passportNum.substring(0, 1) + "********")) {
                            passportNum = passPort;
                        }
                    }
                    if (passPortImagePath.isEmpty()) {
                        ToastUtil.showBottomtoast("请上传护照正面照");
                        break;
                    }
                    if (passPortHandImagePath.isEmpty()) {
                        ToastUtil.showBottomtoast("请上传手持护照正面照");
                        break;
                    }
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("real_name", userName.getEditableText().toString().trim());
                    arrayMap.put("passport", passportNum);
                    arrayMap.put("passport_image", passPortImagePath);
                    arrayMap.put("hand_passport_image", passPortHandImagePath);
                    save(arrayMap, type);
                    break;
                }

            // Tapping a slot only records which slot is being filled. The later upload reads these
            // flags, so they must be set before showDialog.
            case R.id.hand_certificate_front_user_image:
                if (type == 0) {
                    isSelectedIdCardImage = false;
                    isSelectedIdCardHandImage = true;
                    showDialog(v);
                } else {
                    isSelectedPassPortImage =  false;
                    isSelectedPassPortHandImage = true;
                    showDialog(v);
                }
                break;
            case R.id.certificate_front_user_image:
                if (type == 0) {
                    isSelectedIdCardImage = true;
                    isSelectedIdCardHandImage = false;
                    showDialog(v);
                } else {
                    isSelectedPassPortImage =  true;
                    isSelectedPassPortHandImage = false;
                    showDialog(v);
                }
                break;
        }
    }

    /**
     * Posts the identify request with the shared header map. On code 0 it locks the form the way
     * setData does for a status above 0, masks the number again from the field onClick just set,
     * and shows the review label on the cover. It also copies the name, number, image paths and
     * status "1" into MyApplication. Any other code only shows the server's msg.
     */
    private void save(Map<String, String> map, final int type) {
        OkHttpUtils.post().tag(getActivity())
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://api.broker.example/BrokerApi/My/identify")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure changes nothing on screen, so the form stays editable
                        // and the user can save again.
                        ToastUtil.showBottomtoast("网络不给力哦");
                        e.printStackTrace();
                        LogUtil.e("eeeeeeeeee" + "response", "url : " + e.toString());

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        // Code 0 means success here, as it does in every reply handler in this
                        // class.
                        if (response.optInt("code") == 0) {

                            ToastUtil.showBottomtoast(response.optString("msg"));
                            if (type == 0) {
                                userName.setEnabled(false);
                                userIdCard.setEnabled(false);
                                // idCardNum holds the number that was just sent, set by onClick
                                // before save.
                                String str = idCardNum.substring(0,1);
                                userIdCard.setText(str+"*****************");
                                bottomLayout.setVisibility(View.GONE);

                                certificateFrontUserImg.setEnabled(false);
                                handCertificateFrontUserImg.setEnabled(false);
                                // Same post-layout cover sizing as in setData, except the label is
                                // always the review text, which matches the status "1" stored
                                // below.
                                imageInfoLayout.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                                        int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                                        int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                                        int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                                        margin.setMargins(padd, paddtop, padd, paddbottom);
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                                        layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                                        layoutParams.width = width;
                                        imageCoverLayout.setLayoutParams(layoutParams);
                                        imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                                        imageCoverLayout.setVisibility(View.VISIBLE);
                                        shimingStatusText.setText("审核中......");
                                    }
                                });
                                // Mirrors the submitted name, number and image paths into the
                                // application singleton.
                                MyApplication.getInstance().realName = (userName.getEditableText().toString());
                                MyApplication.getInstance().idCardNum = idCardNum;
                                MyApplication.getInstance().idCardImagePath = idCardImagePath;
                                MyApplication.getInstance().idCardHandImagePath = idCardHandImagePath;
                                // Assigns the field rather than a local, so this string matches
                                // the status stored in mUser.
                                idCardStatus = "1";
                                MyApplication.getInstance().mUser.setIdcard_status(idCardStatus);
                            } else {
                                userName.setEnabled(false);
                                userPassPort.setEnabled(false);
                                String str = passportNum.substring(0,1);
                                userPassPort.setText(str+"********");
                                bottomLayout.setVisibility(View.GONE);
                                certificateFrontUserImg.setEnabled(false);
                                handCertificateFrontUserImg.setEnabled(false);
                                imageInfoLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int padd = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin);
                                        int paddtop = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_top);
                                        int paddbottom = getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin_bottom);
                                        int width = SystemUtil.getScreenWidth() - getActivity().getResources().getDimensionPixelOffset(R.dimen.shimingzhi_cover_margin) * 2;
                                        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageCoverLayout.getLayoutParams());
                                        margin.setMargins(padd, paddtop, padd, paddbottom);
                                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                                        layoutParams.height = imageInfoLayout.getHeight() - padd * 4;
                                        layoutParams.width = width;
                                        imageCoverLayout.setLayoutParams(layoutParams);
                                        imageCoverLayout.setPadding(0, padd * 2, 0, padd * 2);
                                        imageCoverLayout.setVisibility(View.VISIBLE);
                                        shimingStatusText.setText("审核中......");
                                    }
                                });

                                // Passport counterpart: copies the passport values and status "1"
                                // into the application singleton.
                                MyApplication.getInstance().realName = (userName.getEditableText().toString());
                                MyApplication.getInstance().passportNum = passportNum;
                                MyApplication.getInstance().passPortImagePath = passPortImagePath;
                                MyApplication.getInstance().passPortHandImagePath = passPortHandImagePath;
                                passPortStatus = "1";
                                MyApplication.getInstance().mUser.setPassport_status(passPortStatus);
                            }
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    @Override
    public void doConnect() {
        // Fetches the saved identity record with the shared headers. On code 0, the data field is
        // either empty or "[]" for no record, or a JSON object that Gson parses into ShiMing.
        OkHttpUtils.get().tag(getActivity())
                .headers(ParmsUtil.getHeadMap())
                .url("https://api.broker.example/BrokerApi/My/identify_info")
                .build()
                .execute(new JSONOBjectCallback(true, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.getString("data");
                                // An empty string or empty JSON array means nothing is saved yet.
                                // A new ShiMing is passed instead of null.
                                if (json.isEmpty() || json.equals("[]")) {
                                    ShiMing shiMing = new ShiMing();
                                    // Both branches make the same call, since type only changes
                                    // behaviour inside setData.
                                    if (type == 0) {
                                        setData(shiMing, type);
                                    } else {
                                        setData(shiMing, type);
                                    }
                                } else {
                                    Gson gson = new Gson();
                                    Type listType = new TypeToken<ShiMing>() {
                                    }.getType();
                                    ShiMing shimingInfo = gson.fromJson(json, listType);
                                    if (type == 0) {
                                        setData(shimingInfo, type);
                                    } else {
                                        setData(shimingInfo, type);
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

    private DefaultPopWindow defaultPopWindow;
    private View photoview;

    public void showDialog(View view) {
        // The popup and its three button listeners are built on the first call and reused
        // afterwards. Every call shows it anchored at the bottom and replays the slide-in
        // animation.
        if (defaultPopWindow == null) {
            photoview = View.inflate(getActivity(), R.layout.item_popupwindows, null);
            TextView btnCamera = (TextView) photoview.findViewById(R.id.item_popupwindows_camera);
            TextView btnPhoto = (TextView) photoview.findViewById(R.id.item_popupwindows_Photo);
            TextView btnCancel = (TextView) photoview.findViewById(R.id.item_popupwindows_cancel);
            defaultPopWindow = new DefaultPopWindow(getActivity(), photoview);

            btnCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                    // The camera goes through PermissionGen with request code 100. The annotated
                    // successCamera and failCamera get the outcome once onRequestPermissionsResult
                    // forwards it.
                    PermissionGen.with(IdCardFragment.this).addRequestCode(100).permissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                }
            });
            btnPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                    // The gallery button checks both storage permissions directly. If both are
                    // granted it opens the picker limited to one image. Otherwise it requests them
                    // with MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE, whose case in
                    // onRequestPermissionsResult opens the picker.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
                    } else {
                        Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                        intent.putExtra("CAN_ADD_IMAGE_SIZE", 1);
                        startActivityForResult(intent, 1018);
                    }
                }
            });
            // Cancel only closes the popup and leaves the slot flags set.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                }
            });
        }

        defaultPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //设置动画效果
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
        defaultPopWindow.getContengView().startAnimation(animation);
    }

    /**
     * Runs when all three permissions for request code 100 are granted. It closes the popup and
     * opens the camera.
     */
    @PermissionSuccess(requestCode = 100)
    public void successCamera() {
        defaultPopWindow.dismiss();
        takePhoto();
    }

    @PermissionFail(requestCode = 100)
    public void failCamera() {
        // Runs when any of the three permissions is refused. Only a toast appears.
        Toast.makeText(getActivity(), "未开启照片相关权限", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handler for PermissionGen request code 300. It opens the same single-image picker as the
     * gallery button.
     */
    @PermissionSuccess(requestCode = 300)
    public void successPhoto() {
        defaultPopWindow.dismiss();
        Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
        intent.putExtra("CAN_ADD_IMAGE_SIZE", 1);
        startActivityForResult(intent, 1018);
    }

    @PermissionFail(requestCode = 300)
    public void failPhoto() {
        ToastUtil.showBottomtoast("未开启照片相关权限");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding first lets PermissionGen dispatch to the methods annotated with 100 and 300.
        // The switch then handles the direct storage request.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE:// If request is cancelled, the result arrays are empty.
                // Only the first result, READ_EXTERNAL_STORAGE, is checked. An empty array from a
                // cancelled request counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
                    intent.putExtra("CAN_ADD_IMAGE_SIZE", 1);
                    startActivityForResult(intent, 1018);
                } else {
                    // A denial only shows a toast, and the user has to tap the slot again to
                    // retry.
                    Toast.makeText(getActivity(), "未选择照片权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * ImageUtil.saveBitmapFile turns the local path into the File sent as the image part. On code
     * 0, the reply's data.image becomes the server path for the chosen slot. The slot shows the
     * local image, rotated by the degree ImageUtil reads from the file, instead of the uploaded
     * copy. The slot is picked by type and the front flag, and a false front flag sends the image
     * to the hand-held slot.
     */
    private void postUserInfo(final String pathStr) {
        final String path = pathStr;
        File file = ImageUtil.saveBitmapFile(path);
        OkHttpUtils.post().tag(getActivity())
                .headers(ParmsUtil.getHeadMap())
                .addFile("image", file.getName(), file)
                .url("https://api.broker.example/BrokerApi/My/upload_image")
                .build()
                .execute(new JSONOBjectCallback(false, getActivity()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        LogUtil.e("---------", "异常 : " + e.toString());
                        ToastUtil.showBottomtoast(getActivity().getResources().getString(R.string.error_photo));
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        // getJSONObject throws when data is missing. That, or a failure while
                        // building the bitmap, falls into the empty catch before any view or path
                        // changes.
                        if (response.optInt("code") == 0) {
                            try {
                                JSONObject obj = response.getJSONObject("data");
                                Bitmap bitmap = ImageUtil.rotateBitmapByDegree(ImageUtil.getimage(path), ImageUtil.readPictureDegree(path));
                                if (type == 0) {
                                    if (isSelectedIdCardImage) {
                                        certificateFrontUserImg.setImageBitmap(bitmap);
                                        idCardImagePath = obj.optString("image");
                                    } else {
                                        handCertificateFrontUserImg.setImageBitmap(bitmap);
                                        idCardHandImagePath = obj.optString("image");
                                    }

                                } else {
                                    if (isSelectedPassPortImage) {
                                        certificateFrontUserImg.setImageBitmap(bitmap);
                                        passPortImagePath = obj.optString("image");
                                    } else {
                                        handCertificateFrontUserImg.setImageBitmap(bitmap);
                                        passPortHandImagePath = obj.optString("image");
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

    public static Fragment newInstance() {
        // Creates the fragment with no arguments. doBusiness reads SHIMING_TYPE from the
        // arguments, so a Bundle must be set before the fragment reaches doBusiness.
        IdCardFragment fragment = new IdCardFragment();
        return fragment;
    }

    /**
     * Local file handed to postUserInfo. takePhoto sets it before the camera opens,
     * onActivityResult reads it back, and each picker item overwrites it.
     */
    private String path = "";

    public void takePhoto() {
        // Each capture gets a new file under myimage on external storage, named by the current
        // time in milliseconds. For a new file the folder is created, and a leftover file with the
        // same name is deleted. The file URI is passed as EXTRA_OUTPUT, so onActivityResult reads
        // the image from path rather than from the result intent.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/"
                , String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        path = vFile.getPath();
        Uri cameraUri = Uri.fromFile(vFile);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Static list shared by every instance of the fragment. The camera case in onActivityResult
     * uploads only while it holds at most one bitmap.
     */
    public static List<Bitmap> mDataList = new ArrayList<Bitmap>();

    /**
     * Replaces the image's layout params with LinearLayout params carrying the computed slot size
     * and a right and bottom margin of shimingzhi_margin. It relies on doBusiness having set width
     * and height, and the params suit a LinearLayout parent.
     */
    private void setImageMargin(ImageView image) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
        margin.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.shimingzhi_margin), getResources().getDimensionPixelOffset(R.dimen.shimingzhi_margin));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        layoutParams.height = height;
        layoutParams.width = width;
        image.setLayoutParams(layoutParams);
    }
}
