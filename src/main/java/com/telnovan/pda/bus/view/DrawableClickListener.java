/*
 * Touch listener for a TextView that decides, on ACTION_UP only, whether a tap hit one of the four
 * compound drawables or the text area between them, and calls the matching abstract callback. The
 * drawables are captured once in the constructor, so drawables set later are not seen. Each
 * drawable's hit region is widened by fuzz pixels. Checks run in the order left, top, right,
 * bottom, then text; the first match wins, and its callback's return value becomes onTouch's
 * result. Other taps return false. The nested subclasses each stub three edge callbacks to false,
 * leaving one edge and the text callback to implement.
 */
package com.telnovan.pda.bus.view;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DrawableClickListener implements View.OnTouchListener {

    public static final int DRAWABLE_INDEX_LEFT = 0;
    public static final int DRAWABLE_INDEX_TOP = 1;
    public static final int DRAWABLE_INDEX_RIGHT = 2;
    public static final int DRAWABLE_INDEX_BOTTOM = 3;

    /**
     * Extra margin, in touch-coordinate pixels, added around each drawable region.
     */
    public static final int DEFAULT_FUZZ = 10;

    private final int fuzz;

    private Drawable leftDrawable = null;

    private Drawable topDrawable = null;

    private Drawable rightDrawable = null;

    private Drawable bottomDrawable = null;

    private TextView textView;

    public DrawableClickListener(TextView textView) {
        this(textView, DEFAULT_FUZZ);
    }

    public DrawableClickListener(TextView textView, int fuzz) {
        this.textView = textView;
        this.fuzz = fuzz;
        // The array is in left, top, right, bottom order. Sides with no drawable hold null, and
        // their region checks are skipped.
        Drawable[] drawables = textView.getCompoundDrawables();
        if (drawables.length == 4) {
            this.leftDrawable = drawables[DRAWABLE_INDEX_LEFT];
            this.topDrawable = drawables[DRAWABLE_INDEX_TOP];
            this.rightDrawable = drawables[DRAWABLE_INDEX_RIGHT];
            this.bottomDrawable = drawables[DRAWABLE_INDEX_BOTTOM];
        }
    }

    /**
     * Handles a tap on the TextView's left drawable.
     * Override this in your subclass.
     *
     * @return true if your have consumed the event, false if you haven't.
     */
    public abstract boolean onLeftDrawableClick();

    public abstract boolean onTopDrawableClick();

    /**
     * Handles a tap on the TextView's right drawable.
     * Override this in your subclass.
     *
     * @return true if your have consumed the event, false if you haven't.
     */
    public abstract boolean onRightDrawableClick();

    public abstract boolean onBottomDrawableClick();

    public abstract boolean onTextContentClick();

    @Override
    public boolean onTouch(View v, MotionEvent event) {//点击了textview里面的图片触发相应的方法
        // Every other action returns false, so the event is not consumed by this listener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();

            // Left region: x runs from paddingLeft − fuzz to paddingLeft + drawable width + fuzz,
            // over the whole padded height. Example: padding 8, width 24, fuzz 10 gives x in [-2,
            // 42].
            if (touchX >= (v.getPaddingLeft() - this.fuzz)
                    && this.leftDrawable != null && touchX <= (v.getPaddingLeft() + this.leftDrawable.getBounds().width()) + this.fuzz
                    && touchY >= (v.getPaddingTop() - this.fuzz)
                    && touchY <= (v.getHeight() - v.getPaddingBottom()) + this.fuzz) {
                return this.onLeftDrawableClick();
            }

            // Spans the full padded width. A corner tap that also fits the left region was already
            // sent to the left callback.
            if (touchX >= (v.getPaddingLeft() - this.fuzz)
                    && this.topDrawable != null && touchX <= (v.getWidth() - v.getPaddingRight()) + this.fuzz
                    && touchY >= (v.getPaddingTop() - this.fuzz)
                    && touchY <= (v.getPaddingTop() + this.topDrawable.getBounds().height()) + this.fuzz) {
                return this.onTopDrawableClick();
            }

            // Example: view width 300, paddingRight 8, drawable width 24, fuzz 10 gives x in [258,
            // 302].
            if (this.rightDrawable != null
                    && touchX >= (v.getWidth() - v.getPaddingRight() - this.rightDrawable.getBounds().width()) - this.fuzz
                    && touchX <= (v.getWidth() - v.getPaddingRight()) + this.fuzz
                    && touchY >= (v.getPaddingTop() - this.fuzz)
                    && touchY <= (v.getHeight() - v.getPaddingBottom()) + this.fuzz) {
                return this.onRightDrawableClick();
            }

            if (touchX >= (v.getPaddingLeft() - this.fuzz)
                    && this.bottomDrawable != null && touchX <= (v.getWidth() - v.getPaddingRight()) + this.fuzz
                    && touchY >= (v.getHeight() - v.getPaddingBottom() - this.bottomDrawable.getBounds().height()) - this.fuzz
                    && touchY <= (v.getHeight() - v.getPaddingBottom()) + this.fuzz) {
                return this.onBottomDrawableClick();
            }

            // The text area uses exclusive bounds. A side with no drawable still reserves padding
            // plus fuzz, so a tap in that band returns false.
            int leftMax;
            int topMax;
            int rightMin;
            int buttomMin;

            if (this.leftDrawable != null) {
                leftMax = v.getPaddingLeft() + fuzz + leftDrawable.getBounds().width();
            } else {
                leftMax = v.getPaddingLeft() + fuzz;
            }

            if (this.rightDrawable != null) {
                rightMin = (v.getWidth() - v.getPaddingRight() - fuzz) - rightDrawable.getBounds().width();
            } else {
                rightMin = (v.getWidth() - v.getPaddingRight() - fuzz);
            }

            if (this.topDrawable != null) {
                topMax = v.getPaddingTop() + fuzz + topDrawable.getBounds().height();
            } else {
                topMax = v.getPaddingTop() + fuzz;
            }

            if (this.bottomDrawable != null) {
                buttomMin = (v.getHeight() - v.getPaddingBottom() - fuzz) - bottomDrawable.getBounds().height();
            } else {
                buttomMin = v.getHeight() - v.getPaddingBottom() - fuzz;
            }
            // Example: width 300, padding 8, fuzz 10, a left drawable of 24 and no right drawable
            // gives leftMax 42 and rightMin 282. A tap at x = 100 inside the vertical bounds
            // reaches onTextContentClick.
            if (touchX < rightMin && touchX > leftMax && touchY > topMax && touchY < buttomMin) {
                return this.onTextContentClick();
            }
        }
        return false;

    }

    /**
     * The nested classes stub the three other edge callbacks to false. Subclasses still implement
     * one edge callback and onTextContentClick.
     */
    public static abstract class LeftDrawableClickListener extends DrawableClickListener {

        public LeftDrawableClickListener(TextView textView) {
            super(textView);
        }

        public LeftDrawableClickListener(TextView textView, int fuzz) {
            super(textView, fuzz);
        }

        @Override
        public boolean onRightDrawableClick() {
            return false;
        }

        @Override
        public boolean onBottomDrawableClick() {
            return false;
        }

        @Override
        public boolean onTopDrawableClick() {
            return false;
        }
    }

    public static abstract class TopDrawableClickListener extends DrawableClickListener {

        public TopDrawableClickListener(TextView textView) {
            super(textView);
        }

        public TopDrawableClickListener(TextView textView, int fuzz) {
            super(textView, fuzz);
        }

        @Override
        public boolean onRightDrawableClick() {
            return false;
        }

        @Override
        public boolean onBottomDrawableClick() {
            return false;
        }

        @Override
        public boolean onLeftDrawableClick() {
            return false;
        }
    }

    public static abstract class RightDrawableClickListener extends DrawableClickListener {

        public RightDrawableClickListener(TextView textView) {
            super(textView);
        }

        public RightDrawableClickListener(TextView textView, int fuzz) {
            super(textView, fuzz);
        }

        @Override
        public boolean onTopDrawableClick() {
            return false;
        }

        @Override
        public boolean onBottomDrawableClick() {
            return false;
        }

        @Override
        public boolean onLeftDrawableClick() {
            return false;
        }
    }

    public static abstract class BottomDrawableClickListener extends DrawableClickListener {

        public BottomDrawableClickListener(TextView textView) {
            super(textView);
        }

        public BottomDrawableClickListener(TextView textView, int fuzz) {
            super(textView, fuzz);
        }

        @Override
        public boolean onTopDrawableClick() {
            return false;
        }

        @Override
        public boolean onRightDrawableClick() {
            return false;
        }

        @Override
        public boolean onLeftDrawableClick() {
            return false;
        }
    }
}
