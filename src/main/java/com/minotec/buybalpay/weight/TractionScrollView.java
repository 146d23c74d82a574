/*
 * Scroll view that builds its own content on first measure: a vertical container holding a
 * stretchable header and a footer. The header layout, its background and the footer layout come
 * from the bgRes, headerLayout and footerLayout attributes. On touch down the header size is
 * recorded. Dragging down while scrolled to the top grows the header by the drag distance and
 * release restores it, while other drags scroll the view manually once they pass the touch slop.
 */
package com.minotec.buybalpay.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.minotec.buybalpay.R;

/**
 * ScrollView whose header stretches when pulled down at the top.
 */
public class TractionScrollView extends ScrollView {
	private View footer;
	private View headerContent;
	private LinearLayout header;
	private LinearLayout container;

	/**
	 * Reset to the current position after each manual scroll step, so the next move measures only
	 * the new distance.
	 */
	private float touchStartY;

	private int headerStartHeight;
	private int headerStartWidth;
	private int startTopMargin;
	private int touchSlop;

	private int headerBackgroundRes;
	private int headerLayoutRes;
	private int footerLayoutRes;

	private boolean dragging = false;
	private boolean scrolling = false;
	/**
	 * Once set, moves are not scrolled manually until ACTION_UP or ACTION_CANCEL clears it.
	 */
	private boolean pulledDown = false;
	private Context context;

	public TractionScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.TractionScrollView);
		// A missing attribute gives 0.
		headerBackgroundRes = a.getResourceId(R.styleable.TractionScrollView_bgRes, 0);
		headerLayoutRes = a.getResourceId(R.styleable.TractionScrollView_headerLayout, 0);
		footerLayoutRes = a.getResourceId(R.styleable.TractionScrollView_footerLayout, 0);
		a.recycle();

	}

	// Only the height follows the drag; the width stays at the value captured on touch down.
	private void resizeContent(int width, int height, int topMargin) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headerStartWidth, height);
		header.setLayoutParams(lp);

		LinearLayout.LayoutParams contentLp = (LinearLayout.LayoutParams) headerContent
				.getLayoutParams();
		headerContent.setLayoutParams(contentLp);
	}

	protected boolean isBottom() {
		int scrollViewHeight = getChildAt(0).getHeight();
		return getScrollY() + getHeight() >= scrollViewHeight;
	}

	protected boolean isTop() {
		return getScrollY() == 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Runs only while there is no child; after the addView below the count is 1, so later
		// passes skip it.
		if (getChildCount() == 0) {
			container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);
			container.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			header = new LinearLayout(context);
			header.setOrientation(LinearLayout.VERTICAL);
			header.setLayoutParams(new FrameLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 440));
			header.setBackgroundResource(headerBackgroundRes);

			headerContent = LinearLayout.inflate(context,
					headerLayoutRes, null);
			headerContent.setBackgroundColor(getResources().getColor(
					android.R.color.transparent));
			header.addView(headerContent);
			container.addView(header);

			// Passing container as root attaches the footer after the header, and the returned
			// view is container rather than the footer layout itself.
			footer = LinearLayout.inflate(context, footerLayoutRes,
                    container);
			addView(container);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Snapshot taken at touch-down; ACTION_UP or ACTION_CANCEL restores the header to this
			// height.
			touchStartY = ev.getY();
			headerStartHeight = header.getHeight();
			headerStartWidth = header.getWidth();

			// The cast holds because headerContent was added to the LinearLayout header, which
			// gives it LinearLayout params.
			startTopMargin = ((LinearLayout.LayoutParams) headerContent.getLayoutParams()).topMargin;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulledDown) {
				pulledDown = false;
				resizeContent(headerStartWidth, headerStartHeight, 0);
			}
			scrolling = false;
			break;

		case MotionEvent.ACTION_MOVE:
			// Example: touch down at y 100, then a move to y 160 while at the top, gives yMove 60,
			// so the header grows 60 pixels taller than its start height.
			int yMove = (int) (ev.getY() - touchStartY);

			if (isTop()
					&& yMove > 0) {
				pulledDown = true;
				resizeContent(headerStartWidth
						+ yMove, headerStartHeight + yMove, yMove);
				invalidate();
			} else if (!pulledDown) {
				// Once scrolling, each move scrolls by the opposite of the finger's movement, so a
				// finger moving 20 up scrolls the content 20 down.
				if (scrolling) 
				{
					scrollBy(0, -yMove);
					touchStartY = (int) ev.getY();
				}
				else if (Math.abs(yMove) > touchSlop) {
					scrolling = true;
					touchStartY = (int) ev.getY();
					scrollBy(0, -yMove);
				}
				// Scrolled here already, so ScrollView must not scroll the same move again.
				return true;
			}
			break;
		}

		// Down, up, cancel and pulled-down moves still reach ScrollView's own handling.
		return super.onTouchEvent(ev);
	}
}
