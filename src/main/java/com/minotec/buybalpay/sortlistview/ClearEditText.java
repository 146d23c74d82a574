/*
 * An EditText that shows a clear icon in its right drawable slot while focused and non-empty, and
 * empties itself when the icon is tapped. initClearIcon registers the view as its own focus and
 * text listener. Both callbacks go through setClearIconVisible, and onTouchEvent takes a filled
 * right slot to mean the icon is showing.
 */
package com.minotec.buybalpay.sortlistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.minotec.buybalpay.R;

/**
 * 带修改删除功能的输入框
 */
//TextWatcher对文本编辑框的内容改变前后状态进行监听，
// OnFocusChangeListener对文本编辑框的状态进行监测（如文本编辑框是否得到/失去焦点
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
	 private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so a right drawable given in XML is already set and can be taken as
        // the icon.
        initClearIcon();
    }

    /**
     * 设置初始化的所有监听器
     */
    private void initClearIcon()
    {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
        {
            clearIcon = (getResources().getDrawable(R.drawable.new_clear_icon));
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without this the icon
        // would have zero size and never appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null&&event.getAction() == MotionEvent.ACTION_UP) {
            // A tap counts only if x falls in the icon's strip just left of the right padding:
            // with width 300, padding 10 and icon 40, only 250 < x < 290 clears the text.
            boolean isInnerWidth =event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth() && (event.getX() < ((getWidth() - getPaddingRight())));
            if (isInnerWidth)
                setText("");
        }
        // The event still goes to super, so the tap also moves focus and the cursor as usual.
        return super.onTouchEvent(event);
    }

    @Override
    //控件焦点发生变化
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            setClearIconVisible(getText().length() > 0);
        else
            setClearIconVisible(false);

    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Only the text length decides visibility here; focus is not checked, so a programmatic
        // setText on an unfocused field can show the icon.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    //输入框出现抖动事件
    public void setShakeAnimation(){  
        this.startAnimation(shakeAnimation(5));  
    }  

	 /**
     * //CycleInterpolator是摆动运动于指定目标，
	 * @param counts 1秒钟内重复动画的数量
     * @return
     */  
    public static Animation shakeAnimation(int counts){  
       //TranslateAnimation是一个根据指定的开始和结束时间进行平移动画，
       // translateAnimation是水平的平移动画，两个参数分别是android:fromXDelta and android:toXDelta
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        //setInterpolator(渐变动画)
        translateAnimation.setInterpolator(new CycleInterpolator(counts));  
        // CycleInterpolator swings the 0 to 10 shift between -10 and +10 px; with the 5 counts
        // from setShakeAnimation, that is five swings of 200 ms each.
        translateAnimation.setDuration(1000);
        return translateAnimation;  
    }
}
