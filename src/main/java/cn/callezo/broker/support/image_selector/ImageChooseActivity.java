/*
 * Shows a grid of images passed in through the launching intent, lets the user toggle them up to a
 * limit, then returns the chosen ones. onCreate reads the intent extras. initView builds the title
 * bar and the grid adapter over mDataList. initListener wires the taps: each tap flips the item's
 * isSelected flag, which the adapter redraws, and adds the item to or removes it from
 * selectedImgs. The finish button sends selectedImgs back under "IMAGE_LIST" with result code
 * 1017.
 */
package cn.callezo.broker.support.image_selector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.callezo.broker.R;
import cn.callezo.broker.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片选择界面
 *
 */
public class ImageChooseActivity extends Activity {
	private ImageGridAdapter mAdapter;
	private TextView mBucketNameTv,mFinishBtn;
	private GridView mGridView;
	private String mBucketName;

	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	/**
	 * Selected items, keyed by imageId; its size is what is compared against availableSize and
	 * shown in the title counter.
	 */
	private HashMap<String,ImageItem> selectedImgs = new HashMap<String, ImageItem>();
	private int availableSize;//可装入的图片数量
	/**
	 * Chooses only the button wording, "发送" when true and "完成" otherwise; the counting logic is
	 * the same either way.
	 */
	private boolean isChatViewFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_image_choose);
		isChatViewFlag=getIntent().getBooleanExtra("INTENT_KEY_SELECT_IMAGE_FLAG",false);
		mDataList=(List<ImageItem>) getIntent().getSerializableExtra("IMAGE_LIST");
		if(mDataList==null){
			mDataList=new ArrayList<>();
		}
		mBucketName=getIntent().getStringExtra("BUCKET_NAME");
		if(TextUtils.isEmpty(mBucketName)){
			mBucketName="请选择";
		}
		// Defaults to 3 when the caller passes no limit.
		availableSize = getIntent().getIntExtra("CAN_ADD_IMAGE_SIZE", 3);
		initView();
		initListener();
	}

	private void initView(){
		mFinishBtn = (TextView) findViewById(R.id.my_title_right);
		mFinishBtn.setVisibility(View.VISIBLE);
		if(isChatViewFlag){
			mFinishBtn.setText("发送(" + selectedImgs.size() +"/" + availableSize + ")");
		}else {
			mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
		}
		findViewById(R.id.my_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBucketNameTv=(TextView) findViewById(R.id.my_title);
		mBucketNameTv.setVisibility(View.VISIBLE);
		mBucketNameTv.setText(mBucketName);
		mGridView = (GridView) findViewById(R.id.image_grid);
		//设置背景图色 点击时不能有阴影
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new ImageGridAdapter(this, mDataList);
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void initListener(){
		mFinishBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Values come out in HashMap order, not in the order they were tapped.
				intent.putExtra("IMAGE_LIST",new ArrayList(selectedImgs.values()));
				setResult(1017, intent);
				finish();
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem item=mDataList.get(position);
				if(item.isSelected){
					item.isSelected=false;
					selectedImgs.remove(item.imageId);
				}else{
					// The cap is checked only when adding, so deselecting always works. With a
					// limit of 3 and 3 chosen, a fourth tap shows a toast and returns before the
					// label or the grid changes.
					if(selectedImgs.size()>=availableSize){
						Toast.makeText(ImageChooseActivity.this, "最多选择"+availableSize+"张图片", Toast.LENGTH_SHORT).show();
						return ;
					}
					item.isSelected=true;
					selectedImgs.put(item.imageId,item);
				}
				if(isChatViewFlag){
					mFinishBtn.setText("发送(" + selectedImgs.size() +"/" + availableSize + ")");
				}else {
					mFinishBtn.setText("完成(" + selectedImgs.size() + "/" + availableSize + ")");
				}
				mAdapter.notifyDataSetChanged();
			}
		});
	}

}
