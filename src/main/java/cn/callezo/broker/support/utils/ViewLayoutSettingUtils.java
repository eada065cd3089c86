/*
 * Sizes views in pixels from the screen width and the dp scale held by MyApplication, keeping a
 * fixed aspect ratio. Each method turns its dp margins into pixels as margin * dp + 0.5, then
 * takes the full width, half of it or a third of it less those margins. It derives the height from
 * a ratio and writes both into the view's LayoutParams. Only changeImageView builds new
 * LayoutParams when the view has none; the other methods need params already set.
 */
package cn.callezo.broker.support.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callezo.broker.global.MyApplication;

public class ViewLayoutSettingUtils {

    /**
     * 方 法 名：changeImageView</br>
     * 功能描述：适配图片比例的工具类 </br>
     *
     * @param img
     * @param margin     左右边距 margin_8dpi   <dimen name="margin_6dp">6dp</dimen><dimen name="margin_10dp">10dp</dimen>
     *                   <dimen name="margin_15dp">15dp</dimen><dimen name="margin_77dp">77dp</dimen>
     * @param imgWidth   图片的宽度
     * @param imgHeight  图片的高度
     */
    public static void changeImageView(ImageView img,int margin, int imgWidth, int imgHeight) {

        // With dp 2 and margin 10 on a 1080 px screen, marginPixel is 20.5 and width is 1080 - 41
        // = 1039; a 750x400 image then gets height 1039 / 750 * 400 ≈ 554.
        float dp = MyApplication.getInstance().dp;

        // The + 0.5 rounds to nearest once the int casts below truncate; the margin is taken off
        // both sides.
        float marginPixel = dp * margin + 0.5f;


        float detaWidth = 2 * marginPixel;
        float width = MyApplication.getInstance().widthPixels - detaWidth;
        // The division runs in float because width is float, so imgWidth 0 gives an infinite
        // height that casts to Integer.MAX_VALUE.
        float height = width / imgWidth * imgHeight;

        ViewGroup.LayoutParams params = img.getLayoutParams();
        // A view without params gets new ones sized here, so this method also works before the
        // view has layout params.
        if (params == null) {
            params = new ViewGroup.LayoutParams((int) width, (int) height);
        } else {
            params.width = (int) width;
            params.height = (int) height;
        }
        img.setLayoutParams(params);
    }

    /**
     * 方 法 名：changeView</br>
     * 功能描述：适配图片比例的工具类 </br>
     *
     * @param view
     * @param margin     左右边距 margin_8dpi   <dimen name="margin_6dp">6dp</dimen><dimen name="margin_10dp">10dp</dimen>
     *                   <dimen name="margin_15dp">15dp</dimen><dimen name="margin_77dp">77dp</dimen>
     * @param imgWidth   图片的宽度
     * @param imgHeight  图片的高度
     */
    public static void changeView(View view,int margin, int imgWidth, int imgHeight) {

        float dp = MyApplication.getInstance().dp;

        float marginPixel = dp * margin + 0.5f;


        float detaWidth = 2 * marginPixel;

        float width = MyApplication.getInstance().widthPixels - detaWidth;
        float height = width / imgWidth * imgHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        // getLayoutParams must not return null here, unlike in changeImageView.
        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }
    /**
     * 方 法 名：changeViewTwoChild</br>
     * 功能描述：两个子控件,条目适配比例的工具类 </br>
     *
     * @param view
     * @param leftmargin     左　边距 margin_8dpi   <dimen name="margin_6dp">6dp</dimen><dimen name="margin_10dp">10dp</dimen>
     *                   <dimen name="margin_15dp">15dp</dimen><dimen name="margin_77dp">77dp</dimen>
     * @param rightmargin     右　边距 margin_8dpi   <dimen name="margin_6dp">6dp</dimen><dimen name="margin_10dp">10dp</dimen>
     *                   <dimen name="margin_15dp">15dp</dimen><dimen name="margin_77dp">77dp</dimen>
     */
    public static void changeViewTwoChild(View view, int leftmargin, int rightmargin) {

        float dp = MyApplication.getInstance().dp;

        // 左右边距之和
        float leftDistance = (leftmargin+rightmargin) * dp + 0.5f;

        // Half the screen width less both margins, with height equal to width, so each of the two
        // items is square.
        float width = MyApplication.getInstance().widthPixels/2 - leftDistance;
        float height =  width;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }

    public static void changeViewTwoChild(View view, float leftmargin, float rightmargin, int widthDeta, int heightDeta) {

        float dp = MyApplication.getInstance().dp;

        // 左右边距之和
        float leftDistance = (leftmargin+rightmargin) * dp + 0.5f;

        float width = MyApplication.getInstance().widthPixels / 2 - leftDistance;
        // Both values are cast to float so that a ratio such as 3/4 is 0.75 rather than integer 0;
        // widthDeta must be non-zero.
        float height = width * ((float)heightDeta / (float)widthDeta);

        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }

    public static void changeViewTwoChild2(View view, int leftleftmargin, int rightmargin) {

        float dp = MyApplication.getInstance().dp;

        // 左右边距之和
        float leftDistance = (leftleftmargin+rightmargin) * dp + 0.5f;

        float width = MyApplication.getInstance().widthPixels/2 - leftDistance;
        // Height is half the width, giving a 2:1 item.
        float height = width / 2;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }
    /**
     * 方 法 名：changeNewsView</br>
     * 功能描述：一个子控件,条目适配比例的工具类 </br>
     *
     * @param view
     * @param margin     左　边距 margin_8dpi   <dimen name="margin_6dp">6dp</dimen><dimen name="margin_10dp">10dp</dimen>
     *                   <dimen name="margin_15dp">15dp</dimen><dimen name="margin_77dp">77dp</dimen>
     * @param imgWidth   图片的宽度
     * @param imgHeight  图片的高度
     */
    public static void changeNewsView(View view, float margin, int imgWidth, int imgHeight) {

        float dp = MyApplication.getInstance().dp;

        // 图标离边的距离
        float Distance = margin * dp + 0.5f;

        // Only one margin is taken off the half width here, and imgWidth must be non-zero for a
        // finite height.
        float width = MyApplication.getInstance().widthPixels / 2 - Distance;
        float height = width/imgWidth*imgHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }


    public static void changeCountryGrideView(View view, float totalmargin,int imgwidth ,int imgHeight) {

        float dp = MyApplication.getInstance().dp;

        // 图标离边的距离
        float Distance = totalmargin * dp + 0.5f;

        // Margins come off the full width before dividing by three, e.g. dp 3 and totalmargin 30
        // on 1080 px give (1080 - 90.5) / 3 ≈ 329 px per cell.
        float width = (MyApplication.getInstance().widthPixels - Distance)/3;     //一行显示三个
        float height = width/imgwidth*imgHeight;

        ViewGroup.LayoutParams params = view.getLayoutParams();

        params.width = (int) width;
        params.height = (int) height;

        view.setLayoutParams(params);
    }

}
