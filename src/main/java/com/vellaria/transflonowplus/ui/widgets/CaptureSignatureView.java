/*
 * A signature pad. Touch events extend one Path, which onDraw strokes with a black, round-capped
 * Paint. mSigned records whether any line was drawn, and clearCanvas resets both. getBytes redraws
 * the same path onto a white bitmap the size of the view and compresses it to PNG.
 */
package com.vellaria.transflonowplus.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * A pad the driver signs on with a finger; the strokes are kept as a path and handed out as a
 * PNG on a white background.
 */
public class CaptureSignatureView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set only by a move, so a tap that just places a point does not count as a signature.
     */
    private boolean mSigned;

    public CaptureSignatureView(Context context) {
        this(context, null);
    }

    public CaptureSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp, so at density 2.0 the stroke is 8 px wide.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                mPath.lineTo(x, y);
                mSigned = true;
                break;
            // Other actions, such as ACTION_UP, change nothing and are not consumed; each new
            // ACTION_DOWN starts a separate subpath with moveTo.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void clearCanvas() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    public boolean isSignatureAvailable() {
        return mSigned;
    }

    /** The signature as PNG bytes. */
    public byte[] getBytes() {
        // Each side is at least 1 px because createBitmap rejects a zero size, which a view not
        // yet laid out would report.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
