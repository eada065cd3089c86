/*
 * Displays one image from the IMAGE_URL extra full screen and lets the user close it or save it.
 * doBusiness builds the loader options, shows the image and wires taps on the image or background
 * to finish. A long press on the image opens a bottom popup whose save button fetches the bitmap
 * again with the same options and writes it to the gallery.
 */
package cn.callezo.broker.ui.flyline;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.support.utils.ImageUtil;
import cn.callezo.broker.support.view.DefaultPopWindow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ShowImageActivity extends BaseActivity {

    @Bind(R.id.image)
    ImageView imageView;
    @Bind(R.id.root)
    LinearLayout root;

    /**
     * Shared by display and save so both use the same caching and decoding settings.
     */
    private DisplayImageOptions options;
    String url = "";
    private DefaultPopWindow defaultPopWindow;//对话框

    private View photoView;

    @Override
    public int bindLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    public void doBusiness() {
        // RGB_565 stores 2 bytes per pixel instead of 4, so a 1000x1000 image takes about 2 MB
        // rather than 4 MB, at the cost of transparency.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg)      //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.image_default_bg) //设置图片加载或解码过程中发生错误显示的图片
                .showImageOnLoading(R.drawable.image_default_bg)   //设置图片在下载期间显示的图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // If the extra is missing, the url becomes null and the loader shows the placeholder set
        // for an empty uri.
        url = getIntent().getStringExtra("IMAGE_URL");
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageLoader.getInstance().displayImage(url, imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDialog(v);
                // Returning true consumes the long press so the click listener does not also fire
                // and close the screen.
                return true;
            }
        });
    }

    @Override
    public void pause() {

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

    /**
     * 保存图片底部窗口
     */
    public void showDialog(View view) {
        // The popup and its buttons are built once and reused; later calls only show and animate
        // it again.
        if (defaultPopWindow == null) {
            photoView = View.inflate(getApplicationContext(), R.layout.item_save_popupwindows, null);
            TextView btnSave = (TextView) photoView.findViewById(R.id.item_popupwindows_save);
            TextView btnCancel = (TextView) photoView.findViewById(R.id.item_popupwindows_cancel);
            defaultPopWindow = new DefaultPopWindow(this, photoView);

            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // loadImageSync blocks until the bitmap is available; with cacheInMemory and
                    // cacheOnDisk set, the image already on screen is normally served from cache.
                    Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url, options);
                    ImageUtil.saveImageToGallery(getApplicationContext(), bitmap);
                    defaultPopWindow.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defaultPopWindow.dismiss();
                }
            });
        }
        defaultPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
        // The slide-in animation is restarted on each show, not only the first.
        defaultPopWindow.getContengView().startAnimation(animation);
    }
}
