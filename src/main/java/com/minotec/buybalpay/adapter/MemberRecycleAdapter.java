/*
 * Shows MemberDao members as RecyclerView rows with name, total amount, total count and a level
 * icon. Taps and long presses go to a RecycleOnitemCilick listener with the bind-time position.
 * The name, amount, count and level icon are set on every bind, with fallbacks for an empty name
 * and a failed amount conversion. Because of this, a recycled row keeps none of them from the
 * member it showed before.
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

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.MemberDao;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.minotec.framework.utils.AmountUtils;

import java.util.List;

/**
 * Desc: 会员列表的RecyclerView 的适配器
 */
public class MemberRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MemberDao> members;
    private LayoutInflater inflater;
    private RecycleOnitemCilick listener;
    private Context context;

    public MemberRecycleAdapter(Context context, List<MemberDao> members, RecycleOnitemCilick listener) {
        this.context = context;
        this.members = members;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly rather than a copy, so the count follows its current
        // size.
        return members.size();
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
     // An empty or null name shows the placeholder text "暂无" instead.
     if(TextUtils.isEmpty(members.get(position).getMemName())){
         ((MemberViewHolder)holder).nameText.setText("暂无");
     }else{
         ((MemberViewHolder)holder).nameText.setText(members.get(position).getMemName());
     }

        // totalAmtText gets the converted TotalAmt and totalNumText gets TotalNum as received. If
        // the conversion throws, the amount is cleared rather than keeping the recycled view's
        // earlier text.
        try {
            ((MemberViewHolder)holder).totalAmtText.setText(AmountUtils.changeF2Y(members.get(position).getTotalAmt()));
        } catch (Exception e) {
            e.printStackTrace();
            ((MemberViewHolder)holder).totalAmtText.setText("");
        }
        ((MemberViewHolder)holder).totalNumText.setText(members.get(position).getTotalNum());

        // Only a level of "0" gets the normal-member icon; any other value, null included, gets
        // the gold-member icon.
        if(TextUtils.equals("0",members.get(position).getTlevel())){

            ((MemberViewHolder)holder).levelImage.setImageResource(R.drawable.new_normalmember_icon);

        }
        else {
            ((MemberViewHolder)holder).levelImage.setImageResource(R.drawable.new_goldmember_icon);

        }
        // The position is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnItemRecycleListener(holder.itemView,position);

            }
        });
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
        View view = inflater.inflate(R.layout.recycle_member_item, parent, false);
        return new MemberViewHolder(view);
    }
    /**
     * Looks up the row's views once per inflated view. totalAmtText and totalNumText come from the
     * arive_times_tv and the_lasttimes_tv ids.
     */
    class MemberViewHolder extends RecyclerView.ViewHolder{

        private ImageView headImage;
        private ImageView levelImage;
        private TextView nameText ;
        private TextView totalAmtText ;
        private TextView totalNumText ;
        public MemberViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.member_head_iv);
            levelImage = (ImageView) itemView.findViewById(R.id.member_leve_iv);
            nameText =(TextView) itemView.findViewById(R.id.member_name_tv);
            totalAmtText =(TextView) itemView.findViewById(R.id.arive_times_tv);
            totalNumText =(TextView) itemView.findViewById(R.id.the_lasttimes_tv);
        }
    }
}
