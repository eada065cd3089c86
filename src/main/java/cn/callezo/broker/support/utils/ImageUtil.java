/*
 * Prepares local photos for upload and saving. getimage decodes a smaller bitmap by power-of-two
 * sampling, readPictureDegree maps the EXIF orientation to 0, 90, 180 or 270, rotateBitmapByDegree
 * turns the image upright, and saveBitmapFile chains these three and writes the result as a JPEG
 * into the app's cache directory. saveImageToGallery inserts a bitmap into the system image store.
 */
package cn.callezo.broker.support.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.provider.MediaStore;

import cn.callezo.broker.global.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具：按尺寸解码、读取旋转角度、压缩保存
 */
public class ImageUtil {

    /**
     * 裁剪后的头像文件
     */
    public static File cropedImage;

    /**
     * The targets for sampling, not hard limits; only power-of-two steps are used, so the result
     * can still exceed them.
     */
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /**
     * 解码图片，宽高缩小到不超过 480×800 附近（按 2 的幂采样）
     */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the width and height, without allocating pixels, so that the
        // sample size can be chosen first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the next halving would still be at or above either limit. For
        // example, a 3000×4000 photo gives 1500≥480 so 2, then 750≥480 so 4, then 375<480 and
        // 500<800 so it stops at 4, decoding 750×1000.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH || options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 读取照片的 EXIF 旋转角度
     */
    public static int readPictureDegree(String path) {
        try {
            // A missing orientation tag reads as ORIENTATION_NORMAL, which the default case maps
            // to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and other orientations also return 0, so only pure rotations are
                // corrected.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file counts as unrotated rather than raising an error.
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // At 0 degrees the same bitmap instance is returned; any other angle creates a new,
        // rotated bitmap.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The true argument applies filtering, which smooths the pixels during the rotation.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片缩小、转正后以 JPEG 存到缓存目录，返回用于上传的文件
     */
    public static File saveBitmapFile(String path) {
        // The image is shrunk before it is rotated, so the rotation copies the smaller bitmap
        // rather than the full-size one.
        Bitmap bitmap = rotateBitmapByDegree(getimage(path), readPictureDegree(path));
        // The nanoTime suffix gives each call a new file name in the cache directory, so repeated
        // uploads do not overwrite one another.
        File file = new File(MyApplication.getInstance().getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 80. A write error is only logged, and the file object is returned in
            // every case.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            LogUtil.e("ImageUtil", e.toString());
        }
        return file;
    }

    /**
     * 保存图片到系统相册
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns the new image's URI as a string, or null when the insert fails.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "IMG_" + System.currentTimeMillis(), null);
    }
}
