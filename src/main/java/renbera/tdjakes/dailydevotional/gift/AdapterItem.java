/*
 * Binds the ordered items to clickable rows and applies drag and swipe edits to both the in-memory
 * list and the PositionManager's saved names, using the same indices for each, so the two orders
 * stay in step. Tapping a row passes that item as JSON to ActivityListItemChild, after an
 * interstitial ad when one is loaded.
 */
package renbera.tdjakes.dailydevotional.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import renbera.tdjakes.dailydevotional.MainActivity;
import renbera.tdjakes.dailydevotional.R;
import renbera.tdjakes.dailydevotional.Utils;
import renbera.tdjakes.dailydevotional.gift.list.ActivityListItemChild;

public class AdapterItem extends RecyclerView.Adapter<AdapterItem.MyViewHolder> implements ItemTouchHelperAdapter{
    private String nameClass = getClass().getSimpleName();
    private List<AppObject.Item> lst;
    private int height;
    private Context context;
    private PositionManager positionManager;

    public AdapterItem(Context context, PositionManager positionManager, List<AppObject.Item> lst, int height) {
        this.context = context;
        this.positionManager = positionManager;
        this.lst = lst;
        this.height = height;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item to its target and shift the rows between by one: moving
        // index 1 to 3 in [A, B, C, D] gives [A, C, D, B].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(lst, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(lst, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        // The stored names get the same shift, so the order survives restarts.
        positionManager.saveStringArrayNews(fromPosition, toPosition);
        Utils.Loge(nameClass, "fromPosition: " + fromPosition + "__toPosition: " + toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        lst.remove(position);
        notifyItemRemoved(position);
        // The stored names keep this one after the rows still shown, so they stay aligned index
        // for index with lst for later moves.
        positionManager.saveStringArrayNews(position, lst.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // item is final so the click listener captures this row's item at bind time.
        final AppObject.Item item = lst.get(position);//getItem cac thong tin
        // Each row is a tenth of the screen height, e.g. 192 px on a 1920 px display.
        holder.rlItemNews.getLayoutParams().height = height / 10;
        holder.tvTitle.setText(item.name);
        holder.rlItemNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, ActivityListItemChild.class);
                Gson gson = new Gson();
                // The item and its child entries travel as a Gson JSON string in the intent extra.
                intent.putExtra(Utils.INTENT_OBJECT, gson.toJson(item));

                if (MainActivity.mInterstitialAd.isLoaded()) {
                    MainActivity.mInterstitialAd.show();
                    // The listener is set on each tap after show(), so the next screen opens only
                    // when the ad is closed.
                    MainActivity.mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            context.startActivity(intent);
                        }
                    });
                }
                else {
                    // With no ad ready, the next screen opens at once.
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItemNews;
        public TextView tvTitle;
        public MyViewHolder(View view) {
            super(view);
            // The row container and title view are looked up once per inflated row and reused on
            // every bind.
            rlItemNews = (LinearLayout) view.findViewById(R.id.rlItemNews);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }
}
