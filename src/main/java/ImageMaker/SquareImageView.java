/*
 * Makes the image view square: the normal measurement runs first, and then the measured width is
 * reused as the height.
 */
package ImageMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context ctxt) {
        super(ctxt);
    }

    public SquareImageView(Context ctxt, AttributeSet attrs) {
        super(ctxt, attrs);
    }

    public SquareImageView(Context ctxt, AttributeSet attrs,
                           int defStyle) {
        super(ctxt, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a result 300 px wide becomes 300 by 300 px, whatever height the parent
        // offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
