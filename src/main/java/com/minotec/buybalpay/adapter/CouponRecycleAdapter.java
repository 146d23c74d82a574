/*
 * Shows CuoponDao coupons as RecyclerView rows, styled by each coupon's act type and act state and
 * by the adapter's type, and passes taps and long presses to a RecycleOnitemCilick listener. When
 * type is 0, getItemCount adds one row after the coupons and getItemViewType marks it as type 1.
 * onCreateViewHolder then builds a CreateCouponViewHolder for that row; every other row is a
 * CouponViewHolder filled in onBindViewHolder. Icons, colour and background are set in both
 * styling branches, so a recycled view keeps none of them from the coupon it showed before.
 */
package com.minotec.buybalpay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minotec.buybalpay.R;
import com.minotec.buybalpay.model.CuoponDao;
import com.minotec.buybalpay.util.Utils;
import com.minotec.buybalpay.widget.RecycleOnitemCilick;
import com.minotec.framework.constant.Constant;
import com.minotec.framework.utils.AmountUtils;

import java.util.List;

/**
 * Desc: 优惠券的recycleview适配器
 */
public class CouponRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CuoponDao> coupons;
    private LayoutInflater inflater;
    private RecycleOnitemCilick listener;
    private Context context;
    /**
     * A type of 0 turns on the trailing create row and the bright styling; any other value gives
     * the greyed styling and no extra row.
     */
    private int type;
    private int state;
    public CouponRecycleAdapter(Context context, List<CuoponDao> coupons, RecycleOnitemCilick listener,int type,int state) {
        this.context = context;
        this.coupons = coupons;
        this.listener = listener;
        this.type =  type;
        this.state = state;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // ""+type turns the int into its decimal text, so the test holds only for type 0. With
        // three coupons, type 0 gives four rows and any other type gives three.
        return TextUtils.equals("0",""+type)?coupons.size()+1:coupons.size();
    }
    @Override
    public int getItemViewType(int position) {

        // The extra row sits at index coupons.size(), one past the last coupon. With three
        // coupons, position 3 is type 1 and positions 0 to 2 are type 0.
        return TextUtils.equals("0",""+type)&&position==coupons.size()?1:0;
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
   // Only coupon rows are filled. The create row keeps its layout as inflated but still gets the
   // click listeners set below.
   if(holder instanceof CouponViewHolder){
       ((CouponViewHolder)holder).titleText.setText(this.coupons.get(position).getActName());
       ((CouponViewHolder)holder).receiveNumText.setText("领取个数："+coupons.get(position).getGetNum());
       ((CouponViewHolder)holder).usedNumText.setText("使用个数："+coupons.get(position).getUseNum());
       ((CouponViewHolder)holder).activeTimeText.setText("活动时间："+ Utils.repalceline(coupons.get(position).getActStartTime(),"-","/")
               +"-"+Utils.repalceline(coupons.get(position).getActEndTime(),"-","/"));
       // The text size follows the length of the DisAmt string: under 5 characters gives 29, 5 or
       // 6 gives 15, and over 6 gives 10.
       if(coupons.get(position).getDisAmt().length()<5){
           ((CouponViewHolder)holder).amountText.setTextSize(29);
       }
       if((coupons.get(position).getDisAmt().length()>4&&coupons.get(position).getDisAmt().length()<7)){
           ((CouponViewHolder)holder).amountText.setTextSize(15);
       }
       if(coupons.get(position).getDisAmt().length()>6){
           ((CouponViewHolder)holder).amountText.setTextSize(10);
       }
       // If the conversion throws, the condition text is cleared rather than left from the
       // recycled view's earlier coupon.
       try {
           ((CouponViewHolder)holder).conditionText.setText("满"+ AmountUtils.changeF2Y(coupons.get(position).getLimitAmt())+"可用");
       } catch (Exception e) {
           e.printStackTrace();
           ((CouponViewHolder)holder).conditionText.setText("");
       }
       // SHARE_CONPON_CODE and any unmatched act type show the amount converted by
       // AmountUtils.changeF2Y with the new_rmb_icon. ZHEKOU_CONPON_CODE shows DisAmt unconverted
       // with the baifen_icon.
       if(TextUtils.equals(Constant.SHARE_CONPON_CODE,coupons.get(position).getActType())){

           try {
               ((CouponViewHolder)holder).amountText.setText(AmountUtils.changeF2Y(coupons.get(position).getDisAmt()));
           } catch (Exception e) {
               e.printStackTrace();
               ((CouponViewHolder)holder).amountText.setText("");
           }
           ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.new_rmb_icon);
       }
       else if(TextUtils.equals(Constant.ZHEKOU_CONPON_CODE,coupons.get(position).getActType())){
           ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.baifen_icon);
           ((CouponViewHolder)holder).amountText.setText(coupons.get(position).getDisAmt());
       }


       else{

           try {
               ((CouponViewHolder)holder).amountText.setText(AmountUtils.changeF2Y(coupons.get(position).getDisAmt()));
           } catch (Exception e) {
               e.printStackTrace();
               ((CouponViewHolder)holder).amountText.setText("");
           }
           ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.new_rmb_icon);

       }
       // For type 0, the amount colour is color_fea, the left background is chosen by act type and
       // the type icon by act state.
       if(TextUtils.equals("0",""+type)){

           ((CouponViewHolder)holder).amountText.setTextColor(context.getResources().getColor(R.color.color_fea));
           if(TextUtils.equals(Constant.SHARE_CONPON_CODE,coupons.get(position).getActType())){
               ((CouponViewHolder)holder).leftBg.setBackgroundResource(R.drawable.bg_80c_067_gradint_shape);

           }
           else if(TextUtils.equals(Constant.ZHEKOU_CONPON_CODE,coupons.get(position).getActType())){
               ((CouponViewHolder)holder).leftBg.setBackgroundResource(R.drawable.bg_ff_fe_gradint_shape);

           }else{

               ((CouponViewHolder)holder).leftBg.setBackgroundResource(R.drawable.bg_fe8_ff1_gradint_shape);

           }

           // Only an act state of "1" shows the going icon; any other value, null included, shows
           // the stopped icon.
           if(TextUtils.equals("1",coupons.get(position).getActState())){
           ((CouponViewHolder)holder).typeIcon.setImageResource(R.drawable.new_going_icon);
           }
           else {
               ((CouponViewHolder)holder).typeIcon.setImageResource(R.drawable.new_stoped_icon);
           }

       }
       else {


           // This runs after the act-type block above, so it replaces the amount icon set there
           // with the old-style icon for the same act type. The rest of the row is then greyed
           // with color_99, the grey background and the ended icon.
           if(TextUtils.equals(Constant.SHARE_CONPON_CODE,coupons.get(position).getActType())){
               ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.new_rmb_old_icon);

           }
           else  if(TextUtils.equals(Constant.ZHEKOU_CONPON_CODE,coupons.get(position).getActType())){
               ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.new_baifen_old_icon);

           }else{
               ((CouponViewHolder)holder).amountIcon.setImageResource(R.drawable.new_rmb_old_icon);

           }

           ((CouponViewHolder)holder).amountText.setTextColor(context.getResources().getColor(R.color.color_99));
           ((CouponViewHolder)holder).leftBg.setBackgroundResource(R.drawable.bg_898_c8c_gradint_shape);
           ((CouponViewHolder)holder).typeIcon.setImageResource(R.drawable.new_endconpon_icon);

       }

   }
           // Set for both row types with the bind-time position. When type is 0, a position equal
           // to coupons.size() means the create row was tapped.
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
        // Both layouts are inflated on every call and only the one matching viewType is kept: 0
        // gives a CouponViewHolder, anything else a CreateCouponViewHolder.
        final View view = inflater.inflate(R.layout.recycle_coupon_item, parent, false);
        View emptyView =inflater.inflate(R.layout.create_coupon_item, parent, false);
        return 0==viewType?new CouponViewHolder(view):new CreateCouponViewHolder(emptyView);
    }




    class CouponViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout leftBg;
        private TextView titleText;
        private TextView receiveNumText;
        private TextView usedNumText;
        private TextView activeTimeText;
        private TextView amountText;
        private TextView conditionText;
        private ImageView typeIcon;
        private ImageView amountIcon;

        public CouponViewHolder(View itemView) {
            super(itemView);
            leftBg = (LinearLayout) itemView.findViewById(R.id.left_bg_ll);
            titleText = (TextView) itemView.findViewById(R.id.conpon_title);
            receiveNumText = (TextView) itemView.findViewById(R.id.receive_num_tv);
            usedNumText = (TextView) itemView.findViewById(R.id.used_num_tv);
            activeTimeText = (TextView) itemView.findViewById(R.id.activ_time_tv);
            amountText = (TextView) itemView.findViewById(R.id.coupon_amt_tv);
            conditionText = (TextView) itemView.findViewById(R.id.condithionofuser_tv);
            typeIcon= (ImageView) itemView.findViewById(R.id.coupon_type_iv);
            amountIcon= (ImageView) itemView.findViewById(R.id.imageView);
        }
    }


    /**
     * Holds no view references, because nothing is bound into the create row.
     */
    class CreateCouponViewHolder extends RecyclerView.ViewHolder {

        public CreateCouponViewHolder(View itemView) {
            super(itemView);
        }
    }
}
