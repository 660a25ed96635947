/*
 * Sets the text size so the whole text, measured as one line, fits within the width inside the
 * padding. The fit is redone on measure, on a text change and on a width change. Trial sizes are
 * tried on a separate paint, so the view's own size is set only once per fit.
 */
package Utils;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class FontTextView extends TextView {

    // Attributes
    private Paint mTestPaint;

    public FontTextView(Context context) {
        super(context);
        Init();
    }

    /**
     * Copying the view's paint means trial sizes are measured with the same typeface and settings.
     */
    private void Init() {
        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());

    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();

    }

    public FontTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        Init();
    }

    /**
     * Resize the font so the specified text fits in the text box, assuming
     * the text box is the specified width.
     */
    private void refitText(String text, int textWidth) {
        // A width of zero or less, as getWidth gives before the first layout, leaves the current
        // size unchanged.
        if (textWidth <= 0)
            return;
        int targetWidth = textWidth - this.getPaddingLeft()
                - this.getPaddingRight();
        // Binary search from 2 to 50 px: the gap halves from 48 to 0.375 in seven steps. If there
        // is no positive target width, every trial counts as too big, so the size ends at 2 px.
        float hi = 50;
        float lo = 2;
        final float threshold = 0.5f; // How close we have to be

        mTestPaint.set(this.getPaint());

        while ((hi - lo) > threshold) {
            float size = (hi + lo) / 2;
            mTestPaint.setTextSize(size);
            if (mTestPaint.measureText(text) >= targetWidth)
                hi = size; // too big
            else
                lo = size; // too small
        }
        // Use lo so that we undershoot rather than overshoot
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = this.getMeasuredHeight();
        refitText(this.getText().toString(), parentWidth);
        // The width comes straight from the spec's size, whatever its mode, while the height keeps
        // the superclass result.
        this.setMeasuredDimension(parentWidth, height);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
