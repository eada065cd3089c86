/*
 * Lists the saved addresses and lets the user add one, edit or delete one, pick a default, or,
 * when opened for selection, pick one to return. doBusiness reads the ADDRESS_LIST_FROM_TYPE
 * extra, sets up the pull-to-refresh list and an AddressListAdapter over mListItems, then calls
 * doConnect; resume calls doConnect as well. doConnect fetches the whole list and refills
 * mListItems in place. setDefaultAddress posts the chosen id and updates the checked flags. The
 * adapter reads mListItems directly, so every change is followed by notifyDataSetChanged.
 */
package cn.callezo.broker.ui.address.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.AddressInfo;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.NetworkUtils;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.MSRecyclerView;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshRecylceView;
import cn.callezo.broker.ui.address.add.AddAddressActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class MyAddressActivity extends BaseActivity {


  @Bind(R.id.address_listview)
  PullToRefreshRecylceView refreshLayout;
  /**
   * Not bound by ButterKnife; doBusiness takes it from refreshLayout.getRefreshableView.
   */
  MSRecyclerView msRecyclerView;
  @Bind(R.id.empty_view)
  LinearLayout emptyView;
  @Bind(R.id.add_adresss)
  TextView addAdress;
  /**
   * The row views and position of the last address made default on this screen, used to reset that
   * row's background and isSelected flag on the next change.
   */
  private TextView oldContainer;
  private int oldPosition;
  private LinearLayout oldLayout;

  /**
   * Created once and handed to the adapter. Code clears and refills it instead of replacing it, so
   * the adapter keeps seeing the same list.
   */
  private List<AddressInfo> mListItems = new ArrayList<AddressInfo>();
  private AddressListAdapter adapter;

  /**
   * Passed as the first argument of JSONOBjectCallback. It starts true; a pull-down sets it to
   * false and nothing sets it back, so every later request, including those from resume, passes
   * false.
   */
  private boolean isShowDialog = true;

  /**
   * 1 means a row click returns the chosen address as the result. Any other value makes row clicks
   * do nothing beyond the network check.
   */
  private int listFromType = 0; //默认0

  @Override
  public void resume() {
    doConnect();
  }

  @Override
  public void pause() {
  }

  @Override
  public void destroy() {
    // refreshLayout may be null if binding never happened, so the header image is released only
    // when the view exists.
    if (refreshLayout != null) {
      refreshLayout.getHeaderLoadingLayout().releaseImageView();
    }
  }

  @Override
  public int bindLayout() {
    return R.layout.activity_my_address;
  }

  @Override
  public void doBusiness() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A missing bundle or key leaves listFromType at 0.
      if(bundle.containsKey("ADDRESS_LIST_FROM_TYPE")){
        listFromType = bundle.getInt("ADDRESS_LIST_FROM_TYPE");
      }
    }

    initTitle();

    my_title.setText("收货地址");

    addAdress.setOnClickListener(new View.OnClickListener() {

      /**
       * add the address
       */
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), AddAddressActivity.class);
        intent.putExtra("ADD_OR_EDIT_ADDRESS_FROM_TYPE",0);  //新的是添加，传递的标识位为0，修改时传递1
        startActivity(intent);
      }
    });

    // Only pull-down refresh is used. Pull-up and scroll loading are turned off, which is why
    // onPullUpToRefresh is empty.
    refreshLayout.setPullLoadEnabled(false);
    refreshLayout.setScrollLoadEnabled(false);
    msRecyclerView = refreshLayout.getRefreshableView();

    refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MSRecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {
        isShowDialog = false;
        doConnect();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<MSRecyclerView> refreshView) {

      }
    });
    msRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    msRecyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new AddressListAdapter(this, mListItems);

    // This listener must be set before setAdapter binds any rows, since the adapter attaches it
    // only during onBindViewHolder.
    adapter.setOnClickLitener(new AddressListAdapter.OnClickLitener() { // position是，当前选择的是第几个
      @Override
      public void onClick(LinearLayout layout, TextView textView, int position) {
        setDefaultAddress(layout, textView, mListItems, position);
      }
    });
    msRecyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    adapter.setOnItemClickLitener(new AddressListAdapter.OnItemClickLitener() {
      @Override
      public void onItemClick(View view, int position) {
        // Without a network, a click only shows a toast, whatever listFromType is.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
          ToastUtil.showBottomtoast("check network");
          return;
        }
        if (listFromType == 1){  // 返回所选地址
          AddressInfo addressInfo = mListItems.get(position);
          Intent mIntent = new Intent();
          mIntent.putExtra("ADDRESS_INFO_RESULT", addressInfo);
          setResult(1003, mIntent);
          finish();
        }

      }
    });
    doConnect();
  }

  // 设置默认地址
  private void setDefaultAddress(final LinearLayout layout, final TextView textView, final List<AddressInfo> mListItems, final int position) {

    // Posts the id at position. On code 0 with data 1, that item becomes the only checked one and
    // the list is redrawn; on other codes the server's msg is shown.
    AddressInfo addressInfo = mListItems.get(position);
    OkHttpUtils.post().headers(ParmsUtil.getHeadMap())
      .addParams("id", addressInfo.getId())
      .url("https://www.broker.example/BrokerApi/My/change_default_address")
      .build()
      .execute(new JSONOBjectCallback(isShowDialog, this) {

        @Override
        public void onError(Call call, Exception e) {
          // Both completion calls run on every reply, error or success, whichever refresh started
          // the request.
          refreshLayout.onPullDownRefreshComplete();
          refreshLayout.onPullUpRefreshComplete();
          ToastUtil.showCentertoast("错误了...");
        }

        @Override
        public void onResponse(JSONObject response) {
          refreshLayout.onPullDownRefreshComplete();
          refreshLayout.onPullUpRefreshComplete();
          LogUtil.e("response", "url : " + response.toString());
          if (response.optInt("code") == 0) {
            try {
              int size = mListItems.size();
              if (response.optInt("data") == 1) {
                for (int i = 0; i < size; i++) {
                  AddressInfo item = mListItems.get(i);
                  // 恢复之前默认项的样式和选中状态
                  if (oldContainer != null) {
                    oldLayout.setBackgroundResource(R.color.white);
                    // The bounds check covers an oldPosition left over from before doConnect
                    // reloaded a shorter list.
                    if (oldPosition >= 0 && oldPosition < mListItems.size()) {
                      mListItems.get(oldPosition).isSelected = false;
                    }
                  }
                  oldContainer = textView;
                  oldLayout = layout;
                  oldPosition = position;
                  oldLayout.setBackgroundResource(R.color.default_back);
                  mListItems.get(oldPosition).isSelected = true;
                  // setChecked drives the adapter's default marker and checkbox, which the refresh
                  // below redraws.
                  if (i == position) {
                    item.setChecked(true);
                  } else {
                    item.setChecked(false);
                  }
                }
                adapter.notifyDataSetChanged();
              }
            } catch (Exception e) {
            }
          } else {
            ToastUtil.showBottomtoast(response.optString("msg"));
          }
        }
      });

  }

  @Override
  public void doConnect() {
    // Loads the full list. code is read as a string, so both a numeric 0 and the text "0" reach
    // the success branch through optString.
    OkHttpUtils.get().headers(ParmsUtil.getHeadMap())
      .url("https://www.broker.example/BrokerApi/My/address_list")
      .build()
      .execute(new JSONOBjectCallback(isShowDialog,this) {

        @Override
        public void onError(Call call, Exception e) {
          refreshLayout.onPullDownRefreshComplete();
          refreshLayout.onPullUpRefreshComplete();
          ToastUtil.showCentertoast("错误了...");
        }

        @Override
        public void onResponse(JSONObject response) {
          refreshLayout.onPullDownRefreshComplete();
          refreshLayout.onPullUpRefreshComplete();
          LogUtil.e("response", "url : " + response.toString());
          String responseString = response.optString("code");
          if (responseString.equals("0")) {
            try {
              String json = response.optString("data");
              // A data value of "false" means there are no addresses: the list is emptied and the
              // empty view is shown.
              if (json.equals("false")) {
                mListItems.clear();
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
              } else {
                emptyView.setVisibility(View.GONE);
                // Gson reads data as a JSON array of AddressInfo. If parsing throws, the catch
                // leaves mListItems as it was, with the empty view already hidden.
                List<AddressInfo> contacttmp = new Gson().fromJson(json,
                  new TypeToken<List<AddressInfo>>() {
                  }.getType());
                // The list is cleared only after parsing succeeds. A null or empty result shows
                // the empty view again.
                mListItems.clear();
                if (contacttmp == null || contacttmp.isEmpty()) {
                  adapter.notifyDataSetChanged();
                  emptyView.setVisibility(View.VISIBLE);
                } else {
                  mListItems.addAll(contacttmp);
                  adapter.notifyDataSetChanged();
                }
              }
            } catch (Exception e) {
            }

          } else {
              ToastUtil.showBottomtoast(response.optString("msg"));
          }
        }
      });
  }

}
