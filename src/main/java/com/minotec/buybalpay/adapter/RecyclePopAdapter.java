/*
 * Lists SelectDao choices inside a popup. Each row shows the choice's name, coloured color_2196
 * when isSeleted() is true and color_22 otherwise. Tapping a row reports its position to
 * RecycleOnitemCilick. Selection state lives in the models rather than in the adapter, so a caller
 * that changes it must notify the adapter before the colours refresh.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.SelectDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 弹出框中recyclerView适配器
 */
public class RecyclePopAdapter extends RecyclerView.Adapter<RecyclePopAdapter.PopHolder> {
    private List<SelectDao> popList;
    private Context context;
    private LayoutInflater inflater;
    private RecycleOnitemCilick itemClickListener;
    public RecyclePopAdapter(Context context, List<SelectDao> popList, RecycleOnitemCilick itemClickListener){
        this.context = context;
        this.popList = popList;
        this.itemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getItemCount() {
        return popList.size();
    }

    @Override
    public void onBindViewHolder(final PopHolder holder, final int position) {
        holder.nameText.setText(popList.get(position).getSelectName());
        // Both branches set a colour, so a reused holder never keeps the previous row's highlight.
        if (popList.get(position).isSeleted()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_2196));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_22));
        }
        // The listener is replaced on every bind, and the position is captured when the row is
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.OnItemRecycleListener(holder.itemView,position);
            }
        });
    }

    @Override
    public PopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_item_recycle,parent,false);
        return new PopHolder(view);
    }
    class PopHolder extends RecyclerView.ViewHolder{
        private TextView nameText;

        public PopHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_item_tv);
        }

    }
}
