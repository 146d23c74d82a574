/*
 * An EditText with a clear icon at its right end that empties the field when tapped. The field
 * listens to its own focus and text changes, and each listener toggles the icon through
 * setClearIconVisible. That method keeps the left, top and bottom drawables. The touch handler
 * clears the text only when the icon is currently set. A static helper builds a horizontal shake
 * animation.
 */
package com.minotec.buybalpay.weight;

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

/*
 * 监听  
 * 作用  右边一键删除 
 * 触动事件  监听 
*/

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
        initClearIcon();
    }

    private void initClearIcon() {
        // Index 2 is the right-hand drawable, such as one set in XML. The default icon is used
        // only when none is set.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.new_clear_icon);
        }
        // setCompoundDrawables uses the drawable's bounds as they are, so without these bounds the
        // icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //默认隐藏清除按钮
        setClearIconVisible(false);

        // Registering itself replaces any earlier focus listener. A later call to
        // setOnFocusChangeListener would replace this one, and the icon would then stay visible
        // after focus is lost.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This shows the icon for any non-empty text, even when the field is not focused.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //设置一键删除小图标的显示隐藏
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    //监听触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch is tested only while the clear icon is showing.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the x coordinate is tested. Example: width 600, right padding 20 and icon
                // width 48 accept x strictly between 532 and 580.
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())) && (event.getX() < (getWidth() - getPaddingRight()));

                if (isInnerWidth) {
                    setText("");
                }
            }
        }

        // The event is always passed on, so the cursor and keyboard still respond to the tap.
        return super.onTouchEvent(event);
    }

    public static Animation shakeAnimation(int counts) {
        // The view moves up to 10 pixels to the right and back. CycleInterpolator repeats this
        // counts times within 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void setShakeAnimation() {
        // Five back-and-forth cycles run in one second.
        this.startAnimation(shakeAnimation(5));
    }

}
