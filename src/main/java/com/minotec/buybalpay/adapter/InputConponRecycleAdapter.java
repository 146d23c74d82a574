/*
 * Shows ContentDao title and content pairs in RecyclerView rows on the coupon input screen and
 * passes taps to a RecycleOnitemCilick listener; no long-press listener is set. Two rows change
 * shape by fixed position: the divider line is hidden at position 5 and the nullBg block is shown
 * at position 6.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.ContentDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * Desc: 优惠券输入界面recycleView的使用
 */
public class InputConponRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<ContentDao> contents;
    private RecycleOnitemCilick listener;
    private Context context;
    public InputConponRecycleAdapter(Context context, List<ContentDao> contents, RecycleOnitemCilick listener) {
        this.context =context;
        this.inflater =LayoutInflater.from(context);
        this.contents = contents;
        this.listener= listener;
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((InputViewHolder)holder).titleText.setText(contents.get(position).getTitle());
        ((InputViewHolder)holder).contentText.setText(contents.get(position).getContent());

        // Both branches set visibility because a recycled view may come from another position.
        // Without the else, a view first bound at position 5 would keep its line hidden wherever
        // it is reused.
        if(position==5){
            ((InputViewHolder)holder).line.setVisibility(View.GONE);
        }else{
            ((InputViewHolder)holder).line.setVisibility(View.VISIBLE);
        }

        // Only position 6, the seventh entry, shows nullBg. A list with fewer than seven entries
        // never shows it.
        if(position==6){
            ((InputViewHolder)holder).nullBg.setVisibility(View.VISIBLE);
        }else
        {
            ((InputViewHolder)holder).nullBg.setVisibility(View.GONE);
        }


        // The position is captured at bind time and handed to the listener with the row view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.input_conpon_item, parent, false);
        return new InputViewHolder(view);
    }
    class InputViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView contentText;
        private LinearLayout nullBg;
        private LinearLayout line;
        public InputViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_titile_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            nullBg = (LinearLayout) itemView.findViewById(R.id.null_bg);
            line = (LinearLayout) itemView.findViewById(R.id.line);

        }
    }
}
