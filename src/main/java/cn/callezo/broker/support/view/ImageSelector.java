/*
 * Lets the user take a photo or pick one from the gallery, then crops it to a square and hands the
 * file path to a listener. showDialog shows a bottom popup whose buttons start the camera or
 * gallery activity. The host activity must forward onActivityResult to handleActivityResult, which
 * turns a camera or gallery result into a crop request and a crop result into the final selection.
 * mCameraFile and mCropFile carry the target files between these separate calls, so the same
 * instance has to receive the results.
 */
package cn.callezo.broker.support.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.io.File;

import cn.callezo.broker.R;
import cn.callezo.broker.support.utils.ImageUtil;

/**
 * 拍照/相册选图并裁成正方形。结果文件放在 ImageUtil.cropedImage，
 * 调用方在 onActivityResult 里把结果交给 handleActivityResult
 */
public class ImageSelector {
    /**
     * These request codes tell the three results apart in handleActivityResult, so they must not
     * clash with other codes the host activity uses.
     */
    private static final int REQUEST_CAMERA = 2001;
    private static final int REQUEST_ALBUM = 2002;
    private static final int REQUEST_CROP = 2003;

    private final Activity mActivity;
    /**
     * Built on the first showDialog and reused afterwards.
     */
    private DefaultPopWindow mPopWindow;
    /**
     * Where the camera writes its photo; it is set before the camera starts and read when the
     * camera result arrives.
     */
    private File mCameraFile;
    /**
     * Where the crop activity writes its output; it is set in crop and read when the crop result
     * arrives.
     */
    private File mCropFile;

    public ImageSelector(Activity activity) {
        mActivity = activity;
    }

    public void showDialog(View anchor) {
        // The listeners refer to mPopWindow, which is assigned at the end of this block, before
        // any click can happen.
        if (mPopWindow == null) {
            View view = View.inflate(mActivity, R.layout.item_popupwindows, null);
            view.findViewById(R.id.item_popupwindows_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    // An empty prefix gives a name made only of the current millis plus .jpg,
                    // inside the myimage directory.
                    mCameraFile = newImageFile("");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
                    mActivity.startActivityForResult(intent, REQUEST_CAMERA);
                }
            });
            view.findViewById(R.id.item_popupwindows_Photo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                }
            });
            view.findViewById(R.id.item_popupwindows_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopWindow.dismiss();
                }
            });
            mPopWindow = new DefaultPopWindow(mActivity, view);
        }
        mPopWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Starts the slide-in animation on the content after the window is shown.
        mPopWindow.getContengView().startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.push_bottom_in));
    }

    public void handleActivityResult(int requestCode, Intent data, OnImageSelectedListener listener) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                crop(mCameraFile, listener);
                break;
            case REQUEST_ALBUM:
                // Resolves the picked content Uri to a file path through the DATA column. If the
                // cursor is null or empty, nothing happens and the listener is never called.
                Cursor cursor = mActivity.getContentResolver().query(data.getData(),
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    File source = new File(cursor.getString(0));
                    cursor.close();
                    crop(source, listener);
                }
                break;
            case REQUEST_CROP:
                // Reports the mCropFile that the earlier crop call set as the crop output.
                selected(mCropFile, listener);
                break;
            default:
                break;
        }
    }

    /**
     * 系统没有裁剪界面时直接用原图
     */
    private void crop(File source, OnImageSelectedListener listener) {
        // Each crop gets its own crop_-prefixed, millis-based file name.
        mCropFile = newImageFile("crop_");
        // The intent asks for a 1:1 aspect and a 300 by 300 output, written to mCropFile rather
        // than returned as data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(source), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCropFile));
        // When no activity handles the crop action, the uncropped source is reported directly, so
        // the listener may receive a non-square image.
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivityForResult(intent, REQUEST_CROP);
        } else {
            selected(source, listener);
        }
    }

    private void selected(File file, OnImageSelectedListener listener) {
        // Stores the file in ImageUtil.cropedImage before calling the listener, so the listener
        // can already read it there.
        ImageUtil.cropedImage = file;
        listener.onImageSelectedListener(file.getPath());
    }

    private static File newImageFile(String prefix) {
        File dir = new File(Environment.getExternalStorageDirectory(), "myimage");
        // Creates the myimage directory if it is absent; when it already exists this does nothing.
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    public interface OnImageSelectedListener {
        void onImageSelectedListener(String selectedPath);
    }
}
