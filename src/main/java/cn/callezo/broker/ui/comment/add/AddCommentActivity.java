/*
 * Lets the user rate another user, pick tags, and send the result as a comment; a second confirm
 * request may follow. doBusiness reads the user and order details from the intent extras and fills
 * the header. It also builds one toggle button per tag label and blocks submission until a rating
 * above zero is set. addComment removes duplicate tags, joins them, and posts the rating, tags,
 * task id and user id. After a success code, the type extra picks one of two confirm requests, and
 * those close the screen.
 */
package cn.callezo.broker.ui.comment.add;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.DeviceInfoHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.StringUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.CheckableButton;
import cn.callezo.broker.support.view.RoundImageView;

import com.liangfeizc.flowlayout.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class AddCommentActivity extends BaseActivity {

    @Bind(R.id.comment_user_avatar)
    RoundImageView avatarImg;
    @Bind(R.id.comment_user_sex_img)
    ImageView sexImg;
    @Bind(R.id.comment_user_name)
    TextView userName;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.comment_user_shiming)
    TextView userShiMing;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    @Bind(R.id.submit_comment)
    TextView submitComment;

    /**
     * Set in doBusiness: the width is a fifth of the screen and the height is that width divided
     * by 1.5. On a 1080 px wide screen this gives 216 by 144.
     */
    private int imageWidth, imageHeight;
    private boolean isShow = true;

    private DisplayImageOptions options;//ImageLoader配置
    private final double COVER_RATIO = 1.5;  //封面图的宽高比例
    /**
     * After the comment succeeds, "0" triggers taskerConfirm and "1" triggers orderConfirm. Any
     * other value, including the empty default, leaves the screen open.
     */
    private String type = "";//评价后的确认类型
    /**
     * All of these start empty, so an extra missing from the intent leaves an empty string rather
     * than null.
     */
    private String order_id = "";//订单id
    private String userNick = "";//用户昵称
    private String userAvatar = "";//用户头像
    private String userSex = "";//用户性别
    private String userId = "";//用户id


    /**
     * Each entry becomes one tag button. The label text is what goes into the selection list and
     * then into the comment content.
     */
    private String[] data = {"热心肠", "效率高", "飞行达人", "善良", "一言九鼎", "蛮拼的",
            "网红", "旅行家", "很细心", "颜值爆表", "德才兼备", "文艺范", "洪荒之力", "小鲜肉", "人超好", "有爱"};

    @Override
    public int bindLayout() {
        return R.layout.activity_add_comment;
    }

    @Override
    public void doConnect() {

    }

    @Override
    public void doBusiness() {

        // The same placeholder is shown while loading, on failure, and when the avatar URL is
        // empty. An absent USER_AVATAR therefore shows the default image.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565) // 使用RGB_565会比使用ARGB_8888消耗更少的内存
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg)
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .build();

        imageWidth = DeviceInfoHelper.getScreenWidth(getApplicationContext()) / 5;
        imageHeight = (int) (imageWidth / COVER_RATIO);

        initTitle();
        my_title.setText("评价");
        // Each key is copied only if present, so the extras can supply any subset of these values.
        Bundle b = getIntent().getExtras();
        if (b != null) {

            if (b.containsKey("HELP_DETAIL_TO_COMMENT_TYPE")) {
                type = b.getString("HELP_DETAIL_TO_COMMENT_TYPE");
                Log.e("==type==999=", type + "");
            }
            if (b.containsKey("TO_HELP_DETAIL_ID")) {
                order_id = b.getString("TO_HELP_DETAIL_ID");
            }
            if (b.containsKey("USER_AVATAR")) {
                userAvatar = b.getString("USER_AVATAR");
            }
            if (b.containsKey("USER_NAME")) {
                userNick = b.getString("USER_NAME");
            }
            if (b.containsKey("USER_SEX")) {
                userSex = b.getString("USER_SEX");
            }
            if (b.containsKey("USER_ID")) {
                userId = b.getString("USER_ID");
            }
        }


        // Applies the computed 3:2 box. FIT_XY stretches the avatar to fill it whatever the
        // image's own ratio.
        avatarImg.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
        avatarImg.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.getInstance().displayImage(userAvatar, avatarImg, options);
        userName.setText(userNick);

        // "1" shows male, "2" shows female, and any other value hides the icon.
        if (!userSex.equals("1") && !userSex.equals("2")) {
            sexImg.setVisibility(View.GONE);
        } else {
            if (userSex.equals("1")) {
                sexImg.setImageResource(R.mipmap.icon_sex_male);
            } else {
                sexImg.setImageResource(R.mipmap.icon_sex_female);
            }
        }

        // The listener only sets the bar to the value it reports. The rating is read back from the
        // bar itself when the comment is submitted.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                ratingBar.setRating(rating);
            }
        });
        addChildTo(flowLayout);

        submitComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of zero means no star was chosen. The toast blocks submission until the
                // user rates.
                if (ratingBar.getRating() == 0) {

                    ToastUtil.showBottomtoast("请为产品评分");

                } else {
                    addComment();
                }
            }
        });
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

    /**
     * Adds one button per data entry, in array order. Each is 35 dp high, wraps its text's width,
     * and has 20 dp padding left and right.
     */
    private void addChildTo(FlowLayout flowLayout) {
        for (int i = 0; i < data.length; i++) {

            final Button btn = new CheckableButton(this);

            btn.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(35)));
            btn.setTextSize(14);
            btn.setTextColor(getResources().getColorStateList(R.color.checkable_text_color));

            btn.setBackgroundResource(R.drawable.checkable_background);
            btn.setText("" + data[i]);
            btn.setPadding(dp2px(20), 0, dp2px(20), 0);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap adds the label when absent and removes it when present, so a second
                    // tap deselects the tag.
                    String label = btn.getText().toString();
                    // The label list is shared with addComment and is read only when the comment
                    // is sent.
                    if (arrayList.contains(label)) {
                        arrayList.remove(label);
                    } else {
                        arrayList.add(label);
                    }

                    //产生1-5的随机数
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
                    }

                }
            });
            flowLayout.addView(btn);
        }
    }

    /**
     * Selected tag labels in tap order; read only when the comment is sent.
     */
    private ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Keeps the first copy of each string and preserves order; for example ["a", "b", "a"] becomes
     * ["a", "b"]. Each step calls contains on the list built so far, so the cost grows with the
     * square of the size. A null list throws.
     */
    public List<String> getNewList(List<String> li) {

        List<String> list = new ArrayList<String>();

        for (int i = 0; i < li.size(); i++) {
            String str = li.get(i);
            if (!list.contains(str)) {
                list.add(str);
            }
        }

        return list;
    }


    /**
     * Multiplies by the display density and truncates toward zero. For example, 35 dp at density
     * 3.0 is 105 px, and 20 dp at density 1.5 is 30 px.
     */
    public int dp2px(int dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * Five backgrounds, in the order the tag listener's random index selects them.
     */
    int[] drawable = {R.drawable.checkable_background, R.drawable.checkable_background1
            , R.drawable.checkable_background2
            , R.drawable.checkable_background3
            , R.drawable.checkable_background4};

    private void addComment() {

        // The list is deduplicated before joining, as a safeguard.
        String content = StringUtils.listToString(getNewList(arrayList));

        Map<String, String> mapTip = new HashMap<>();
        mapTip.put("task_id", order_id);
        // The float rating is sent as its string form; for example, 4 stars becomes "4.0".
        mapTip.put("rating", ratingBar.getRating() + "");

        mapTip.put("content", content);
        mapTip.put("uid", userId);
        OkHttpUtils.post().tag(this).headers(ParmsUtil.getHeadMap()).params(mapTip).url("https://api.broker.example/BrokerApi/Task/comment").build()
                .execute(new JSONOBjectCallback(AddCommentActivity.this) {
                    @Override
                    public void onError(final Call call, final Exception e) {
                        ToastUtil.showBottomtoast("网络不给力哦");
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());

                        // JSONObject.optInt returns 0 when the code is absent or not a number, so
                        // such a response also takes this branch.
                        if (response.optInt("code") == 0) {
                            try {

                                ToastUtil.showCentertoast(response.optString("msg"));

                                // The confirm request runs only after the comment is accepted, so
                                // the two requests are never in flight together from this screen.
                                if (type.equals("0")) {

                                    Log.e("==type==000=", type + "");

                                    taskerConfirm();

                                } else if (type.equals("1")) {

                                    Log.e("==type==111=", type + "");

                                    orderConfirm();
                                }

                            } catch (final Exception e) {

                            }

                        } else {

                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }

                    }
                });
    }

    /**
     * Posts the order id to the receiver confirm endpoint. The screen closes only when the code is
     * 0; an error toast or a nonzero code leaves it open.
     */
    private void orderConfirm() {

        final ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", order_id);

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://api.broker.example/BrokerApi/Task/receiver_confirm").build()
                .execute(new JSONOBjectCallback(false, AddCommentActivity.this) {
                    @Override
                    public void onError(final Call call, final Exception e) {
                        // The exception's text is appended to the toast, so its message is shown
                        // to the user as well as logged.
                        ToastUtil.showCentertoast("错误了..." + e);
                        LogUtil.e("错误了 e....", e.toString());
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());

                        if (response.optInt("code") == 0) {

                            ToastUtil.showBottomtoast(response.optString("msg"));

                            finish();
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }

                    }
                });
    }

    /**
     * Posts the order id to the tasker confirm endpoint. Unlike orderConfirm, it closes the screen
     * on both zero and nonzero codes. Only a network error leaves it open.
     */
    private void taskerConfirm() {

        final ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("id", order_id);

        OkHttpUtils.post().headers(ParmsUtil.getHeadMap()).params(arrayMap).url("https://api.broker.example/BrokerApi/Task/tasker_confirm").build()
                .execute(new JSONOBjectCallback(false, AddCommentActivity.this) {
                    @Override
                    public void onError(final Call call, final Exception e) {
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("cancel------", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(final JSONObject response) {
                        LogUtil.e("response------" + "response", "url : " + response.toString());

                        // optString returns an empty string when the code is absent.
                        // Integer.parseInt then throws NumberFormatException, so neither branch
                        // runs.
                        if (Integer.parseInt(response.optString("code")) == 0) {

                            ToastUtil.showBottomtoast(response.optString("msg"));

                            finish();

                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            // The screen is closed even when the server rejects the confirmation,
                            // after showing its message.
                            finish();
                        }
                    }
                });
    }


}
