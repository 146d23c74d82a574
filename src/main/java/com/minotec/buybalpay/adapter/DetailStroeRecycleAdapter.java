/*
 * Lists BillListModel orders as RecyclerView rows showing order time, amount, the tail of the
 * order id and a Glide-loaded payment icon. Taps and long presses go to a RecycleOnitemCilick
 * listener with the bind-time position. Every row uses the same layout and OrderViewHolder.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.BillListModel;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

public class DetailStroeRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<BillListModel> orders;
    private LayoutInflater inflater;
    private RecycleOnitemCilick listener;
    private Context context;
    public DetailStroeRecycleAdapter(Context context, List<BillListModel> orders, RecycleOnitemCilick listener) {
        this.context = context;
        this.orders = orders;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly rather than a copy, so the count follows the list's
        // current size.
        return orders.size();
    }
    /**
     * Each holder is cast straight to OrderViewHolder, which holds because onCreateViewHolder
     * creates no other kind.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
     ((OrderViewHolder)holder).timeText.setText(orders.get(position).getOrderTime());
        ((OrderViewHolder)holder).amountText.setText(orders.get(position).getAmount());
       // Only the last six characters of the order id are shown, so "ABC123456789" becomes
       // "456789". An id shorter than six characters makes substring throw. An empty or null id
       // clears the number.
       if(!TextUtils.isEmpty(orders.get(position).getOrderId()))
           ((OrderViewHolder)holder).orderNumText.setText(orders.get(position).getOrderId().substring
                (orders.get(position).getOrderId().length()-6,orders.get(position).getOrderId().length()));
       else
           ((OrderViewHolder)holder).orderNumText.setText("");
        // The pay image URL is loaded asynchronously by Glide into payIcon.
        Glide.with(this.context).load(orders.get(position).getPayImg()).into(((OrderViewHolder)holder).payIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position);
            }
        });
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.OnItemLongRecycleListener(holder.itemView,position);
                return true;
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recycle_detailorder_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Looks up the four row views once per inflated view, so each bind only sets their contents.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView timeText;
        private TextView amountText;
        private TextView orderNumText;
        private ImageView payIcon;
        public OrderViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.trade_time_tv);
            amountText =(TextView) itemView.findViewById(R.id.trade_amt_tv);
            orderNumText = (TextView) itemView.findViewById(R.id.order_num_tv);
            payIcon = (ImageView) itemView.findViewById(R.id.pay_icon_iv);

        }
    }
}
