/*
 * Grid adapter for the bitmaps chosen when publishing a request, followed by an add tile. The list
 * reference is shared with the caller and can be swapped through setmDataList. The add tile is
 * drawn at position size, and exactly three bitmaps leave no room for it.
 */
package cn.callezo.broker.ui.forhelp.issue;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.callezo.broker.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布页面的gridview adapter
 */
public class ForHelpAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bitmap> mDataList = new ArrayList<Bitmap>();
    private DisplayImageOptions options;

    public ForHelpAdapter(Context context,List<Bitmap> dataList) {
        mContext = context;
        mDataList = dataList;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .build();
    }
    @Override
    public int getCount() {
        // Examples: null gives 1 cell (the add tile), 2 bitmaps give 3 cells (two images plus the
        // add tile), and 3 bitmaps give 3 cells with no add tile.
        return mDataList == null ? 1 : (mDataList.size() == 3 ? 3 : mDataList.size() + 1);//正好三个时显示三个，否则多加一个+号
    }

    @Override
    public Object getItem(int position) {
        // With exactly three bitmaps, position maps straight to the element. Otherwise position p
        // returns element p-1 for p from 1 to size, and null for p = 0. With 2 bitmaps, position 2
        // gives element 1.
        return mDataList != null && mDataList.size() ==3 ? mDataList.get(position) : (mDataList != null && position-1 >=0 && position<= mDataList.size() ? mDataList.get(position-1) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, which is why the
        // ViewHolder lint warning is suppressed.
        View view = View.inflate(mContext,R.layout.item_image_grid,null);
        ImageView imageIv = (ImageView) view.findViewById(R.id.item_grid_image);
        if (isShowAddItem(position)) {
            imageIv.setImageResource(R.mipmap.add_image);
        }else {
            Bitmap item = mDataList.get(position);
            imageIv.setImageBitmap(item);
        }
        return view;
    }

    /**
     * 判断当前是否显示为添加按钮
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        // With 3 bitmaps, getCount is 3, so position never reaches 3 and the add tile never
        // appears.
        return position == size;
    }

    public void hideAddItem(ImageView addImageView) {
        addImageView.setVisibility(View.GONE);
    }

    public void setmDataList(List<Bitmap> mDataList) {
        // Replaces only the reference; the grid redraws only after notifyDataSetChanged is called.
        this.mDataList = mDataList;
    }
}
