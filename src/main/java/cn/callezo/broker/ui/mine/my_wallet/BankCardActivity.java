/*
 * Lists the user's bank cards in a ListView whose footer opens BindBankCardActivity to add a card.
 * doBusiness builds the list with pulling disabled, attaches a BankCardAdapter, then calls
 * doConnect. doConnect fetches the cards with a GET, parses the "data" field with Gson and hands
 * the new list to the adapter. A RESULT_OK returned from the bind screen shows a toast and reloads
 * through doConnect.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import cn.callezo.broker.R;
import cn.callezo.broker.global.BaseActivity;
import cn.callezo.broker.model.BankCard;
import cn.callezo.broker.networklayer.OkHttpUtils;
import cn.callezo.broker.networklayer.callback.JSONOBjectCallback;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ParmsUtil;
import cn.callezo.broker.support.utils.ToastUtil;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshBase;
import cn.callezo.broker.support.view.pullRefresh.PullToRefreshListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 银行卡
 */
public class BankCardActivity extends BaseActivity {
    @Bind(R.id.main_list)
    PullToRefreshListView refreshLayout;
    /**
     * Inner list of refreshLayout, assigned in doBusiness; it holds the footer and the adapter.
     */
    ListView msRecyclerView;



    private BankCardAdapter bankCardAdapter;
    /**
     * Starts empty and is replaced, not filled, on each load, so the adapter is updated through
     * setList.
     */
    private List<BankCard> bankCardList = new ArrayList<>();

    /**
     * Request code for the bind screen.
     */
    private static final int REQUEST_CODE_BIND = 1020;


    @Override
    protected boolean isLogin() {
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void doBusiness() {
        initTitle();
        my_title.setText("银行卡");

        // Extra passed through to the adapter unchanged; it is null when the caller does not set
        // it.
        String bank_card=getIntent().getStringExtra("bank_card");


        // All pull and scroll loading is off, so the listener below is never needed and the list
        // changes only through doConnect.
        refreshLayout.setPullLoadEnabled(false);
        refreshLayout.setPullRefreshEnabled(false);
        refreshLayout.setScrollLoadEnabled(false);



        msRecyclerView = refreshLayout.getRefreshableView();
        // Added as a footer, so the "add card" view sits below the cards and stays visible when
        // the list is empty.
        msRecyclerView.addFooterView(initHeader());
        msRecyclerView.setDividerHeight(0);

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {



            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });


        // Built with the initial empty list; real data arrives later through setList in
        // doConnect's response.
        bankCardAdapter = new BankCardAdapter(BankCardActivity.this, bankCardList,bank_card);

        msRecyclerView.setAdapter(bankCardAdapter);


        doConnect();
    }

    @Override
    public void doConnect() {
        // GET with the shared header map; unlike the bind screen's requests, it sets no tag.
        OkHttpUtils.get()
                .headers(ParmsUtil.getHeadMap())
                .url("https://www.api-host.example/BrokerApi/Wallet/my_bank")
                .build()
                .execute(new JSONOBjectCallback(BankCardActivity.this) {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtil.showBottomtoast("网络不给力");
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.e("response", "url : " + response.toString());
                        if (response.optInt("code") == 0) {

                            String data = response.optString("data");
                            Gson gson = new Gson();
                            // The whole "data" string is parsed as a JSON array of BankCard; the
                            // anonymous TypeToken keeps the generic element type for Gson.
                            bankCardList = gson.fromJson(data, new TypeToken<List<BankCard>>() {
                            }.getType());
                            // The parsed list is a new object, so the adapter must get it before
                            // notifyDataSetChanged or it would still show the old list.
                            bankCardAdapter.setList(bankCardList);
                            bankCardAdapter.notifyDataSetChanged();



                        } else {
                            ToastUtil.showBottomtoast(response.optString("msg"));

                        }

                    }
                });

    }


    @Override
    public void resume() {

    }


    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void pause() {

    }
    private View initHeader() {
        View headView;
        // Inflated with no parent; ListView supplies the layout params when it is added as a
        // footer.
        headView = mInflater.inflate(R.layout.bank_card_header, null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BankCardActivity.this,BindBankCardActivity.class);
                // The result comes back through onActivityResult under REQUEST_CODE_BIND.
                startActivityForResult(intent,REQUEST_CODE_BIND);
            }
        });
        return headView;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so RESULT_OK from any activity started for a result here
        // shows the success toast and reloads the list.
        if (resultCode == RESULT_OK) {
            ToastUtil.showBottomtoast("绑定银行卡成功");
            doConnect();
        }
    }

}
