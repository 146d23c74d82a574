/*
 * Lists StroreTradeDao entries, one row per shop showing its name and its today and yesterday
 * amounts as the model returns them. Taps and long presses both go to the shared
 * RecycleOnitemCilick along with the row position. The adapter keeps no state of its own beyond
 * the caller's list, whose size getItemCount reads on each call.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.StroreTradeDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 多家店铺Adapter
 * */
public class RecycleStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StroreTradeDao> storeList;
    private Context context;
    private RecycleOnitemCilick itemClickListener;
    private LayoutInflater inflater;
    public RecycleStoreAdapter(Context context,List<StroreTradeDao> storeList,RecycleOnitemCilick itemClickListener){
        this.context = context;
        this.storeList = storeList;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return storeList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((StoreHolder)holder).storeName.setText(storeList.get(position).getShopName());
        ((StoreHolder)holder).todayAmount.setText(storeList.get(position).getTodayAmount());
        ((StoreHolder)holder).yesterdayAmount.setText(storeList.get(position).getYesterdayAmount());
        // Listeners are set afresh on each bind, replacing those of a reused holder. The index is
        // captured at bind time, so after inserts or removals without a rebind the callback gets
        // the index the row had when it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemRecycleListener(holder.itemView,position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemClickListener.OnItemLongRecycleListener(holder.itemView,position);
                // Returning true consumes the long press, so the plain click does not also fire.
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.store_recycle_item,parent,false);
        return new StoreHolder(view);
    }

    /**
     * Looks up the three TextViews in store_recycle_item once, so binding can reach them directly.
     */
    class StoreHolder extends RecyclerView.ViewHolder{
        private TextView storeName;
        private TextView todayAmount;
        private TextView yesterdayAmount;
        public StoreHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.store_name_tv);
            todayAmount = (TextView) itemView.findViewById(R.id.today_tradeamt_tv);
            yesterdayAmount = (TextView) itemView.findViewById(R.id.yesterday_tradeamt_tv);

        }
    }
}
