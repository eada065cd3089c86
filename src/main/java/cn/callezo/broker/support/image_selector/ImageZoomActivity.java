/*
 * Shows the images from the IMAGE_LIST extra full screen in a ViewPager, one per page, starting at
 * CURRENT_IMG_POSITION (0 by default). Each page is a fresh ImageView that loads its file path,
 * and tapping it closes the screen. The page-change listener and the direct setText after
 * setCurrentItem together keep the "current/total" label in step with the visible page.
 */
package cn.callezo.broker.support.image_selector;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

/**
 * 全屏逐张查看已选图片，从 CURRENT_IMG_POSITION 那张开始，底部显示“第几张/共几张”，点图片返回
 */
public class ImageZoomActivity extends Activity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_zoom);
        // The extra is cast without a check, so it must hold a List of ImageItem; a missing extra
        // leaves images null.
        final List<ImageItem> images = (List<ImageItem>) getIntent().getSerializableExtra("IMAGE_LIST");
        final TextView indexText = (TextView) findViewById(R.id.image_index);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the views themselves, so the key returned by instantiateItem is the
                // ImageView it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is created for every page and is never reused, so memory is released
                // only when destroyItem removes it.
                ImageView imageView = new ImageView(ImageZoomActivity.this);
                ImageLoader.getInstance().displayImage("file://" + images.get(position).sourcePath, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view must be added to the container and returned as the same object, or
                // isViewFromObject would never match it.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view of a page that has moved out of the pager's kept range.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based position to one-based for display; for example, position
                // 0 of 3 images shows "1/3".
                indexText.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("CURRENT_IMG_POSITION", 0);
        pager.setCurrentItem(position);
        // The label is set here directly, because selecting the page that is already current (such
        // as 0) fires no onPageSelected call.
        indexText.setText((position + 1) + "/" + images.size());
    }
}
