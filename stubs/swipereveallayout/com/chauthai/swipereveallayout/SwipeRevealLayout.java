// Stand-in for swipe-reveal-layout's SwipeRevealLayout (no support-library release served): the first child is
// revealed, on the side its layout_gravity puts it, when the second child is dragged sideways or open() is called.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int touchSlop;
    private boolean opened;
    private boolean dragging;
    private boolean settling;
    private float downX;
    private float downY;
    private float startTranslation;
    Runnable stateListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        setOpened(true, animation);
    }

    public void close(boolean animation) {
        setOpened(false, animation);
    }

    private void setOpened(boolean open, boolean animation) {
        boolean changed = open != opened;
        opened = open;
        moveTo(open ? openOffset() : 0, animation);
        if (changed && stateListener != null) {
            stateListener.run();
        }
    }

    /**
     * Takes the revealed side from the first child's layout_gravity, start when unset, whereas the
     * library reads the side from the layout's dragEdge attribute.
     */
    private float openOffset() {
        View secondary = getChildAt(0);
        int gravity = ((LayoutParams) secondary.getLayoutParams()).gravity;
        if (gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            gravity = Gravity.START;
        }
        boolean atRight = (Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT;
        return atRight ? -secondary.getWidth() : secondary.getWidth();
    }

    /**
     * Only the main child slides, as in the library's normal mode; its same_level mode, which
     * moves both children together, is not offered.
     */
    private void moveTo(float x, boolean animation) {
        if (getChildCount() < 2) {
            return;
        }
        final View main = getChildAt(1);
        main.animate().cancel();
        settling = animation;
        if (x != 0) {
            getChildAt(0).setVisibility(VISIBLE);
        }
        if (animation) {
            main.animate().translationX(x).withEndAction(() -> {
                settling = false;
                hideSecondaryWhenClosed(main);
            });
        } else {
            main.setTranslationX(x);
            hideSecondaryWhenClosed(main);
        }
    }

    private void hideSecondaryWhenClosed(View main) {
        getChildAt(0).setVisibility(main.getTranslationX() == 0 ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging && !settling) {
            moveTo(opened && getChildCount() > 1 ? openOffset() : 0, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        return true;
    }

    private boolean drag(MotionEvent event) {
        if (getChildCount() < 2) {
            return false;
        }
        View main = getChildAt(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    settling = false;
                    downX = event.getX();
                    main.animate().cancel();
                    startTranslation = main.getTranslationX();
                    getChildAt(0).setVisibility(VISIBLE);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    float offset = openOffset();
                    float x = startTranslation + event.getX() - downX;
                    main.setTranslationX(Math.max(Math.min(x, Math.max(0, offset)), Math.min(0, offset)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Chooses open or closed by distance alone, past half the reveal width,
                    // whereas the library also opens or closes on a fast fling.
                    setOpened(Math.abs(main.getTranslationX()) > Math.abs(openOffset()) / 2, true);
                    return true;
                }
                break;
        }
        return dragging;
    }
}
