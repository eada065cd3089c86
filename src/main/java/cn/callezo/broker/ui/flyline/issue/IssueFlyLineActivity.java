/*
 * Collects a trip posting: origin and destination from a region picker, start and end dates from a
 * calendar popup, a description, up to three photos and a location text, then posts them to the
 * server. Photos upload one at a time as soon as they are chosen or taken. Each successful upload
 * appends to three static lists in the same order: server paths sent on submit, bitmaps shown by
 * the grid and source items shown by the zoom screen. Date choices update checkDays, which submit
 * requires, and the location text comes from MyApplication fields that getLocation fills once
 * permission is granted.
 */
package cn.callezo.broker.ui.flyline.issue;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.ImageItem;
import cn.callezo.broker.model.MainEvent;
import cn.callezo.broker.model.SelectAddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.image_selector.ImageBucketChooseActivity;
import cn.callezo.broker.support.image_selector.ImageZoomActivity;
import cn.callezo.broker.support.utils.ImageUtil;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.StringUtils;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;
import cn.callezo.broker.support.view.ExpandableGridView;
import cn.callezo.broker.support.view.calendar.CalendarView;
import cn.callezo.broker.ui.address.RegionSelectActivity;
import cn.callezo.broker.ui.forhelp.issue.ForHelpAdapter;
import cn.callezo.broker.ui.login.LoginActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Overrides BaseActivity's bindLayout, doBusiness, doConnect, pause, resume and destroy. In this
 * class, doConnect is reached only through submit, once every field check has passed.
 */
public class IssueFlyLineActivity extends BaseActivity {
    @Bind(R.id.from_country_city)
    TextView fromCountry;

    @Bind(R.id.to_country_city)
    TextView toCountry;

    @Bind(R.id.from_date)
    TextView fromDate;

    @Bind(R.id.from_week)
    TextView fromWeek;

    @Bind(R.id.date_num)
    TextView dateNum;


    @Bind(R.id.to_date)
    TextView toDate;

    @Bind(R.id.to_week)
    TextView toWeek;

    @Bind(R.id.content_text)
    TextView contentText;


    @Bind(R.id.edit_text_tips)
    TextView editTextTips;//设置显示还可输入的字数

    @Bind(R.id.image_grid)
    ExpandableGridView imageGridView;

    @Bind(R.id.location_address)
    TextView address;

    private ForHelpAdapter adapter;
    /**
     * These lists are static, so they outlive this instance, and destroy clears them so the next
     * posting starts empty. postUserInfo appends to all three inside one success branch, which
     * keeps a photo at the same index in mSourceList, mDataList and imagePathList. The grid and
     * the zoom screen rely on that shared order.
     */
    public static List<ImageItem> mSourceList = new ArrayList<>();// 用来保存选择或拍摄的原始图片
    public static List<Bitmap> mDataList = new ArrayList<>();//这个数组是用来显示图片的
    public static List<String> imagePathList = new ArrayList<>();

    /**
     * Request code for the camera capture. The gallery picker (1018) and the region picker (1004)
     * use literal codes in both their launches and in onActivityResult, so those literals must
     * stay in step.
     */
    private final static int TAKE_PICTURE = 0;
    /**
     * Used for the gallery button's direct storage request, which onRequestPermissionsResult
     * handles itself, apart from PermissionGen's codes 100, 200 and 300.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE = 1;
    private View photoView;

    /**
     * Built on the first showDialog call and reused afterwards; null means the photo popup has not
     * been created yet.
     */
    private DefaultPopWindow defaultPopWindow;

    /**
     * Sent as from_country, from_city, to_country and to_city. They stay 0 until a region result
     * arrives, and submit checks only the label text, not these values.
     */
    private int fromCityId;
    private int fromCountryId;
    private int toCityId;

    private int toCountryId;

    public AMapLocationClientOption mLocationOption = null;
    /**
     * Kept in a field so getLocation can stop and replace an earlier client and destroy can shut
     * it down.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = null;


    /**
     * Path of the file the camera is told to write into. takePhoto sets it before the camera
     * starts, and onActivityResult skips the camera result while it is still empty.
     */
    private String  path = "";

    /**
     * Records which row opened the region picker. The 1004 result is written to the origin fields
     * when this is true and to the destination fields when it is false.
     */
    private boolean isClickLeftCountry =true;

    private int leftguonei=0;
    private int leftguowai=0;

    private int rightguonei=0;
    private int rightguowai=0;

    private boolean isGuoNei=false;
    private boolean isGuoWai=false;

    private String  chinaString ="中国 ";

    /**
     * Only setDaysNum sets this, and only once both dates are filled. It stays false until then,
     * which makes submit refuse.
     */
    private boolean checkDays =false;

    private String timeString ="";

    List<ImageItem> incomingDataList;

    /**
     * One timestamp shared by both region rows. After a tap on either row, taps on both are
     * ignored for clickTime milliseconds, which is 2000.
     */
    public long lastClickTime=0;
    private int clickTime=2000;


    @Override
    public int bindLayout() {
        return R.layout.activity_issue_fly_line;
    }

    /**
     * Every click bound by the view binder arrives here and is routed by view id. The send button
     * first checks login state on MyApplication and opens LoginActivity instead of submitting when
     * the user is logged out.
     */
    @OnClick({
            R.id.my_title_left,
            R.id.my_title_right,
            R.id.from_country_city,
            R.id.to_country_city,
            R.id.from_date,
            R.id.to_date,
            R.id.location_address,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_title_left:
               exit();
                break;
            case R.id.my_title_right:
                if(MyApplication.getInstance().mUser.isLogin()){
                    submit();
                }else{
                    startActivity(new Intent(getApplicationContext(),LoginActivity.class));

                }

                break;
            case R.id.from_country_city:
                // Opens the picker only when more than two seconds have passed since the last
                // region tap. The timestamp is stored before the picker starts, so a second tap
                // inside the window does nothing. selectType 0 asks the picker for the origin.
                if (System.currentTimeMillis() - lastClickTime > clickTime){
                    lastClickTime = System.currentTimeMillis();
                    isClickLeftCountry = true;
                    moveToRegionSelect(0, 1004);
                }
                break;
            case R.id.to_country_city:
                // Same gate as the origin row. Here isClickLeftCountry goes false so the 1004
                // result lands in the destination fields, and selectType 1 is passed to the
                // picker.
                if (System.currentTimeMillis() - lastClickTime > clickTime){
                    lastClickTime = System.currentTimeMillis();
                    isClickLeftCountry =false;
                    moveToRegionSelect(1, 1004);
                }
                break;
            case R.id.from_date:
                showCanderDialog(view);
                break;
            case R.id.to_date:
                showCanderDialog(view);
                break;
            case R.id.location_address:
                // Builds the text from the MyApplication location fields that getLocation fills.
                // An empty country means either no fix has arrived yet or the last fix failed,
                // because the failure branch resets it to an empty string.
                if(MyApplication.getInstance().country.isEmpty()){
                    address.setText("设置定位");
                    ToastUtil.showBottomtoast("定位失败，请重试");
                }else{
                    address.setText(MyApplication.getInstance().country+MyApplication.getInstance().city+MyApplication.getInstance().district+MyApplication.getInstance().road);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Checks the four labels in order and shows a toast for the first one left blank. Only when
     * all four are filled and checkDays is true does it call doConnect. A date pair that
     * setDaysNum rejected keeps checkDays false, so the user must pick the dates again.
     */
    private void submit(){
        if(fromCountry.getText().toString().trim().isEmpty()){
            ToastUtil.showBottomtoast("请填写出发地");
        }else if(toCountry.getText().toString().trim().isEmpty()){
            ToastUtil.showBottomtoast("请填写目的地");

        }else if(fromDate.getText().toString().trim().isEmpty()){
            ToastUtil.showBottomtoast("请填写出发日期");

        }else if(toDate.getText().toString().trim().isEmpty()){
            ToastUtil.showBottomtoast("请填写返回日期");

        }else if(!checkDays){
            ToastUtil.showBottomtoast("请填写正确的日期");

        }else{
            doConnect();
        }

    }

    /**
     * Calls getDateDays twice with the end date as the later argument: once against today and once
     * against the start date. Either difference below zero clears checkDays. The label shows an
     * inclusive day count: equal dates give 0, shown as 1 day, and an end two days after the start
     * gives 2, shown as 3.
     */
    private void setDaysNum(){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String  now = sDateFormat.format(new Date()); //取当前日期
        String  rightString=toDate.getText().toString().trim();
        String  leftString=fromDate.getText().toString().trim();

        int  rightDaysNum =getDateDays(rightString,now);
        int  daysNum =getDateDays(rightString,leftString);
        if(rightDaysNum <0){
            checkDays = false;
            ToastUtil.showBottomtoast("请确认日期");
        }else if(daysNum <0){
            ToastUtil.showBottomtoast("请确认日期");
            checkDays = false;
        }else{
            checkDays = true;
        }

        if(daysNum ==0){
            dateNum.setText("1天");
        }else{
            dateNum.setText((daysNum+1)+"天");
        }

    }

    /**
     * Starts RegionSelectActivity with the side in SELECT_ADDRESS_TYPE. The reply comes back
     * through onActivityResult under requestCode, which is 1004 from both callers.
     */
    private void moveToRegionSelect(int selectType, int requestCode) {
        Intent intent = new Intent(getApplicationContext(), RegionSelectActivity.class);
        intent.putExtra("SELECT_ADDRESS_TYPE", selectType);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Turns the title bar into cancel and send buttons and hooks up the description counter. It
     * then attaches the photo grid and its adapter over the static mDataList, asks for location
     * permissions under code 200, and fills the address label from whatever location is already
     * stored.
     */
    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("发布飞行圈");
        my_back.setVisibility(View.GONE);
        my_title_left.setVisibility(View.VISIBLE);
        my_title_right.setVisibility(View.VISIBLE);
        my_title_left.setText("取消");
        my_title_right.setText("发送");

        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Counts remaining characters against 100 from the full current text, so 30 typed
                // characters show 70.
                int len = 100 - s.length();
                editTextTips.setText("还可输入" +len + "字");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A transparent selector removes the default press highlight from the grid tiles.
        imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The adapter is given mDataList. postUserInfo appends to that same list and then calls
        // notifyDataSetChanged to show the new tile.
        adapter = new ForHelpAdapter(getApplicationContext(),mDataList);
        imageGridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tiles at indices below getDataSize are uploaded photos, and the index equal to
                // the count is the extra tile after them. A tapped photo opens ImageZoomActivity
                // with all of mSourceList and the tapped position, which relies on the grid order
                // matching mSourceList.
                if (position == getDataSize()) {//点击"+"添加图片按钮
                    showDialog(view);
                } else {//点击查看已添加的图片
                    Intent intent = new Intent(getApplicationContext(), ImageZoomActivity.class);
                    intent.putExtra("IMAGE_LIST", (Serializable) mSourceList);
                    intent.putExtra("EXTRA_IMAGE_LIST_TYPE", 0);
                    intent.putExtra("CURRENT_IMG_POSITION", position);
                    startActivity(intent);
                }
            }
        });


        // PermissionGen reports through the methods annotated with code 200: successLocation
        // starts location updates and failLocation shows a toast. The address text below is read
        // immediately, so it reflects a fix stored earlier, not one this request triggers.
        PermissionGen.with(IssueFlyLineActivity.this).addRequestCode(200)
                .permissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.CHANGE_WIFI_STATE).request();
        if( TextUtils.isEmpty(MyApplication.getInstance().country)){
            address.setText("未获取") ;


        }else{
            address.setText(MyApplication.getInstance().country+MyApplication.getInstance().city+MyApplication.getInstance().district+MyApplication.getInstance().road);
        }

        // address is already bound at this point, so this replaces the listener the view binder
        // set. Taps on the row therefore run this code rather than the location_address case in
        // onClick. Each tap re-requests permission and refreshes the label from the stored
        // location.
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionGen.with(IssueFlyLineActivity.this).addRequestCode(200)
                        .permissions(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_NETWORK_STATE,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.CHANGE_WIFI_STATE).request();
                if( TextUtils.isEmpty(MyApplication.getInstance().country)){
                    address.setText("未获取") ;
                    ToastUtil.showBottomtoast("定位失败，请重试");

                }else{
                    address.setText(MyApplication.getInstance().country+MyApplication.getInstance().city+MyApplication.getInstance().district+MyApplication.getInstance().road);
                }
            }
        });

    }

    /**
     * Runs once the code-200 request is granted and starts, or restarts, the location client.
     */
    @PermissionSuccess(requestCode = 200 )
    public void successLocation(){
        getLocation();
    }

    @PermissionFail(requestCode = 200 )
    public void failLocation(){
        ToastUtil.showBottomtoast("未开启定位权限");
    }
    /**
     * Treats a null list as empty. The result is also the grid index of the tile that adds a
     * photo.
     */
    private int getDataSize() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Returns end minus begin in whole days. Each argument is cut at its first space, so a value
     * with a time part still parses and only its yyyy-MM-dd part counts. The millisecond
     * difference is reduced to seconds and then divided down with integer division: an end three
     * days after the begin gives 3. If either part fails to parse, the exception is printed and 0
     * is returned, which callers read as the same day.
     */
    public  static int getDateDays(String endDate,String beginDate){
        String sDate = endDate;
        String sDate1 = beginDate;
        String st1[] = sDate1.split(" ");
        String st2[] = sDate.split(" ");
        String d1 = st1[0];
        String d2 = st2[0];

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date1 = null, date2 = null;
        int days = 0;
        try {
            date1 = sdf.parse(d1);
            date2 = sdf.parse(d2);
            long time1 = date1.getTime() / 1000; // 得到秒为单位
            long time2 = date2.getTime() / 1000;
            days = (int) ((time2 - time1) / 60 / 60 / 24);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return  days;

    }

    /**
     * Replaced by a new popup on every showCanderDialog call, unlike the photo popup, which is
     * built once.
     */
    private DefaultPopWindow canderPopWindow;

    /**
     * Builds a fresh calendar popup on each call, marks today, and shows it at the bottom of the
     * window anchored to the clicked view. clickView decides which label a chosen day goes into. A
     * day before today gives a negative difference and is ignored, leaving the popup open. Today
     * or later sets the label and its weekday, recomputes the day count when the other date is
     * already filled, and closes the popup.
     */
    public void showCanderDialog(final View clickView){
        canderView = View.inflate(getApplicationContext(), R.layout.dialog_cander_layout, null);
        CalendarView calendarView = (CalendarView) canderView.findViewById(R.id.calendar);
        canderPopWindow = new DefaultPopWindow(this, canderView);

        // Today and the tapped day are both formatted and then reparsed with this pattern, so
        // their times of day drop out and only calendar days are compared.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        Date curDate =new Date(System.currentTimeMillis());
        final String  str = format.format(curDate);
        List<Date> markDates = new ArrayList<Date>();//标记日期
        markDates.add(new Date());//添加自定义标记为今天的日期
        calendarView.setMarkDates(markDates);
        calendarView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {

            @Override
            public void onCalendarItemClick(CalendarView view, Date date){
                String clickDate = format.format(date);
                try {   //今天或今天往后的日期符合条件
                    Date d1 = format.parse(str);
                    Date d2 = format.parse(clickDate);
                    // Both values are midnight of their day, so tomorrow against today gives
                    // 86400000 ms, which becomes 1, and today against itself gives 0, which is
                    // still accepted.
                    long diff = (d2.getTime() - d1.getTime()) / (1000 * 24 * 60 * 60);//这是时间差是以天为单位
                    if(diff >= 0 ){
                        timeString =clickDate;
                        switch (clickView.getId()){
                            case R.id.from_date:
                                fromDate.setText(timeString);
                                fromWeek.setText(TimeUtils.getWeek(timeString));
                                if(!toDate.getText().toString().trim().isEmpty()){
                                    setDaysNum();
                                }
                                canderPopWindow.dismiss();
                                break;
                            case R.id.to_date:
                                toDate.setText(timeString);
                                toWeek.setText(TimeUtils.getWeek(timeString));
                                if(!fromDate.getText().toString().trim().isEmpty()){
                                    setDaysNum();
                                }
                                canderPopWindow.dismiss();
                                break;
                            default:
                                break;
                        }

                    }
                } catch (Exception  e) {
                    Log.e("===e==",e.toString());
                }


            }
        });

        canderPopWindow.showAtLocation(clickView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation =AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
        canderPopWindow.getContengView().startAnimation(animation);

    }
    public View canderView;
    /**
     * The photo-source popup is built once and reused; later calls only show it again with the
     * slide-in animation. The camera button requests camera and storage permissions through
     * PermissionGen under code 100. The gallery button checks read and write storage directly,
     * then either opens the picker with the free slot count under 1018 or asks for permission
     * under request code 1.
     */
    public void showDialog(View view) {
        if (defaultPopWindow == null) {
            photoView = View.inflate(getApplicationContext(), R.layout.item_popupwindows,null);
            TextView btnCamera = (TextView)photoView.findViewById(R.id.item_popupwindows_camera);
            TextView btnPhoto = (TextView)photoView.findViewById(R.id.item_popupwindows_Photo);
            TextView btnCancel = (TextView) photoView.findViewById(R.id.item_popupwindows_cancel);
            defaultPopWindow = new DefaultPopWindow(this,photoView);

            btnCamera.setOnClickListener(new View.OnClickListener() {//拍照
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                    PermissionGen.with(IssueFlyLineActivity.this).addRequestCode(100)
                            .permissions(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
                }
            });

            btnPhoto.setOnClickListener(new View.OnClickListener() {//从相册中选择
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                    if (ContextCompat.checkSelfPermission(IssueFlyLineActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(IssueFlyLineActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getApplicationContext(), ImageBucketChooseActivity.class);
                        intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                        startActivityForResult(intent, 1018);
                    } else {
                        ActivityCompat.requestPermissions(IssueFlyLineActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE);
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                }
            });
        }

        defaultPopWindow.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation =AnimationUtils.loadAnimation(this,R.anim.push_bottom_in);
        defaultPopWindow.getContengView().startAnimation(animation);

    }

    /**
     * Runs once the code-100 request is granted, so the camera starts only with camera and storage
     * permissions in place.
     */
    @PermissionSuccess(requestCode = 100 )
    public void successCamera(){
        takePhoto();
    }

    @PermissionFail(requestCode = 100 )
    public void failCamera(){
        ToastUtil.showBottomtoast("未开启照片相关权限");
    }

    /**
     * Opens the gallery picker with the free slot count under 1018, the same launch the gallery
     * button and onRequestPermissionsResult use.
     */
    @PermissionSuccess(requestCode = 300 )
    public void successPhoto(){
        Intent intent = new Intent(getApplicationContext(), ImageBucketChooseActivity.class);
        intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
        startActivityForResult(intent, 1018);
    }

    @PermissionFail(requestCode = 300 )
    public void failPhoto(){
        ToastUtil.showBottomtoast("未开启照片相关权限");
    }


    /**
     * Forwards every result to PermissionGen first, so its annotated success and fail methods run
     * for their codes. It then handles request code 1 from the gallery button itself, checking
     * only the first entry, which is read storage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(IssueFlyLineActivity.this,requestCode,permissions,grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_AND_WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(getApplicationContext(), ImageBucketChooseActivity.class);
                    intent.putExtra("CAN_ADD_IMAGE_SIZE", getAvailableSize());
                    startActivityForResult(intent, 1018);
                } else {
                    Toast.makeText(IssueFlyLineActivity.this, "未选择照片权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //可选择图片大小
    private int getAvailableSize() {
        // Three photos are the limit: with two already uploaded the picker may add 1. The clamp
        // keeps the result at 0 rather than negative if the list ever holds more.
        int  availSize =  3 -mDataList.size();
        if(availSize <0){
            availSize=0;
        }

        return  availSize;
    }

    /**
     * Names the file after the current time in milliseconds, inside a myimage folder on external
     * storage. It creates the folder when the file is new and deletes a same-named file otherwise.
     * The file URI is then passed to the camera as EXTRA_OUTPUT so the picture is written there.
     * path is stored before the launch because the camera result intent is not read for the file
     * location.
     */
    public void takePhoto() {
        //用于保存调用相机拍照后所生成的文件
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File vFile = new File(Environment.getExternalStorageDirectory() + "/myimage/", String.valueOf(System.currentTimeMillis()) + ".jpg");
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {           //文件存在
            if (vFile.exists()) {   //文件存在
                vFile.delete();     //删除文件


            }
        }

        path = vFile.getPath();     //文件路径
        Uri cameraUri = Uri.fromFile(vFile);    //保存图片的路径，需要转成uri
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }
    /**
     * Sends the four ids, the two date labels, the uploaded server paths joined by
     * StringUtils.listToString, the trimmed description and the address label text as form fields
     * with ParmsUtil's headers. A response code of "0" shows the message, posts MainEvent(1) on
     * EventBus and closes the screen. "-10" opens LoginActivity, any other code only shows the
     * message, and a network failure shows a toast and leaves the form as it is.
     */
    @Override
    public void doConnect() {
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("from_country",""+fromCountryId);
        arrayMap.put("from_city",""+fromCityId);
        arrayMap.put("to_country",""+toCountryId);
        arrayMap.put("to_city",""+toCityId);
        arrayMap.put("start_date",fromDate.getText().toString());
        arrayMap.put("end_date",toDate.getText().toString().trim());
        arrayMap.put("image", StringUtils.listToString(imagePathList));
        arrayMap.put("desc",contentText.getEditableText().toString().trim());
        String str = address.getText().toString().trim();
        if(str.equals("未获取")){
            arrayMap.put("real_position","未获取");
        }else{
            arrayMap.put("real_position",str);
        }


        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(arrayMap)
                .url("https://www.broker.example/BrokerApi/Flying/add")
                .build()
                .execute(new JSONOBjectCallback(false,getApplicationContext()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                        LogUtil.e("e", ""+"url : " + e.toString());
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if(response.optString("code").equals("0")){
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            EventBus.getDefault().post(new MainEvent(1));
                            finish();
                         }else if(response.optString("code").equals("-10")) {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }


                    }
                });
    }

    /**
     * Handles three request codes: the camera and the gallery picker each start uploads, and the
     * region picker fills the origin or destination fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // -1 is Activity.RESULT_OK, so a cancelled capture or an already full set of three
                // skips the upload. The grid stays disabled until postUserInfo's callback
                // re-enables it, which blocks new picks during the upload.
                if (mDataList.size() < 3 && resultCode == -1  && !TextUtils.isEmpty(path)) {
                    imageGridView.setEnabled(false);

                    ImageItem takePhoto = new ImageItem();
                    takePhoto.sourcePath = path;
                    File file = ImageUtil.saveBitmapFile(path);
                    postUserInfo(path,file,takePhoto,0);

                }
                break;
            case 1018:
                // Each returned item is uploaded separately with type 1, so no rotation is applied
                // to those bitmaps. The picker was told beforehand how many slots remain.
                if (data != null) {
                    incomingDataList = (List<ImageItem>) data.getSerializableExtra("IMAGE_LIST");

                    if (incomingDataList != null) {
                        imageGridView.setEnabled(false);

                        for (int i = 0; i < incomingDataList.size(); i++) {
                            File file = ImageUtil.saveBitmapFile(incomingDataList.get(i).sourcePath);

                            postUserInfo(incomingDataList.get(i).sourcePath,file,incomingDataList.get(i),1);

                        }
                    }
                }
                break;
            // The picker returns one of two shapes. With only SELECT_ADDRESS_COUNTRY_INFO, a
            // single entry supplies both ids: its pid becomes the country id and its own id the
            // city id. When SELECT_ADDRESS_IS_GUOWAI is false, chinaString is put before the name;
            // when it is true, the name stands alone.
            case 1004://国内,国外选择返回数据

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_INFO")) {

                             SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_INFO");
                            isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                            isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");

                            if(isClickLeftCountry){
                                if(isGuoWai){
                                    leftguowai = 0;
                                    leftguonei = 1;
                                    // getPid must hold a decimal integer string, or
                                    // Integer.parseInt throws NumberFormatException.
                                    fromCountryId = Integer.parseInt(countryInfo.getPid());
                                    fromCityId = countryInfo.getId();
                                    fromCountry.setText(countryInfo.getCn());
                                }else{
                                    leftguonei = 0;
                                    leftguowai =1;
                                    fromCountryId = Integer.parseInt(countryInfo.getPid());
                                    fromCityId = countryInfo.getId();
                                    fromCountry.setText(chinaString+countryInfo.getCn());
                                }

                            }else{

                                if(isGuoWai){
                                    rightguowai = 0;
                                    rightguonei = 1;
                                    toCountryId = Integer.parseInt(countryInfo.getPid());
                                    toCityId = countryInfo.getId();
                                    toCountry.setText(countryInfo.getCn());
                                }else{
                                    rightguonei = 0;
                                    rightguowai =1;
                                    toCountryId = Integer.parseInt(countryInfo.getPid());
                                    toCityId = countryInfo.getId();
                                    toCountry.setText(chinaString+countryInfo.getCn());
                                }

                            }
                        }

                        // In the second shape, the country comes from
                        // SELECT_ADDRESS_COUNTRY_AND_CITY_INFO and the city from
                        // SELECT_ADDRESS_CITY_INFO. When no city is sent, a new Info with id -1
                        // and an empty name is used instead. A country-only choice then posts city
                        // -1 and shows the country name followed by a space.
                        if (bundle.containsKey("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO")) {
                            SelectAddressInfo ss = new SelectAddressInfo();
                            SelectAddressInfo.Info cityInfo =ss.new Info();
                            SelectAddressInfo.Info countryInfo = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_COUNTRY_AND_CITY_INFO");
                            if (bundle.containsKey("SELECT_ADDRESS_CITY_INFO")) {
                                 cityInfo  = (SelectAddressInfo.Info) data.getSerializableExtra("SELECT_ADDRESS_CITY_INFO");

                            }else{
                                cityInfo.setId(-1);
                                cityInfo.setCn("");

                            }
                            isGuoNei = bundle.getBoolean("SELECT_ADDRESS_IS_GUONEI");
                            isGuoWai = bundle.getBoolean("SELECT_ADDRESS_IS_GUOWAI");
                            // When SELECT_ADDRESS_IS_GUOWAI is true, the ids come directly from
                            // the country and city entries and both names are shown. Otherwise the
                            // city's pid is parsed as the country id, and the label is chinaString
                            // plus the city name.
                            if (isClickLeftCountry){
                                if(isGuoWai){
                                    //针对国际地址
                                    leftguowai = 0;
                                    leftguonei = 1;
                                    fromCountryId = countryInfo.getId();
                                    fromCityId = cityInfo.getId();
                                    fromCountry.setText(countryInfo.getCn()+" "+cityInfo.getCn());
                                }else{
                                    //国内地址 没有国家显示中国  显示城市就是城市ID
                                    leftguonei = 0;
                                    leftguowai =1;
                                    fromCountryId = Integer.parseInt(cityInfo.getPid());
                                    fromCityId = cityInfo.getId();
                                    fromCountry.setText(chinaString+cityInfo.getCn());
                                }

                            }else{
                                if(isGuoWai){
                                    rightguowai = 0;
                                    rightguonei = 1;
                                    toCountryId = countryInfo.getId();
                                    toCityId = cityInfo.getId();
                                    toCountry.setText(countryInfo.getCn()+" "+cityInfo.getCn());
                                }else{
                                    rightguonei = 0;
                                    rightguowai =1;
                                    toCountryId = Integer.parseInt(cityInfo.getPid());
                                    toCityId = cityInfo.getId();
                                    toCountry.setText(chinaString+cityInfo.getCn());
                                }

                            }
                        }
                    }
                }


                break;

            default:
                break;
        }

    }

    /**
     * Uploads one file as the multipart field task_image, tagged with the application context.
     * Both the error and the response paths re-enable the grid. A response code of "-10" opens
     * LoginActivity, and any other code besides "0" shows the server message.
     */
    private void postUserInfo(final String  path,File file,final ImageItem  imageItem,final int  type){
        OkHttpUtils.post()
                .tag(getApplicationContext())
                .headers(ParmsUtil.getHeadMap())
                .addFile("task_image", file.getName(), file)
                .url("https://www.broker.example/BrokerApi/Task/upload_task_image")

                .build()
                .execute(new JSONOBjectCallback(false,getApplicationContext()) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast(getApplicationContext().getResources().getString(R.string.error_photo));
                        e.printStackTrace();
                        imageGridView.setEnabled(true);

                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        imageGridView.setEnabled(true);

                        if(response.optString("code").equals("0")){
                            try{
                                // On code "0", the server path from data.task_image goes into
                                // imagePathList first, then the bitmap into mDataList and the item
                                // into mSourceList, and finally the grid redraws. If the data
                                // object is missing, the catch drops the photo without a message.
                                String imagePath = response.getJSONObject("data").optString("task_image");
                                imagePathList.add(imagePath);
                                // type 0 marks a camera shot: the bitmap is rotated by the angle
                                // ImageUtil.readPictureDegree reads from the file, so it displays
                                // upright. Gallery images, type 1, are used as loaded.
                                if (type == 0){
                                    mDataList.add(ImageUtil.rotateBitmapByDegree(ImageUtil.getimage(path),ImageUtil.readPictureDegree(path)));
                                }else{
                                    mDataList.add(ImageUtil.getimage(path));
                                }

                                mSourceList.add(imageItem);
                                adapter.notifyDataSetChanged();
                            }catch (Exception e){

                            }

                        }else if(response.optString("code").equals("-10")) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                        }else{
                            ToastUtil.showBottomtoast(response.optString("msg"));

                        }
                    }
                });
    }

    /**
     * Builds a listener that copies each successful fix into MyApplication's fields. On a non-zero
     * error code it resets them to empty strings and coordinates of 1, and the empty-country
     * checks elsewhere detect that reset. The options request high accuracy with address lookup,
     * continuous updates every 60000 ms, an active Wi-Fi scan and no mock locations.
     */
    public  void  getLocation(){
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        amapLocation.getLocationType();//获取当前定位结果来源
                        amapLocation.getLatitude();//获取纬度
                        amapLocation.getLongitude();//获取经度
                        amapLocation.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        java.sql.Date date = new java.sql.Date(amapLocation.getTime());
                        df.format(date);//定位时间
                        amapLocation.getAddress();//地址
                        amapLocation.getCountry();//国家信息
                        amapLocation.getProvince();//省信息
                        amapLocation.getCity();//城市信息
                        amapLocation.getDistrict();//城区信息
                        amapLocation.getStreet();//街道信息
                        amapLocation.getStreetNum();//街道门牌号信息
                        amapLocation.getCityCode();//城市编码
                        amapLocation.getAdCode();//地区编码
                        amapLocation.getAoiName();//获取当前定位点的AOI信息

                        MyApplication.getInstance().country= amapLocation.getCountry();
                        MyApplication.getInstance().province= amapLocation.getProvince();
                        MyApplication.getInstance().city= amapLocation.getCity();
                        MyApplication.getInstance().district= amapLocation.getDistrict();
                        MyApplication.getInstance().road= amapLocation.getRoad();
                        MyApplication.getInstance().latitude = amapLocation.getLatitude();
                        MyApplication.getInstance().longitude= amapLocation.getLongitude();
                    } else {
                        //定位失败时清空已保存的位置信息
                        MyApplication.getInstance().country= "";
                        MyApplication.getInstance().province= "";
                        MyApplication.getInstance().city= "";
                        MyApplication.getInstance().district= "";
                        MyApplication.getInstance().road= "";
                        MyApplication.getInstance().latitude = 1;
                        MyApplication.getInstance().longitude= 1;
                    }
                }
            }
        };
        // A client left from an earlier permission grant is stopped and destroyed before the new
        // one replaces it, so repeated grants do not leave several clients running.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);

        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
//设置返回地址信息
        mLocationOption.setNeedAddress(true);
//设置持续定位
        mLocationOption.setOnceLocation(false);
        if(mLocationOption.isOnceLocationLatest()){
            mLocationOption.setOnceLocationLatest(true);
        }
        //设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
//设置不允许模拟位置
        mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000*60);
        /**
         * 设置定位参数
         */
        mLocationClient.setLocationOption(mLocationOption);
// 启动定位
        mLocationClient.startLocation();
    }

    /**
     * Asks for confirmation before leaving. The confirm button finishes the activity, and the
     * cancel button only closes the dialog and keeps the form.
     */
    private void  exit(){
        DialogHelper.showCertainDialog(IssueFlyLineActivity.this, getResources().getString(R.string.cancel_issue), "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                IssueFlyLineActivity.this.finish();
                dialog.dismiss();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }

    /**
     * The first back press, with repeat count 0, opens the exit dialog and consumes the event, so
     * back never closes the screen directly. Held-key repeats and all other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void pause() {

    }

    /**
     * Redraws the grid from the current contents of mDataList each time this hook runs.
     */
    @Override
    public void resume() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Empties the three static image lists, which would otherwise carry photos into the next
     * posting screen. It also shuts down the location client so updates stop writing
     * MyApplication's fields after the screen is gone.
     */
    @Override
    public void destroy() {
        mDataList.clear();
        mSourceList.clear();
        imagePathList.clear();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

    }
}
