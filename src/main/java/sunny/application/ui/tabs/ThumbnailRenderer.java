/*
 * Draws a thumbnail onto a larger bitmap filled with one fixed color, leaving a frame borderSize
 * pixels wide on every side.
 */
package sunny.application.ui.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

public class ThumbnailRenderer {

    public Bitmap addBorder(Context context, Bitmap thumb, int borderSize) {
        int color =  Color.parseColor("#2f9cbc");
        Bitmap bmpWithBorder = Bitmap.createBitmap(thumb.getWidth() + borderSize * 2, thumb.getHeight() + borderSize * 2, thumb.getConfig());

        Canvas canvas = new Canvas(bmpWithBorder);

        // set rectangle behind bitmap
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, bmpWithBorder.getWidth(), bmpWithBorder.getHeight(), paint);

        // draw bitmap
        Paint paint1 = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(thumb, borderSize, borderSize, paint1);


        Matrix m = new Matrix();
        // The identity matrix makes this a same-size copy of the framed bitmap, and that copy is
        // returned.
        Bitmap bitmap = Bitmap.createBitmap(bmpWithBorder, 0, 0, bmpWithBorder.getWidth(), bmpWithBorder.getHeight(), m, true);
        return bitmap;
    }
}
