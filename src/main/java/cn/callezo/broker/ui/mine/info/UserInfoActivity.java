/*
 * Shows and edits the signed-in user's profile: it loads the profile from the server, fills the
 * form, and posts the edited values back when save is tapped. doBusiness builds the image options,
 * fills the year, month and day label lists, creates the birthday wheel popup and only then calls
 * doConnect, whose callback runs setData. Tapping a row in onClick opens the sex popup, the
 * birthday wheels, the photo picker (after a camera and storage permission request) or another
 * screen; photo and phone results return through onActivityResult. A new avatar is uploaded on its
 * own and the returned server path is kept in imagePath until save sends it with the other fields.
 */
package cn.callezo.broker.ui.mine.info;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.UpdateEvent;
import cn.callezo.broker.model.UserInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.ImageUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;
import cn.callezo.broker.support.view.ImageSelector;
import cn.callezo.broker.support.view.RoundImageView;
import cn.callezo.broker.support.view.wheel.adapter.ArrayWheelAdapterString;
import cn.callezo.broker.support.view.wheel.widget.OnWheelChangedListener;
import cn.callezo.broker.support.view.wheel.widget.WheelView;
import cn.callezo.broker.ui.address.list.MyAddressActivity;
import cn.callezo.broker.ui.login.UpdatePwdActivity;
import cn.callezo.broker.ui.mine.info.shiming.ShiMingActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the click listener for both its bound rows and the rows of the sex popup, and as the
 * change listener for all three birthday wheels.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    @Bind(R.id.user_avatar_layout)
    LinearLayout userAvatarLayout;
    @Bind(R.id.user_avatar)
    RoundImageView userAvatar;
    @Bind(R.id.user_nick_layout)
    LinearLayout userNickLayout;
    @Bind(R.id.user_nick)
    EditText userNick;
    @Bind(R.id.user_sex_layout)
    LinearLayout userSexLayout;
    @Bind(R.id.user_sex)
    TextView userSex;
    @Bind(R.id.user_year_layout)
    LinearLayout userYearLayout;
    @Bind(R.id.user_year)
    TextView userYear;
    @Bind(R.id.user_phone_layout)
    LinearLayout userPhoneLayout;
    @Bind(R.id.user_phone)
    TextView userPhone;
    @Bind(R.id.user_city_layout)
    LinearLayout userCityLayout;
    @Bind(R.id.user_city)
    EditText userCity;
    @Bind(R.id.user_work_layout)
    LinearLayout userWorkLayout;
    @Bind(R.id.user_work)
    EditText userWork;
    @Bind(R.id.user_address_layout)
    LinearLayout userAddressLayout;
    @Bind(R.id.user_shiming_layout)
    LinearLayout userShiMingLayout;
    @Bind(R.id.user_shiming)
    TextView userShiMing;
    @Bind(R.id.user_update_password_layout)
    LinearLayout userUpdatePassLayout;
    /**
     * Sex popup, created on the first tap of the sex row and reused afterwards.
     */
    private DefaultPopWindow defaultPopWindow;
    private View sexview;
    /**
     * Avatar path sent by save: the profile's avatar URL after loading, replaced by the server
     * path once an upload succeeds, and empty if neither happened.
     */
    private String imagePath = "";
    /**
     * Only created after the photo permissions are granted; onActivityResult skips image handling
     * while it is null.
     */
    private ImageSelector imageSelector;
    private DisplayImageOptions options;
    /**
     * Null until doConnect gets a response with code 0, so save checks it before reading the
     * loaded mobile number.
     */
    private UserInfo userInfo;
    private String sex;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void doBusiness() {
        // Every loading, empty and failed state shows the same placeholder, and RGB_565 decoding
        // uses two bytes per pixel for the avatar.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                .showImageForEmptyUri(R.drawable.image_default_bg) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_default_bg) // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnLoading(R.drawable.image_default_bg)// 设置图片在加载中显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .build();// 构建完成
        initTitle();
        my_title.setText("基本信息");
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Counts the current year back to 1970 inclusive, so index 0 is the newest year and the
        // last index is 1970.
        int yearLen = year - 1970 + 1;
        for (int i = 0; i < yearLen; i++) {
            years.add((year - i) + "年");
        }
        // Months are 1 to 12 and days 1 to 31 with no link to the chosen month, so the day wheel
        // always offers 31 entries.
        for (int i = 0; i < 12; i++) {
            months.add((i + 1) + "月");
        }
        for (int i = 0; i < 31; i++) {
            days.add((i + 1) + "日");
        }
        // The watcher only shows a toast once the work text passes 8 characters; it does not cut
        // the text, so longer values still reach save.
        userWork.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 8) {
                    ToastUtil.showBottomtoast("职业最多可输入8个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The popup must be built after the label lists are filled, since its wheels read them
        // through their adapters and the updateMonths call.
        initPopupView();
        // The network load runs last, so setData writes into views and lists that are already set
        // up.
        doConnect();
    }


    private PopupWindow menuPopup;
    int yearCurrent;
    int monthCurrent;
    /**
     * These three lists are the wheel data; their labels are both shown and concatenated by the
     * confirm button.
     */
    List<String> years = new ArrayList<String>();
    private String mCurrentYearName;
    List<String> months = new ArrayList<String>();
    private String mCurrentMonthName;
    List<String> days = new ArrayList<String>();
    // 当前选中的日
    private String mCurrentDayName = "";

    /**
     * Builds the birthday popup once: three wheels, a confirm button that writes the chosen date
     * into userYear, a cancel button, and tap-outside dismissal.
     */
    private void initPopupView() {
        View menuView = View.inflate(getApplicationContext(), R.layout.v_user_info_birthday_popup, null);
        LinearLayout root = (LinearLayout) menuView.findViewById(R.id.popup_root);
        mYear = (WheelView) menuView.findViewById(R.id.id_year);
        mMonth = (WheelView) menuView.findViewById(R.id.id_month);
        mDay = (WheelView) menuView.findViewById(R.id.id_day);
        // Not focusable, so the back key still reaches onKeyDown, which dismisses the popup
        // itself.
        menuPopup = new PopupWindow(menuView, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, false);
        // 确认按钮
        menuView.findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The labels are joined by swapping their suffixes for dashes, with no zero
                // padding: year label Y年, month 3月 and day 5日 give "Y-3-5".
                userYear.setText(mCurrentYearName.replace("年", "-") + mCurrentMonthName.replace("月", "-") + mCurrentDayName.replace("日", ""));
                menuPopup.dismiss();
            }
        });
        // 取消按钮
        menuView.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps the current birthday text and only sets the unset label as the hint.
                // Save reads this text view, so the kept text is what gets submitted.
                userYear.setHint("未设置");
                menuPopup.dismiss();
            }
        });
        // These override the full-screen size given to the constructor, so the popup spans the
        // width and is as tall as its content.
        menuPopup.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        menuPopup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        menuPopup.setAnimationStyle(R.style.AnimBottom);
        // Read once while the popup is built, before it has been shown.
        final int height = root.getTop();
        // Releasing a touch above that stored top edge dismisses the popup; the listener returns
        // true, so every touch on the outer view is consumed.
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        menuPopup.dismiss();
                    }
                }
                return true;
            }
        });

        // Only the year wheel gets its adapter here; the month and day wheels get theirs in
        // updateMonths and updateDays.
        mYear.setViewAdapter(new ArrayWheelAdapterString<String>(this, years));
        mYear.addChangingListener(this);
        mMonth.addChangingListener(this);
        mDay.addChangingListener(this);
        mYear.setVisibleItems(5);
        mMonth.setVisibleItems(5);
        mDay.setVisibleItems(5);
        // updateMonths has to run before the confirm button is usable, since it sets
        // mCurrentYearName and mCurrentMonthName, which the confirm handler concatenates.
        updateMonths();
        updateDays();
    }

    private WheelView mDay;
    private WheelView mYear;
    private WheelView mMonth;

    /**
     * Reads the month wheel's position into the month label, then rebuilds the day wheel and moves
     * it to its first entry.
     */
    private void updateDays() {
        monthCurrent = mMonth.getCurrentItem();
        mCurrentMonthName = months.get(monthCurrent);
        mDay.setViewAdapter(new ArrayWheelAdapterString<String>(this, days));
        // Moving the day wheel back to index 0 can fire onChanged for the day wheel, which resets
        // mCurrentDayName to days.get(0).
        mDay.setCurrentItem(0);

    }

    /**
     * Year changed: store the year label, put the day label back to the first day and the month
     * wheel back to its first entry, then reset the day wheel through updateDays.
     */
    private void updateMonths() {
        yearCurrent = mYear.getCurrentItem();
        mCurrentYearName = years.get(yearCurrent);
        mCurrentDayName = days.get(0);
        mMonth.setViewAdapter(new ArrayWheelAdapterString<String>(this, months));
        mMonth.setCurrentItem(0);
        updateDays();
    }


    /**
     * All three wheels share this listener and are told apart by reference; a year change cascades
     * down to month and day, a month change only resets the day.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mYear) {
            updateMonths();
        } else if (wheel == mMonth) {
            updateDays();
        } else if (wheel == mDay) {
            // newValue indexes the same 31-entry days list the day wheel shows, so it maps
            // straight to the label.
            mCurrentDayName = days.get(newValue);
        }
    }

    /**
     * Shows the birthday popup at the bottom of the window; the toast only appears if
     * initPopupView has not yet created it.
     */
    private void showPopupView(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        if (menuPopup != null) {
            menuPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        } else {
            ToastUtil.showCentertoast("正在加载数据...");
        }
    }

    /**
     * Loads the profile with the shared request headers; the request is tagged with this activity.
     */
    @Override
    public void doConnect() {
        OkHttpUtils.get().tag(this).headers(ParmsUtil.getHeadMap()).url("https://www.broker.example/BrokerApi/My/user_base_info")
                .build().execute(new JSONOBjectCallback(this) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showBottomtoast("网络不给力哦");
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                // A code of 0 means success; any other code shows the server's msg text as a
                // toast.
                if (response.optInt("code") == 0) {
                    try {
                        String json = response.getString("data");
                        Gson gson = new Gson();
                        // The data field is a JSON string parsed into UserInfo; if parsing or
                        // setData throws, the catch below logs it and the application-wide ID
                        // card, passport and name values are not updated.
                        userInfo = gson.fromJson(json, new TypeToken<UserInfo>() {
                        }.getType());
                        setData(userInfo);

                        //身份证状态
                        MyApplication.getInstance().idCardStatus = userInfo.getIdcard_status();
                        //护照状态
                        MyApplication.getInstance().passPortStatus = userInfo.getPassport_status();
                        //真实姓名
                        MyApplication.getInstance().realName = userInfo.getReal_name();

                    } catch (Exception e) {
                        Log.e("==dfdsfdsfdsfdsf===", e.toString());
                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }

        });
    }

    /**
     * Copies the loaded profile into the form; each text field gets the value, or a hint when the
     * value is empty.
     */
    private void setData(UserInfo userInfo) {
        if (!userInfo.getUser_nicename().isEmpty()) {
            // For a nickname over 10 characters the length filter is set before setText, so the
            // field shows only the first 10 characters and the cursor goes to position 10; a
            // 12-character name loses its last 2.
            if (userInfo.getUser_nicename().length() > 10) {
                userNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                userNick.setEllipsize(TextUtils.TruncateAt.END);
                userNick.setText(userInfo.getUser_nicename());
                userNick.setSelection(10);
            } else {
                userNick.setText(userInfo.getUser_nicename());
                userNick.setSelection(userInfo.getUser_nicename().length());
            }
        } else {
            userNick.setHint("1-10个中英文字符");
        }
        if (!userInfo.getAvatar().isEmpty()) {
            imagePath = userInfo.getAvatar();
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), userAvatar, options);
        } else {
            userAvatar.setImageResource(R.mipmap.default_user_avatar);
        }
        if (!userInfo.getBirthday().isEmpty()) {
            userYear.setText(userInfo.getBirthday());
        } else {
            userYear.setHint("未设置");
        }

        if (!userInfo.getMobile().isEmpty()) {
            userPhone.setText(userInfo.getMobile());
        } else {
            userPhone.setHint("未设置");
        }

        if (!userInfo.getAddress().isEmpty()) {
            userCity.setText(userInfo.getAddress());
            userCity.setSelection(userInfo.getAddress().length());
        } else {
            userCity.setHint("未设置");
        }
        if (!userInfo.getCarrer().isEmpty()) {
            userWork.setText(userInfo.getCarrer());
            userWork.setSelection(userInfo.getCarrer().length());
        } else {
            userWork.setHint("未设置");
        }
        // A sex of "1" or "2" sets the label; any other value leaves the label as it is.
        if (userInfo.getSex().equals("2")) {
            userSex.setText("女");
        } else if (userInfo.getSex().equals("1")) {
            userSex.setText("男");
        }
        // Either document at status "2" wins over a "1" on the other: ID card "1" with passport
        // "2" shows the registered label, and both "0" shows the unregistered one.
        if (userInfo.getIdcard_status().equals("2") || userInfo.getPassport_status().equals("2")) {
            userShiMing.setText("已登记");
        } else if (userInfo.getIdcard_status().equals("1") || userInfo.getPassport_status().equals("1")) {
            userShiMing.setText("审核中");
        } else {
            userShiMing.setText("未登记");
        }

    }

    /**
     * Handles two results: the phone binding screen started with request code 1006, and the photo
     * picker, which only runs when imageSelector exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The bound number arrives in the phoneNum extra; a null intent leaves the phone text
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1006) {
            if (data != null) {
                String phoneNum = data.getStringExtra("phoneNum");
                userPhone.setText(phoneNum);
            }
        } else if (resultCode == RESULT_OK && imageSelector != null) {
            imageSelector.handleActivityResult(requestCode, data, new ImageSelector.OnImageSelectedListener() {
                @Override
                public void onImageSelectedListener(String selectedPath) {
                    // The selected path is not used; the cropped file that ImageUtil keeps is
                    // decoded, rotated by the degree ImageUtil reads from it, shown, and then
                    // uploaded.
                    String filePath = ImageUtil.cropedImage.toString();
                    Bitmap bitmap = ImageUtil.getimage(filePath);
                    int degree = ImageUtil.readPictureDegree(filePath);
                    bitmap = ImageUtil.rotateBitmapByDegree(bitmap, degree);
                    userAvatar.setImageBitmap(bitmap);
                    postUserInfo(ImageUtil.cropedImage.toString());
                }
            });
        }
    }

    /**
     * Posts the edited profile as form parameters; on code 0 it shows the message, posts
     * UpdateEvent(1) so subscribers can reload, and leaves the screen through goBack.
     */
    private void save(Map<String, String> map) {
        OkHttpUtils.post().tag(getApplicationContext()).headers(ParmsUtil.getHeadMap()).params(map)
                .url("https://www.broker.example/BrokerApi/My/save_user_base_info").build().execute(new JSONOBjectCallback(false, this) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showBottomtoast("网络不给力哦");
                e.printStackTrace();
                LogUtil.e("eeeeeeeeeeresponse", "url : " + e.toString());
            }

            @Override
            public void onResponse(JSONObject response) {
                LogUtil.e("response", "url : " + response.toString());
                if (response.optInt("code") == 0) {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                    EventBus.getDefault().post(new UpdateEvent(1));
                    goBack();
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }

            }
        });
    }

    /**
     * Uploads the cropped image as the multipart field image; the save request does not wait for
     * it, so imagePath keeps its old value until this response arrives.
     */
    private void postUserInfo(String path) {
        final File file = ImageUtil.saveBitmapFile(path);
        OkHttpUtils.post().tag(getApplicationContext()).headers(ParmsUtil.getHeadMap()).addFile("image", file.getName(), file)
                .url("https://www.broker.example/BrokerApi/My/upload_image").build().execute(new JSONOBjectCallback(false, this) {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtil.showBottomtoast(getApplicationContext().getResources().getString(R.string.error_photo));
                e.printStackTrace();
            }

            @Override
            public void onResponse(JSONObject response) {
                if (response.optInt("code") == 0) {
                    try {
                        JSONObject obj = response.getJSONObject("data");
                        // The server path replaces imagePath only on code 0; a missing data object
                        // is silently ignored and the old path stays.
                        imagePath = obj.optString("image");
                    } catch (Exception e) {
                    }
                } else {
                    ToastUtil.showBottomtoast(response.optString("msg"));
                }
            }
        });
    }

    @Override
    @OnClick({R.id.user_avatar_layout, R.id.user_sex_layout, R.id.save_btn,
            R.id.user_year_layout, R.id.user_phone_layout, R.id.user_address_layout,
            R.id.user_shiming_layout, R.id.user_update_password_layout})
    public void onClick(View view) {
        // Bound rows and the sex popup rows share this switch, which tells them apart by view id.
        switch (view.getId()) {
            case R.id.save_btn:
                hideInputMethodManager();
                // userInfo stays null until doConnect succeeds, so the mobile check below allows for that.
                ArrayMap<String, String> arrayMap = new ArrayMap<String, String>();
                arrayMap.put("avatar", imagePath);
                arrayMap.put("user_nicename", userNick.getEditableText().toString().trim());
                String sexText = userSex.getText().toString().trim();
                // The labels are turned back into the server codes setData reads: the male label
                // gives "1", the female label "2", and an unset label "0".
                if (sexText.equals("男")) {
                    sex = "1";
                } else if (sexText.equals("女")) {
                    sex = "2";
                } else {
                    sex = "0";
                }
                arrayMap.put("sex", sex);
                // The mobile is sent only when the loaded profile had none; once a number exists
                // it is left out of the request.
                if (userInfo != null && userInfo.getMobile().isEmpty()) {
                    arrayMap.put("mobile", userPhone.getText().toString().trim());
                }
                // The birthday is sent as shown, either the loaded value or the dash-joined text
                // the wheel popup wrote, with no zero padding.
                arrayMap.put("birthday", userYear.getText().toString().trim());
                arrayMap.put("address", userCity.getEditableText().toString());
                arrayMap.put("carrer", userWork.getEditableText().toString());
                save(arrayMap);
                break;
            case R.id.user_avatar_layout:

                // Request code 100 ties the result to successCamera or failCamera; the result is
                // delivered through onRequestPermissionsResult below.
                PermissionGen.with(this).addRequestCode(100).permissions(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();

                break;
            case R.id.user_sex_layout:
                hideInputMethodManager();
                // The popup view is inflated once; its male, female and cancel rows use this
                // activity as listener, so their taps come back into this switch.
                if (defaultPopWindow == null) {
                    sexview = mInflater.inflate(R.layout.item_sex_popupwindows, null);
                    sexview.findViewById(R.id.male_layout).setOnClickListener(this);
                    sexview.findViewById(R.id.female_layout).setOnClickListener(this);
                    sexview.findViewById(R.id.tv_cancel).setOnClickListener(this);
                    defaultPopWindow = new DefaultPopWindow(this, sexview);
                }
                defaultPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
                defaultPopWindow.getContengView().startAnimation(animation1);
                break;
            case R.id.user_year_layout:
                hideInputMethodManager();
                showPopupView(userYear);
                break;
            case R.id.user_phone_layout:
                // Started for a result, so the bound number returns through onActivityResult under
                // request code 1006.
                Intent intent = new Intent(getApplicationContext(), BindPhoneActivity.class);
                startActivityForResult(intent, 1006);
                break;
            case R.id.user_address_layout:
                startActivity(new Intent(getApplicationContext(), MyAddressActivity.class));
                break;
            case R.id.user_shiming_layout:
                // Opens real-name registration only when the application-wide user already has a
                // phone number; otherwise the phone binding screen opens.
                if (!TextUtils.isEmpty(MyApplication.getInstance().mUser.getPhoneNo())) {
                    startActivity(new Intent(getApplicationContext(), ShiMingActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), BindPhoneActivity.class));
                }
                break;
            case R.id.user_update_password_layout:
                startActivity(new Intent(getApplicationContext(), UpdatePwdActivity.class));
                break;
            // These three cases come from the sex popup; picking a sex only changes the label, and
            // save turns it into a code later.
            case R.id.tv_cancel:
                defaultPopWindow.dismiss();
                break;
            case R.id.male_layout:
                defaultPopWindow.dismiss();
                userSex.setText("男");
                break;
            case R.id.female_layout:
                defaultPopWindow.dismiss();
                userSex.setText("女");
                break;
        }
    }

    /**
     * Runs when all permissions for request code 100 are granted; a new selector is made each time
     * and its dialog is anchored at the avatar row.
     */
    @PermissionSuccess(requestCode = 100)
    public void successCamera() {
        imageSelector = new ImageSelector(this);
        imageSelector.showDialog(userAvatarLayout);
    }

    @PermissionFail(requestCode = 100)
    public void failCamera() {
        ToastUtil.showBottomtoast("未开启照片相关权限");
    }

    /**
     * Hands the system's permission result to PermissionGen, which calls the method annotated with
     * the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Hides the keyboard using the window's decor view token, so it works whichever field has
     * focus.
     */
    private void hideInputMethodManager() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Back closes the birthday popup if it is showing and otherwise finishes the activity; either
     * way the key is reported as not handled, and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuPopup.isShowing()) {
                menuPopup.dismiss();
            } else {
                finish();
            }
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void pause() {

    }
}
