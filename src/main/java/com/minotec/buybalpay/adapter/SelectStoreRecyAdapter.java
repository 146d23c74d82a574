/*
 * Lays out a flat list of StoreDao entries four to a row, so row p shows entries 4p to 4p+3.
 * getItemCount rounds the entry count up to whole rows. onBindViewHolder fills each slot whose
 * index is inside the list and hides the second to fourth slots that fall past its end. Every
 * slot's click reports the flat list index of its entry, not the row position, so the listener can
 * index the store list directly.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.StoreDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 选择店铺RecycleView的Adapter
 * */
public class SelectStoreRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StoreDao> storeList;
    private Context context;
    private RecycleOnitemCilick itemClickListener;
    private LayoutInflater inflater;
    public SelectStoreRecyAdapter(Context context, List<StoreDao> storeList, RecycleOnitemCilick itemClickListener){
        this.storeList = storeList;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Equals size/4 rounded up. With 9 stores, 9 % 4 = 1, so there are 9/4 + 1 = 3 rows; 8
        // stores give 2 rows, and an empty list gives 0 rows.
        return storeList.size() % 4 == 0 ? storeList.size()/4 : storeList.size()/4 + 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // For any row below getItemCount, 4p is less than the size, so the first slot is always
        // filled and never hidden.
        if(position*4 < storeList.size()){
            ((StoreGridHolder)holder).firstStore.setText(storeList.get(position*4).getShopName());
        }
        // With 9 stores, row 2 holds only index 8. Indexes 9, 10 and 11 fail these tests, so slots
        // two to four are GONE. The VISIBLE branches bring those slots back when the holder is
        // reused for a full row.
        if(position*4 +1 < storeList.size()){
            ((StoreGridHolder)holder).secondStore.setText(storeList.get(position*4 + 1).getShopName());
            ((StoreGridHolder)holder).secondLayout.setVisibility(View.VISIBLE);
        }else{
            ((StoreGridHolder)holder).secondLayout.setVisibility(View.GONE);
        }
        // Same test for the third slot, at offset 2 within the row.
        if(position*4 + 2 < storeList.size()){
            ((StoreGridHolder)holder).thirdStore.setText(storeList.get(position*4 + 2).getShopName());
            ((StoreGridHolder)holder).thirdLayout.setVisibility(View.VISIBLE);
        }else{
            ((StoreGridHolder)holder).thirdLayout.setVisibility(View.GONE);
        }
        // Same test for the fourth slot, at offset 3 within the row.
        if(position*4 + 3 < storeList.size()){
            ((StoreGridHolder)holder).forthStore.setText(storeList.get(position*4 + 3).getShopName());
            ((StoreGridHolder)holder).forthLayout.setVisibility(View.VISIBLE);
        }else{
            ((StoreGridHolder)holder).forthLayout.setVisibility(View.GONE);
        }
        ((StoreGridHolder)holder).firstLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the flat index of the row's first entry; the first slot of row 2 reports
                // 8.
                itemClickListener.OnItemRecycleListener(holder.itemView,position*4);
            }
        });
        ((StoreGridHolder)holder).secondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden slots keep their listeners, but a GONE view takes no taps, so no index
                // past the list end is reported from a visible row.
                itemClickListener.OnItemRecycleListener(holder.itemView,position*4 + 1);
            }
        });
        ((StoreGridHolder)holder).thirdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemRecycleListener(holder.itemView,position*4 + 2);
            }
        });
        ((StoreGridHolder)holder).forthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemRecycleListener(holder.itemView,position*4 + 3);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_store_item,parent,false);
        return new StoreGridHolder(view);
    }

    class StoreGridHolder extends RecyclerView.ViewHolder{
        private TextView firstStore;//第一个店铺
        private TextView secondStore;//第二个店铺
        private TextView thirdStore;//第三个店铺
        private TextView forthStore;//第四个店铺
        /**
         * These three are LinearLayouts while the first slot is a RelativeLayout; the casts must
         * match the view types in select_store_item.
         */
        private LinearLayout secondLayout,thirdLayout,forthLayout;//第二，三，四店铺LinearLayout
        private RelativeLayout firstLayout;//第一个店铺的布局
        public StoreGridHolder(View itemView) {
            super(itemView);
            firstStore = (TextView) itemView.findViewById(R.id.first_store_tv);
            secondStore = (TextView) itemView.findViewById(R.id.second_store_tv);
            thirdStore = (TextView) itemView.findViewById(R.id.third_store_tv);
            forthStore = (TextView) itemView.findViewById(R.id.forth_store_tv);
            secondLayout = (LinearLayout) itemView.findViewById(R.id.second_ll);
            thirdLayout = (LinearLayout) itemView.findViewById(R.id.third_ll);
            forthLayout = (LinearLayout) itemView.findViewById(R.id.forth_ll);
            firstLayout = (RelativeLayout) itemView.findViewById(R.id.first_ll);
        }
    }
}
