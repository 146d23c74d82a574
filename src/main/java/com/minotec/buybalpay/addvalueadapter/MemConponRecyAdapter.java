/*
 * Shows member coupons with name, expiry, discount amount and minimum-spend condition. The
 * background, icon and amount text depend on the coupon's type code. Amounts in the cash form go
 * through AmountUtils.changeF2Y. The amount's font size shrinks as the converted discount string
 * gets longer. Rows have no click handling.
 */
package com.minotec.buybalpay.addvalueadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.CuoponDao;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.AmountUtils;

import java.util.List;

public class MemConponRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    private List<CuoponDao> coupons;

    public MemConponRecyAdapter(Context context, List<CuoponDao> coupons) {
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Throws if the list passed to the constructor is null.
     */
    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Name and expiry are set before the try, so they update even when an amount conversion fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((MemConponViewHolder) holder).nameTv.setText(coupons.get(position).getActName());
        ((MemConponViewHolder) holder).timeTv.setText("有效期至：" + coupons.get(position).getActEndTime());

        // Everything below shares one try. If a conversion throws, the amount and condition are
        // cleared; the other remaining fields keep whatever the recycled holder showed before.
        try {
            //优惠金额显示大小处理
            if (AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() <= 3) {
                ((MemConponViewHolder) holder).amtTv.setTextSize(50);
            }
            // Together with the checks around it, converted lengths map to sizes as follows: 3 or
            // fewer get 50, exactly 4 gets 29, 5 or 6 get 15, and 7 or more get 10. The bands do
            // not overlap, so exactly one size applies. For example, a five-character converted
            // amount gets 15.
            if (AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() > 3
                    && AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() < 5) {
                ((MemConponViewHolder) holder).amtTv.setTextSize(29);
            }
            // Five or six characters fall here.
            if (AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() > 4
                    && AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() < 7) {
                ((MemConponViewHolder) holder).amtTv.setTextSize(15);
            }
            // The size is picked from the converted amount even for the ZHEKOU type, whose amount
            // text below is shown unconverted. Any other unknown type gets the same look as
            // SHARE_CONPON_CODE.
            if (AmountUtils.changeF2Y(coupons.get(position).getDisAmt()).length() > 6) {
                ((MemConponViewHolder) holder).amtTv.setTextSize(10);
            }
            ((MemConponViewHolder) holder).conditionTv.setText("满" + AmountUtils.changeF2Y(coupons.get(position).getLimitAmt()) + "可用");

            //优惠券背景处理
            if (TextUtils.equals(Constant.SHARE_CONPON_CODE, coupons.get(position).getActType())) {
                ((MemConponViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.mem_daijin_bg);
                ((MemConponViewHolder) holder).typeLogoIv.setImageResource(R.drawable.mem_yuan_icon);
                ((MemConponViewHolder) holder).amtTv.setText(AmountUtils.changeF2Y(coupons.get(position).getDisAmt()));
            } else if (TextUtils.equals(Constant.ZHEKOU_CONPON_CODE, coupons.get(position).getActType())) {
                ((MemConponViewHolder) holder).typeLogoIv.setImageResource(R.drawable.mem_baifen_icon);
                ((MemConponViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.mem_zhekou_bg);
                ((MemConponViewHolder) holder).amtTv.setText(coupons.get(position).getDisAmt());
            } else {
                ((MemConponViewHolder) holder).rootLayout.setBackgroundResource(R.drawable.mem_daijin_bg);
                ((MemConponViewHolder) holder).typeLogoIv.setImageResource(R.drawable.mem_yuan_icon);
                ((MemConponViewHolder) holder).amtTv.setText(AmountUtils.changeF2Y(coupons.get(position).getDisAmt()));
            }

        } catch (Exception e) {
            // The error is only logged, and the row stays in the list with blank amount and
            // condition.
            e.printStackTrace();
            ((MemConponViewHolder) holder).amtTv.setText("");
            ((MemConponViewHolder) holder).conditionTv.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.recycle_memconpon_item, parent, false);
        return new MemConponViewHolder(view);
    }

    /**
     * Caches the six row views once. rootLayout and typeLogoIv carry the per-type background and
     * icon.
     */
    class MemConponViewHolder extends RecyclerView.ViewHolder {

        private ImageView typeLogoIv;
        private TextView amtTv;
        private TextView timeTv;
        private TextView nameTv;
        private TextView conditionTv;
        private RelativeLayout rootLayout;

        public MemConponViewHolder(View itemView) {
            super(itemView);

            typeLogoIv = (ImageView) itemView.findViewById(R.id.type_logo_iv);
            amtTv = (TextView) itemView.findViewById(R.id.conpon_amt_tv);
            timeTv = (TextView) itemView.findViewById(R.id.conpon_time_tv);
            nameTv = (TextView) itemView.findViewById(R.id.conponname_tv);
            conditionTv = (TextView) itemView.findViewById(R.id.condition_tv);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.conpon_rl);

        }
    }


}
