/*
 * Shows the first-run guide as a ViewPager of three full-page images. doBusiness inflates one page
 * per entry of pics and sets that image as the page background. Only the last page gets a click
 * handler, which sets the first-run flag on the application's user object to false and starts
 * MainActivity. The page-change listener is attached, but all its callbacks are empty.
 */
package cn.callezo.broker.ui.guide;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.global.MyApplication;
import cn.callezo.broker.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新特性展示界面activity 界面
 */
public class GuidActivity extends BaseActivity {
    /**
     * One inflated page per image, in pics order; passed to the pager adapter.
     */
    private List<View> viewList = new ArrayList<>();
    private ViewPager vp_guide;
    private LinearLayout ll_points;
    private GuideViewPagerAdapter adapter;
    private List<ImageView> points;
    /**
     * The order here is the page order; the last entry's page is the one that opens MainActivity.
     */
    private int[] pics = {R.mipmap.icon_guid_1, R.mipmap.icon_guid_2, R.mipmap.icon_guid_3};
    private OnMyPagerChangeListener myPagerChangeListener;
    @Override
    public int bindLayout() {
        return R.layout.activity_guide;
    }
    @Override
    public void doBusiness() {
        points = new ArrayList<>();
        myPagerChangeListener = new OnMyPagerChangeListener();
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        ll_points = (LinearLayout) findViewById(R.id.ll_points);

        for (int i = 0; i < pics.length; i++) {
            // Inflated with no parent, so the layout params of the item's root are not applied.
            View myView = LayoutInflater.from(this).inflate(R.layout.item_guide, null);// 布局转成相应的view对象
            ImageView ivGuide = (ImageView) myView.findViewById(R.id.iv_guide);
            // Only the last page reacts to clicks.
            if (i == pics.length - 1) {
                ivGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyApplication.getInstance().mUser.setIsFirstRun(false);
                        Intent intent = new Intent(GuidActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
            }

            ivGuide.setBackgroundResource(pics[i]);
            viewList.add(myView);// 添加到list集合中
        }

        adapter = new GuideViewPagerAdapter(viewList);
        vp_guide.setAdapter(adapter);// 设置适配器
        // setOnPageChangeListener replaces any earlier listener rather than adding another.
        vp_guide.setOnPageChangeListener(myPagerChangeListener);

    }


    @Override
    public void doConnect() {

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

    @Override
    protected boolean isLogin() {
        return false;
    }

    /**
     * Every callback is empty, so page changes trigger nothing here.
     */
    class OnMyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


}
