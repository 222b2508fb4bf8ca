/* Stand-in for the MagicIndicator library (no registry serves it). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A rounded line under the selected title, as wide as its text in MODE_WRAP_CONTENT. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;
    private int mMode;
    private float mRoundRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTitle;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setColors(Integer... colors) {
        // Only the first colour is used here; the library blends between the listed colours from
        // page to page.
        mPaint.setColor(colors[0]);
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    @Override
    public void onSelected(View title) {
        mTitle = (TextView) title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitle == null) {
            return;
        }
        float width = mMode == MODE_WRAP_CONTENT ? mTitle.getPaint().measureText(mTitle.getText().toString()) : mTitle.getWidth();
        float center = mTitle.getLeft() + mTitle.getWidth() / 2f;
        // The height is fixed at 3dp here; the library defaults to 3dp but lets the line height be
        // set.
        float top = getHeight() - 3 * getResources().getDisplayMetrics().density;
        canvas.drawRoundRect(center - width / 2, top, center + width / 2, getHeight(), mRoundRadius, mRoundRadius, mPaint);
    }
}
