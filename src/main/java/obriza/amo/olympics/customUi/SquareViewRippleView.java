/*
 * Measures a RippleView as a square whose side is the width it is offered, with no regard for the
 * height the parent proposes.
 */
package obriza.amo.olympics.customUi;

import android.content.Context;
import android.util.AttributeSet;

import com.andexert.library.RippleView;

public class SquareViewRippleView extends RippleView {


    public SquareViewRippleView(Context context) {
        super(context);
    }

    public SquareViewRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareViewRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Only the size part of the width spec is read. A width spec of AT_MOST 320 gives a 320 by
        // 320 view, and the incoming mode and the whole height spec are dropped.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        // keep the view square, sized by its width; the base measure sizes the children within it
        int squareSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
