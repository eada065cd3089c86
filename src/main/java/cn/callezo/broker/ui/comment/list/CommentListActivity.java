/*
 * Shows one flying-post entry with its comments: a header built from the list-item layout displays
 * dates, cities, description, counts and up to three images, and a RecyclerView below lists the
 * comments from the same response. doBusiness reads the post id, wires the input box, the list and
 * touch handling, then calls doConnect, whose reply fills the shared comment object, the header
 * and dataList. New comments go through addComment with parentId and userId: tapping an item sets
 * them to reply to that comment, a plain tap on the list clears them, and a successful send
 * reloads through doConnect. Header icons post likes, shares and deletion to the server and update
 * the counters or close the screen.
 */
package cn.callezo.broker.ui.comment.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.model.Comment;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.helper.DialogHelper;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.SystemUtil;
import cn.callezo.broker.support.utils.TimeUtils;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.flyline.ShowImageActivity;
import cn.callezo.broker.ui.login.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/*
 * 评论列表
 */
public class CommentListActivity extends BaseActivity {
    /**
     * Passed to the callback in doConnect to choose whether a progress dialog shows. It starts
     * true so the first load shows one, and the pull-down handler sets it false before reloading.
     */
    private boolean isShow = true;// 请求数据时，是否显示progressDialog
    /**
     * Reset to 1 by the pull-down handler; doConnect sends only the id, so this value does not
     * reach the request here.
     */
    private int page = 1;//列表请求的页数
    //头部的各种控件
    private LinearLayout commentLayout;//评论布局
    /**
     * The header views below are looked up once in getHeaderView and filled on each successful
     * load by setHeaderViewData.
     */
    private LinearLayout userInfoLayout;//用户信息布局
    private TextView flyFromDate;//起飞日期
    private TextView flyToDate;// 到达日期
    private TextView flyFromCity;//起飞城市
    private TextView flyToCity;//到达城市
    private TextView flyDesc;//描述
    private TextView flyAddress;//地区
    private TextView flyIssuesTime;//发表时间
    /**
     * Shown only when the post's uid matches the logged-in user id; tapping it asks for
     * confirmation before deleteFlyLine runs.
     */
    private ImageView deteleOrder;// 删除订单的图标
    private TextView commentNum;//评论数量
    private ImageView commmentIcon;//评论
    private TextView shareNum;// 分享数量
    private ImageView shareIcon;//分享图标
    private TextView favoriteNum;//点赞数量
    private ImageView favoriteIcon;//点赞图标
    private TextView lookNum;// 查看数量
    //图片
    private LinearLayout galleryImageLayout;
    /**
     * Three fixed image slots; setHeaderViewData fills them in order from the post's image list
     * and hides the unused ones.
     */
    private ImageView galleryImage1;
    private ImageView galleryImage2;
    private ImageView galleryImage3;
    // 图片宽度
    private int galleryWidth;
    // 图片高度
    private int galleryHeight;

    /**
     * Post id read from the launching intent's extras. It is sent as "id" by doConnect and as
     * "post_id" with each new comment, and it stays null if the extra is missing.
     */
    private String id;
    /**
     * Backing list shared with CommentAdapter; doConnect clears and refills it in place so the
     * adapter keeps the same reference.
     */
    private List<Comment.CommentList> dataList = new ArrayList<Comment.CommentList>();//评论集合
    /**
     * Last parsed response. share() reads its id, so a successful doConnect must have set it
     * before any share button is pressed.
     */
    private Comment comment;
    /**
     * Pull-to-refresh wrapper; its inner MSRecyclerView is stored in msRecyclerView during
     * doBusiness.
     */
    @Bind(R.id.listview)
    PullToRefreshRecylceView refreshLayout;
    MSRecyclerView msRecyclerView;
    private CommentAdapter adapter;//评论适配器
    /**
     * Built in doBusiness with memory and disk caching off, and passed to every header image load.
     */
    private DisplayImageOptions options;// 网络图片加载相关的参数配置

    @Bind(R.id.edit_text)
    EditText editText;
    @Bind(R.id.bottom_add_image)
    TextView sendBtn;// 发送按钮
    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    /**
     * Fetched in doBusiness and used by the editor action and the item tap; hideInputMethodManager
     * fetches its own instance.
     */
    private InputMethodManager imm;
    /**
     * Empty for a comment on the post itself. An item tap sets it to the tapped comment's id, and
     * a plain tap on the list or a successful send sets it back to empty.
     */
    private String parentId = "";// 被回复的评论
    /**
     * Uid of the author being replied to; it is set and cleared together with parentId and sent as
     * "to_uid".
     */
    private String userId = "";// 被回复的人

    /**
     * One callback shared by every share action; it only shows a bottom toast naming the platform
     * for success, failure or cancel.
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
     * Created lazily on the first share tap together with sharetview and reused on later taps, so
     * the popup's button listeners are attached only once.
     */
    private DefaultPopWindow defaultPopWindow;
    private View sharetview;
    /**
     * Name of the comment author last tapped, used only to build the reply hint.
     */
    private String replyUser;
    /**
     * Read from the FLY_LINE_DETAIL_TYPE extra; stays 0 when the extra is absent.
     */
    private int type = 0;

    @Override
    public int bindLayout() {
        return R.layout.activity_comment_list;
    }

    /**
     * Wires every listener, the header and the adapter before calling doConnect, so the response
     * handler always finds the adapter and header views in place.
     */
    @Override
    public void doBusiness() {
        // 初始化配置对象
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)// 不使用内存缓存
                .cacheOnDisk(false)// 不使用SD本地缓存
                .build();
        // Kept in the imm field for the send and reply handlers.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 每张图片占屏幕宽度的三分之一
        galleryWidth = (SystemUtil.getScreenWidth() - getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.item_gallery_list_margin)) / 3;
        // Slots are square, height equal to width. For example, a 1080-pixel screen with a
        // 30-pixel margin gives (1080 - 30) / 3 = 350 for both; integer division drops any
        // remainder.
        galleryHeight = galleryWidth;

        // Both extras are optional; without FLY_LINE_DETAIL_ID, id stays null and is still put
        // into the request maps.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("FLY_LINE_DETAIL_ID")) {
                id = bundle.getString("FLY_LINE_DETAIL_ID");
            }
            if (bundle.containsKey("FLY_LINE_DETAIL_TYPE")) {
                // getInt returns an int, so the extra must have been stored as an int for
                // containsKey to lead to a real value.
                type = bundle.getInt("FLY_LINE_DETAIL_TYPE");
            }
        }

        initTitle();
        my_title.setText("飞行圈详情");

        // The keyboard action and the send button share this one listener; only action id 4, the
        // value the button passes, sends anything.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {// 点击发送按钮
                    String searchText = editText.getText().toString().trim();
                    // Whitespace-only input counts as empty after trim, so nothing is sent and the
                    // current reply target is kept.
                    if (TextUtils.isEmpty(searchText)) {
                        ToastUtil.showBottomtoast("评论内容不能不空");
                    } else {
                        // parentId and userId are sent even when empty, which is how a top-level
                        // comment is posted rather than a reply.
                        Map<String, String> treeMap = new HashMap<String, String>();
                        treeMap.put("post_id", id);
                        treeMap.put("content", editText.getEditableText().toString().trim());// 评论内容
                        treeMap.put("parentid", parentId);
                        treeMap.put("to_uid", userId);
                        addComment(treeMap);
                        // The box is cleared as soon as the request starts, before the server
                        // replies; addComment's success handler clears it again and also resets
                        // the reply target.
                        editText.setText("");// 清空内容
                        editText.setHint("");// 清空内容
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        // Returning true consumes the action; other action ids and the empty case
                        // return false and fall back to default handling.
                        return true;
                    }
                }
                return false;
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the tap through the editor listener above with action id 4, so both paths
                // share the same validation and request building.
                editText.onEditorAction(4);
            }
        });

        // All three pull modes are turned off here, so the pull-down listener below runs only if
        // pull refresh is enabled again elsewhere.
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);
        msRecyclerView = refreshLayout.getRefreshableView();

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
                // A pull-down starts over at page 1 and reloads without the progress dialog.
                page = 1;
                isShow = false;
                doConnect();
            }

            // Pull-up does nothing; the whole comment list arrives in one response.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
            }
        });

        msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        msRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The header is inflated here, before the first response, because setHeaderViewData writes
        // into the view fields that getHeaderView sets.
        msRecyclerView.setHeaderView(getHeaderView());
        adapter = new CommentAdapter(CommentListActivity.this, dataList);
        msRecyclerView.setAdapter(adapter);
        // The list is still empty at this point; items appear once doConnect refills dataList.
        adapter.notifyDataSetChanged();

        // Tapping a comment makes the next send a reply to it by storing its id and author uid,
        // then moves focus to the input box and brings up the keyboard.
        adapter.setOnItemClickLitener(new CommentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no network the reply target and hint are left unchanged.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtil.showBottomtoast("check network");
                } else {
                    // position indexes dataList directly, so the adapter's positions must line up
                    // with the list without an offset for the header.
                    replyUser = dataList.get(position).getUser_name();
                    editText.setHint("回复" + replyUser + ":");
                    parentId = dataList.get(position).getId();
                    userId = dataList.get(position).getUid();

                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    // A second way to bring the keyboard up after showSoftInput, both with
                    // SHOW_FORCED.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

            }
        });

        // Tells a tap from a scroll on the list: a tap clears the input, the hint and any reply
        // target and hides the keyboard, while a scroll leaves them alone. Returning false lets
        // the RecyclerView still handle the event, so scrolling keeps working.
        msRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            // Compared with the squared distance, so no square root is taken: dX = 3, dY = 1 gives
            // 10 and still counts as a tap, while dX = 3, dY = 2 gives 13 and counts as a move.
            private int MOVE_AND_CLICK_THRESHOLD = 10;// 移动距离的平方超出此值则算是移动了，否则算是点击
            // Raw values are screen coordinates, unaffected by where the view itself sits.
            private float downRawX;// 按下时Raw坐标的x值，注意是getRawX
            private float downRawY;// 按下时Raw坐标的y值，注意是getRawY
            boolean isMoved; // 判断控件是否移动过
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: // 按下时记录Raw坐标
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Each gesture starts as a tap; only ACTION_MOVE can change that.
                        isMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dX = event.getRawX() - downRawX;
                        float dY = event.getRawY() - downRawY;

                        float distance = dX * dX + dY * dY;
                        // Once set, isMoved stays true until the next ACTION_DOWN, even if the
                        // finger comes back near the start point.
                        if (!isMoved && distance > MOVE_AND_CLICK_THRESHOLD) { // 如果控件未被移动过，则检查移动距离是否超过了阈值，如果是则看成移动了。
                            isMoved = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP: // Click event defined at UP.
                        if (!isMoved) { // 如果控件没有被移动过，那么可以认为是点击了，否则不算点击。
                            // A tap with no movement drops any reply target, so the next send
                            // becomes a top-level comment.
                            editText.setText("");// 清空内容
                            editText.setHint("");
                            parentId = "";
                            userId = "";
                            editText.requestFocus();
                            hideInputMethodManager();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // First load, with isShow still true, so a progress dialog appears.
        doConnect();
    }

    /**
     * Inflates the list-item layout with no parent and caches its child views in fields. It fills
     * nothing, so the header shows layout defaults until setHeaderViewData runs.
     */
    private View getHeaderView() {
        View headerView = View.inflate(getApplicationContext(), R.layout.fly_line_list_item, null);
        //下面就开始控件的实例化
        //评论图文展示
        commentLayout = (LinearLayout) headerView.findViewById(R.id.comment_layout);
        // Forces the comment block in the header to be visible, whatever the layout's default.
        commentLayout.setVisibility(View.VISIBLE);// 显示评论布局
        userInfoLayout = (LinearLayout) headerView.findViewById(R.id.user_info_layout);// 用户的信息展示
        flyFromDate = (TextView) headerView.findViewById(R.id.fly_from_date);//起飞日期
        flyToDate = (TextView) headerView.findViewById(R.id.fly_to_date);// 到达日期
        flyFromCity = (TextView) headerView.findViewById(R.id.fly_from_city);//起飞城市
        flyToCity = (TextView) headerView.findViewById(R.id.fly_to_city);//到达城市
        flyDesc = (TextView) headerView.findViewById(R.id.fly_desc);//描述
        flyAddress = (TextView) headerView.findViewById(R.id.fly_address);//地区
        flyIssuesTime = (TextView) headerView.findViewById(R.id.fly_issues_time);//发表时间
        deteleOrder = (ImageView) headerView.findViewById(R.id.detele_order);// 删除订单的图标
        commentNum = (TextView) headerView.findViewById(R.id.commment_num);// 评论数量
        commmentIcon = (ImageView) headerView.findViewById(R.id.commment_icon);
        shareNum = (TextView) headerView.findViewById(R.id.share_num);// 分享数量
        shareIcon = (ImageView) headerView.findViewById(R.id.share_icon);
        favoriteNum = (TextView) headerView.findViewById(R.id.favorite_num);// 点赞数量
        favoriteIcon = (ImageView) headerView.findViewById(R.id.favorite_icon);
        lookNum = (TextView) headerView.findViewById(R.id.look_num);// 浏览量

        galleryImageLayout = (LinearLayout) headerView.findViewById(R.id.image_layout);
        galleryImage1 = (ImageView) headerView.findViewById(R.id.item_gallery_imageview_1);
        galleryImage2 = (ImageView) headerView.findViewById(R.id.item_gallery_imageview_2);
        galleryImage3 = (ImageView) headerView.findViewById(R.id.item_gallery_imageview_3);

        return headerView;
    }


    /**
     * Fills the header from one parsed post and rebinds its click listeners; doConnect calls it
     * after each successful load. Dates are cut by position: for a value shaped YYYY-MM-DD, the
     * two characters after the first dash give MM and the two after the last dash give DD, shown
     * as "MM.DD". Too few characters after a dash makes substring throw, and doConnect's catch
     * block logs that.
     */
    private void setHeaderViewData(Comment comment) {
        // The poster's user block and the delete icon start hidden; the delete icon is shown again
        // below for the owner.
        userInfoLayout.setVisibility(View.GONE);
        deteleOrder.setVisibility(View.GONE);

        String fromDateMonth = comment.getStart_date().substring(comment.getStart_date().indexOf("-") + 1, comment.getStart_date().indexOf("-") + 3);
        String fromDateDay = comment.getStart_date().substring(comment.getStart_date().lastIndexOf("-") + 1, comment.getStart_date().lastIndexOf("-") + 3);
        String toDateMonth = comment.getEnd_date().substring(comment.getEnd_date().indexOf("-") + 1, comment.getEnd_date().indexOf("-") + 3);
        String toDateDay = comment.getEnd_date().substring(comment.getEnd_date().lastIndexOf("-") + 1, comment.getEnd_date().lastIndexOf("-") + 3);
        flyFromDate.setText(fromDateMonth + "." + fromDateDay);
        flyToDate.setText(toDateMonth + "." + toDateDay);
        flyFromCity.setText(comment.getFrom_country_show() + "." + comment.getFrom_city_show());
        flyToCity.setText(comment.getTo_country_show() + "." + comment.getTo_city_show());

        // The description view first gets the arrival date text, then is overwritten with the
        // description when there is one, or hidden when it is empty.
        flyDesc.setText(toDateMonth + "." + toDateDay);
        if (!comment.getDesc().isEmpty()) {
            flyDesc.setText(comment.getDesc());
        } else {
            flyDesc.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and an empty string alike, so both show the fallback text.
        if (TextUtils.isEmpty(comment.getReal_position())) {
            flyAddress.setText("未获取到位置");
        } else {
            flyAddress.setText(comment.getReal_position());
        }
        flyIssuesTime.setText(TimeUtils.getconverTime1(comment.getCreated()));

        // Ownership check against the logged-in user; mUser must be non-null here even when nobody
        // is logged in.
        if (comment.getUid().equals(MyApplication.getInstance().mUser.getUserId())) {
            deteleOrder.setVisibility(View.VISIBLE);
        } else {
            deteleOrder.setVisibility(View.GONE);
        }
        deteleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs an explicit confirmation; only the confirm button calls
                // deleteFlyLine, and both buttons dismiss the dialog.
                DialogHelper.showCertainDialog(CommentListActivity.this, "删除将不能再接此国家地区的订单，确定要删除吗？", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the comment passed to this call, so the id is that of the
                                // post bound when the listener was set.
                                deleteFlyLine(comment.getId());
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

        commentNum.setText(comment.getComment_count());
        shareNum.setText(comment.getShare());
        // i_like is a string; the like handler below parses it with Integer.parseInt, which throws
        // on text that is not a plain integer.
        favoriteNum.setText(comment.getI_like());
        lookNum.setText(comment.getHits());

        // i_like_status "1" shows the pressed icon and any other value the plain one; equals is
        // called on the value, so it must not be null.
        if (comment.getI_like_status().equals("1")) {
            favoriteIcon.setImageResource(R.mipmap.favorite_icon_press);
        } else {
            favoriteIcon.setImageResource(R.mipmap.favorite_icon);
        }

        // Each of the three action icons sends a logged-out user to LoginActivity instead of
        // acting.
        favoriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().mUser.isLogin()) {
                    startActivity(new Intent(CommentListActivity.this.getApplicationContext(), LoginActivity.class));
                } else {
                    // Passes the count as bound now; on success addPraise shows that value plus
                    // one, so 7 becomes 8.
                    addPraise(favoriteIcon, favoriteNum,Integer.parseInt(comment.getI_like()),comment.getId());
                }
            }
        });
        commmentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().mUser.isLogin()) {
                    startActivity(new Intent(CommentListActivity.this.getApplicationContext(), LoginActivity.class));
                } else {
                    InputMethodManager inputManager = (InputMethodManager) CommentListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the keyboard, then moves focus to the input box, which then sends a
                    // top-level comment or a reply, depending on the reply target already set.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    editText.setFocusable(true);
                    editText.requestFocus();
                }
            }
        });
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.getInstance().mUser.isLogin()) {
                    startActivity(new Intent(CommentListActivity.this.getApplicationContext(), LoginActivity.class));
                } else {
                    // The first tap builds the popup and its buttons, and later taps reuse them.
                    // The buttons therefore keep the dates, cities and id captured at that first
                    // build, while share() reads the comment field at click time.
                    if (defaultPopWindow == null) {
                        sharetview = View.inflate(CommentListActivity.this, R.layout.share_poupwindow, null);
                        sharetview.findViewById(R.id.btn_weixin_friends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Each share uses the app launcher icon as its image and links to
                                // the post's page by its id.
                                UMImage image = new UMImage(CommentListActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                                new ShareAction(CommentListActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)//回调监听器
                                        .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找带鱼")
                                        .withMedia(image)
                                        .withTitle("出境行程" + fromDateMonth + "." + fromDateDay + "-" + toDateMonth + "." + toDateDay + "，" + comment.getFrom_country_show() + comment.getFrom_city_show() + "-" + comment.getTo_country_show() + comment.getTo_city_show())
                                        .withTargetUrl("http://www.app.example/H5/Flying/info/id/" + comment.getId())
                                        .share();

                                // Bumps the visible share count locally before share() reports it
                                // to the server; Integer.parseInt throws if the counter text is
                                // not a plain integer.
                                String sharecount = shareNum.getText().toString().trim();
                                shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                // 调用分享接口
                                share();
                                defaultPopWindow.dismiss();
                            }
                        });
                        sharetview.findViewById(R.id.btn_friends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UMImage image = new UMImage(CommentListActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                                // Same flow as the first button with a different platform constant
                                // and a title that also carries the share text.
                                new ShareAction(CommentListActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)//回调监听器
                                        .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找带鱼")
                                        .withMedia(image)
                                        .withTitle("出境行程" + fromDateMonth + "." + fromDateDay + "-" + toDateMonth + "." + toDateDay + "，" + comment.getFrom_country_show() + comment.getFrom_city_show() + "-" + comment.getTo_country_show() + comment.getTo_city_show() + "，我的行李箱有空位,可以帮你带点啥?跨境帮带,就找带鱼")
                                        .withTargetUrl("http://www.app.example/H5/Flying/info/id/" + comment.getId())
                                        .share();

                                String sharecount = shareNum.getText().toString().trim();
                                shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                share();
                                defaultPopWindow.dismiss();
                            }
                        });
                        sharetview.findViewById(R.id.btn_qq_friends).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                UMImage image = new UMImage(CommentListActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

                                // Same flow again for a third platform constant.
                                new ShareAction(CommentListActivity.this).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)//回调监听器
                                        .withText("我的行李箱有空位,可以帮你带点啥?跨境帮带,就找带鱼")
                                        .withMedia(image)
                                        .withTitle("出境行程" + fromDateMonth + "." + fromDateDay + "-" + toDateMonth + "." + toDateDay + "，" + comment.getFrom_country_show() + comment.getFrom_city_show() + "-" + comment.getTo_country_show() + comment.getTo_city_show())
                                        .withTargetUrl("http://www.app.example/H5/Flying/info/id/" + comment.getId())
                                        .share();
                                String sharecount = shareNum.getText().toString().trim();
                                shareNum.setText((Integer.parseInt(sharecount) + 1) + "");
                                share();
                                defaultPopWindow.dismiss();
                            }
                        });
                        sharetview.findViewById(R.id.close_shrepoup).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (defaultPopWindow != null) {
                                    defaultPopWindow.dismiss();
                                }
                            }
                        });
                        // Assigned after the listeners are attached; they read defaultPopWindow
                        // only when clicked, by which time it is set.
                        defaultPopWindow = new DefaultPopWindow(CommentListActivity.this, sharetview, false);
                    }
                    // Anchored at the bottom centre of the window, then the content slides in with
                    // push_bottom_in.
                    defaultPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    Animation animation = AnimationUtils.loadAnimation(CommentListActivity.this, R.anim.push_bottom_in);
                    defaultPopWindow.getContengView().startAnimation(animation);
                }
            }
        });

        // An empty list hides the gallery; a list whose first entry is an empty string hides it
        // too but still runs the loop. Index 0 shows only slot 1, index 1 adds slot 2 and index 2
        // adds slot 3, and entries past three are ignored: two URLs end with slots 1 and 2 visible
        // and slot 3 gone.
        if (!comment.getImage().isEmpty()) {
            if (comment.getImage().get(0).isEmpty()) {
                galleryImageLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < comment.getImage().size(); i++) {
                if (i == 0) {
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.GONE);
                    galleryImage3.setVisibility(View.GONE);
                    setImageMargin(comment.getImage().get(i).trim(), galleryImage1);
                    setmOnClick(galleryImage1, comment.getImage().get(i).trim());

                } else if (i == 1) {
                    galleryImage2.setVisibility(View.VISIBLE);
                    galleryImage3.setVisibility(View.GONE);
                    setImageMargin(comment.getImage().get(i).trim(), galleryImage2);
                    setmOnClick(galleryImage2, comment.getImage().get(i).trim());

                } else if (i == 2) {
                    galleryImage3.setVisibility(View.VISIBLE);
                    setImageMargin(comment.getImage().get(i).trim(), galleryImage3);
                    setmOnClick(galleryImage3, comment.getImage().get(i).trim());
                }
            }
        } else {
            galleryImageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reports one share of the current post to the server; the on-screen counter was already
     * bumped by the caller. Only a non-zero code shows anything, the server's msg.
     */
    public void share() {
        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .addParams("id", comment.getId())
                .url("https://www.app.example/BrokerApi/Flying/share")
                .build()
                .execute(new JSONOBjectCallback(this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("++++++++++++", "信息------- : " + response.toString());
                        if (response.optInt("code") == 0) {
                            String data = response.optString("data");
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    /**
     * Asks the server to delete the post with the given id. On code 0 it shows the message and
     * finishes the activity; otherwise it only shows the message and the screen stays.
     */
    private void deleteFlyLine(String id) {
        Map<String, String> treeMap = new HashMap<String, String>();
        treeMap.put("id", id);

        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.app.example/BrokerApi/Flying/my_flight_del")
                .build()
                .execute(new JSONOBjectCallback(false, this) {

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
                            finish();
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * Posts a like for id. num is the count captured by the caller, so success shows num + 1 and
     * the pressed icon, while a non-zero code shows msg and the plain icon.
     */
    private void addPraise(final ImageView imageView, final TextView textView,final int num, String id) {
        Map<String, String> treeMap = new HashMap<String, String>();
        treeMap.put("id", id);

        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.app.example/BrokerApi/Flying/like")
                .build()
                .execute(new JSONOBjectCallback(false, this) {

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
                            imageView.setImageResource(R.mipmap.favorite_icon_press);
                            textView.setText((num+1) + "");

                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                            imageView.setImageResource(R.mipmap.favorite_icon);
                        }
                    }
                });
    }
    /**
     * Each image slot opens ShowImageActivity with its own URL under IMAGE_URL; binding again on a
     * later load replaces the listener.
     */
    private void setmOnClick(View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成图片的查看
                Intent intent = new Intent(getApplicationContext(), ShowImageActivity.class);
                intent.putExtra("IMAGE_URL", url);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置图片的显示的属性
     */
    private void setImageMargin(String imageUrl, ImageView image) {
        // Copies the slot's current layout params, then sets right and bottom margins of
        // gallery_margin; wrapping them in LinearLayout.LayoutParams assumes the slot's parent is
        // a LinearLayout.
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(image.getLayoutParams());
        margin.setMargins(0, 0, getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.gallery_margin), getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.gallery_margin));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin);
        // Square size computed in doBusiness, for example 350 by 350.
        layoutParams.height = galleryHeight;
        layoutParams.width = galleryWidth;
        image.setLayoutParams(layoutParams);
        // Loads with the no-cache options built in doBusiness and crops to fill the square slot.
        ImageLoader.getInstance().displayImage(imageUrl, image, options);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Posts a new comment or reply with the map built by the editor listener. On code 0 it clears
     * the box and the reply target, hides the keyboard and reloads through doConnect, so the new
     * entry and counts come from the server; any other code shows msg and keeps the reply target.
     */
    private void addComment(Map<String, String> treeMap) {
        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(treeMap)
                .url("https://www.app.example/BrokerApi/Flying/comment")
                .build()
                .execute(new JSONOBjectCallback(false, this) {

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
                            editText.setText("");
                            editText.setHint("");
                            parentId = "";
                            userId = "";
                            hideInputMethodManager();
                            doConnect();
                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }


    /**
     * Loads the post and all its comments by id in one request. Both refresh-complete calls run
     * first on success and failure alike, so the pull header never stays in its loading state.
     */
    @Override
    public void doConnect() {
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("id", id);

        OkHttpUtils.post()
                .headers(ParmsUtil.getHeadMap())
                .params(map)
                .url("https://www.app.example/BrokerApi/Flying/info")
                .build()
                .execute(new JSONOBjectCallback(isShow, this) {

                    @Override
                    public void onError(Call call, Exception e) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        ToastUtil.showCentertoast("错误了...");
                        LogUtil.e("eeeeee", "url : " + e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        refreshLayout.onPullDownRefreshComplete();
                        refreshLayout.onPullUpRefreshComplete();
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {
                            try {
                                String json = response.optString("data");
                                // Parsed with Gson into a Comment; the TypeToken yields the same
                                // type as Comment.class here.
                                comment = new Gson().fromJson(json, new TypeToken<Comment>(){}.getType());
                                // dataList is cleared and refilled in place, so the adapter keeps
                                // working on the same list object.
                                dataList.clear();

                                if(comment != null){
                                    setHeaderViewData(comment);

                                    // getComments must not return null, or addAll throws; the
                                    // catch below then logs it and the adapter is not notified.
                                    dataList.addAll(comment.getComments());
                                    adapter.notifyDataSetChanged();
                                }else{
                                    ToastUtil.showCentertoast("对不起，暂无数据");
                                }
                            } catch (Exception e) {
                                LogUtil.e("761111111eee", "url : " + e.toString());
                            }
                        } else {
                            // A non-zero code shows the server message and leaves the data already
                            // shown.
                            ToastUtil.showBottomtoast(response.optString("msg"));
                        }
                    }
                });
    }

    /**
     * The resume and pause hooks have nothing to do for this screen.
     */
    @Override
    public void resume() {

    }

    /**
     * Frees the image view held by the pull header's loading layout; the null check covers a
     * destroy before the annotated field was bound.
     */
    @Override
    public void destroy() {
        if ((refreshLayout != null)) {
            refreshLayout.getHeaderLoadingLayout().releaseImageView();
        }
    }

    @Override
    public void pause() {

    }

    //隐藏虚拟键盘
    private void hideInputMethodManager() {
        // Fetches a fresh InputMethodManager from the application context instead of using the imm
        // field; both hide the keyboard for the input box's window.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
