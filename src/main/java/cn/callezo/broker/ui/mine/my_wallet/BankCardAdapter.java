/*
 * Feeds BankCardActivity's list with one row per BankCard, showing the bank name, card number, a
 * logo loaded through ImageLoader and a background picture downloaded by an AsyncTask. The
 * constructor reads the currently chosen card from the bank_card text, and getView shows the
 * selected marker on the row whose name and number both match it. Tapping a row puts the card's
 * id, name and number into a result Intent and finishes the host activity, so the list works as a
 * picker. setList swaps in new data, and the caller must then notify the adapter.
 */
package cn.callezo.broker.ui.mine.my_wallet;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.callezo.broker.R;
import cn.callezo.broker.model.BankCard;
import cn.callezo.broker.support.utils.LogUtil;
import cn.callezo.broker.support.utils.ToastUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.net.URL;
import java.util.List;

class BankCardAdapter extends BaseAdapter {

    private Activity mContext;
    private List<BankCard> bankCardList;

    private DisplayImageOptions options;
    private String bank_card;
    /**
     * Both stay empty unless bank_card contains ****, and getView marks a row only when neither is
     * empty, so in that case no row is marked.
     */
    String bankname="";
    String card_number="";


    public BankCardAdapter(Activity mContext, List<BankCard> bankCardList,String bank_card) {
        this.mContext = mContext;
        this.bankCardList = bankCardList;
        this.bank_card=bank_card;

        // One options object is shared by all rows: RGB_565 decoding, the default background image
        // for empty, failed or pending loads, and caching in both memory and disk.
        options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.image_default_bg)
                .showImageOnFail(R.drawable.image_default_bg)
                .showImageOnLoading(R.drawable.image_default_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        // Expects space-separated text with the bank name first and the card number third; for
        // example, Bank **** 1234 gives bankname Bank and card_number 1234.
        if (bank_card.contains("****")) {
            String[] post = bank_card.split(" ");
            bankname=post[0];
            card_number=post[2];

        }
    }

    public void setList(List<BankCard> bankCardList) {
        this.bankCardList = null;
        this.bankCardList = bankCardList;
    }


    @Override
    public int getCount() {
        // Counts only the cards; the add-card footer belongs to the ListView and is not counted
        // here.
        return bankCardList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // A holder is inflated and bound only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bank_card, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final BankCard bankCard = bankCardList.get(i);
        viewHolder.tv_bank_card.setText(bankCard.getBank_name());


        // The check that both values are non-empty keeps a card with a blank name and number from
        // matching the empty defaults.
        if (bankCard.getBank_name().equals(bankname) && bankCard.getBank_number().equals(card_number) && !bankname.equals("") &&  !card_number.equals("")) {
            viewHolder.rl_choice_card.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row the same height whether or not the marker
            // shows.
            viewHolder.rl_choice_card.setVisibility(View.INVISIBLE);

        }
        ImageLoader.getInstance().displayImage(bankCard.getBank_logo(), viewHolder.iv_img, options);
        viewHolder.tv_card_number.setText(bankCard.getBank_number());

        // A new download of the row's background URL starts on every getView call.
        new DownloadImageTask(viewHolder.ll_back_img)
                .execute(bankCard.getBank_background());


        // The listener captures this position's card, and it is set again on every call, so a
        // recycled row always reports the card it currently shows.
        viewHolder.rl_bank_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showBottomtoast("点击了");
                Intent data = new Intent();
                data.putExtra("id", bankCard.getId());
                data.putExtra("title", bankCard.getBank_name());
                data.putExtra("card_number", bankCard.getBank_number());
                // mContext has to be the activity that should return the result, because finish
                // closes it.
                mContext.setResult(Activity.RESULT_OK, data);
                mContext.finish();
            }
        });

        return view;
    }


    private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {
        LinearLayout ll_back_img;

        public DownloadImageTask(LinearLayout ll_back_img) {
            this.ll_back_img = ll_back_img;
        }

        /**
         * Runs off the main thread and uses only the first URL.
         */
        protected Drawable doInBackground(String... urls) {
            return loadImageFromNetwork(urls[0]);
        }

        protected void onPostExecute(Drawable feed) {

            // Runs on the main thread; a null result from a failed download clears the background.
            ll_back_img.setBackgroundDrawable(feed);
        }
    }

    /**
     * Returns null when the URL cannot be opened or the stream cannot be decoded; an IOException,
     * including a malformed URL, is only logged.
     */
    private Drawable loadImageFromNetwork(String imageUrl){
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), null);
        } catch (IOException e) {
            LogUtil.d("ImageLoad", e.getMessage());
        }
        if (drawable == null)
            LogUtil.d("ImageLoad", "null drawable");
        else
            LogUtil.d("ImageLoad", "not null drawable");

        return drawable ;
    }

    class ViewHolder {
        @Bind(R.id.rl_bank_choice)
        RelativeLayout rl_bank_choice;
        @Bind(R.id.tv_bank_card)
        TextView tv_bank_card;
        @Bind(R.id.iv_img)
        ImageView iv_img;
        @Bind(R.id.iv_choice)
        ImageView iv_choice;
        @Bind(R.id.tv_card_number)
        TextView tv_card_number;
        @Bind(R.id.rl_choice_card)
        RelativeLayout rl_choice_card;
        @Bind(R.id.ll_back_img)
        LinearLayout ll_back_img;


        /**
         * Fills every field from the row; a row missing any bound id fails here.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
