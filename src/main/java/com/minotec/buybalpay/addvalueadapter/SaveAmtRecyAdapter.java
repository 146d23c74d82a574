/*
 * Shows stored-value rules as tiles reading charge X yuan and get Y yuan bonus, straight from
 * saveAmt and sendAmt. A tile with isSelect set gets a highlighted border and a visible corner
 * badge. The adapter only reads isSelect, so the highlight changes only after that flag changes
 * and the row is rebound. Taps go to the RecycleOnitemCilick with the bound position.
 */
package com.minotec.buybalpay.addvalueadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.addvaluemode.GuizeDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;

import java.util.List;

/**
 * 业务逻辑：储值额度规则
 */

public class SaveAmtRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<GuizeDao> amounts;
    private RecycleOnitemCilick listener;

    public SaveAmtRecyAdapter(Context context, List<GuizeDao> amounts, RecycleOnitemCilick listener) {
        this.context = context;
        this.amounts = amounts;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // Throws if the list passed to the constructor is null.
        return amounts.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((SaveAmtViewHolder) holder).chargeAmtTv.setText("充" + amounts.get(position).saveAmt + "元");
        ((SaveAmtViewHolder) holder).sendAmtTv.setText("送" + amounts.get(position).sendAmt + "元");


        // Both branches set the border and the badge, so a recycled tile never keeps another
        // rule's highlight.
        if (amounts.get(position).isSelect) {
            ((SaveAmtViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.miaobian_2196);
            ((SaveAmtViewHolder) holder).cornerImage.setVisibility(View.VISIBLE);
        } else {
            ((SaveAmtViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.miaobian_e4);
            ((SaveAmtViewHolder) holder).cornerImage.setVisibility(View.GONE);
        }
        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and the listener is replaced on
                // every bind.
                listener.OnItemRecycleListener(holder.itemView, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.recy_saveamt_item, parent, false);
        return new SaveAmtViewHolder(view);
    }

    /**
     * Caches the tile's border layout, corner badge and two amount labels.
     */
    class SaveAmtViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rootLayout;
        private ImageView cornerImage;
        private TextView chargeAmtTv;
        private TextView sendAmtTv;

        public SaveAmtViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.root_ll);
            cornerImage = (ImageView) itemView.findViewById(R.id.jiaobiao_im);
            chargeAmtTv = (TextView) itemView.findViewById(R.id.charge_amt_tv);
            sendAmtTv = (TextView) itemView.findViewById(R.id.send_amt_tv);

        }
    }
}
