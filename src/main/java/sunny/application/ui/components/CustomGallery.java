/*
 * Gallery that draws its children coverflow-style. Each child gets a static matrix that rotates it
 * about its vertical axis by an angle proportional to its distance from the gallery's horizontal
 * centre, capped at maxRotationAngle. The selected child is drawn last so it overlaps its
 * neighbours. centerX is refreshed on each size change, and the angle and zoom limits set through
 * the setters are read on the next draw.
 */
package sunny.application.ui.components;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CustomGallery extends Gallery
{

  public CustomGallery(Context context)
  {
    this(context, null);
  }

  public CustomGallery(Context context, AttributeSet attributeset)
  {
    this(context, attributeset, 0);
  }

  public CustomGallery(Context context, AttributeSet attributeSet, int defStyleAttr)
  {
    super(context, attributeSet, defStyleAttr);
    camera = new Camera();
    maxRotationAngle = 0;
    maxZoom = -10;
    centerX = -60;
    // Both flags are needed for getChildStaticTransformation and getChildDrawingOrder to be
    // called.
    setStaticTransformationsEnabled(true);
    setChildrenDrawingOrderEnabled(true);
  }

  private int getViewCenter(View view)
  {
    return view.getLeft() + view.getWidth() / 2;
  }

  private void applyTransform(View view, Transformation transformation, int rotateAngle)
  {
    // save and restore keep each call's translations and rotation from building up in the shared
    // camera.
    camera.save();
    Matrix matrix = transformation.getMatrix();
    int viewHeight = view.getHeight();
    int viewWidth = view.getWidth();
    int absAngle = Math.abs(rotateAngle);
    camera.translate(0.0f, 0.0f, maxZoom);
    if(absAngle < maxRotationAngle)
    {
      // Example: a zoom of -10 and an angle of 20 under a limit of 60 give an extra z shift of 20.
      float translateZ = maxZoom + absAngle * 1.5f;
      camera.translate(0.0f, 0.0f, translateZ);
    }
    camera.rotateY(rotateAngle);
    camera.getMatrix(matrix);
    // Pre- and post-translating by half the size makes the rotation pivot on the child's centre
    // rather than on its top-left corner.
    matrix.postTranslate(viewWidth / 2, viewHeight / 2);
    matrix.preTranslate(-(viewWidth / 2), -(viewHeight / 2));
    camera.restore();
  }

  private int getCenterOfCoverflow()
  {
    // Example: a width of 480 with 20 px padding on each side gives 240.
    return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
  }

  @Override
  protected int getChildDrawingOrder(int childCount, int childIndex)
  {
    int center;
    int selected = getSelectedItemPosition();
    // Index of the selected child among the visible children.
    center = selected - getFirstVisiblePosition();
    if(center < 0 || childIndex < center)
    {
      return childIndex;
    } 
    // Children from the selected one onward are drawn in reverse. With 5 children and centre 2,
    // indices 2, 3 and 4 map to 4, 3 and 2, so the selected child is drawn last.
    return childCount - 1 - childIndex + center;
  }

  @Override
  protected boolean getChildStaticTransformation(View child, Transformation transformation)
  {
    super.getChildStaticTransformation(child, transformation);
    int childCenter = getViewCenter(child);
    int childWidth = child.getWidth();
    // Discards whatever the superclass put there, so only this matrix applies.
    transformation.clear();
    transformation.setTransformationType(Transformation.TYPE_MATRIX);
    if(childCenter == centerX)
    {
      applyTransform(child, transformation, 0);
    } else
    {
      // Example: centre 240, child centre 340, width 100 and limit 60 give -60. A child centre of
      // 390 gives -90, which is clamped to -60.
      int rotationAngle = (int)((float)(centerX - childCenter) / childWidth * maxRotationAngle);
      if(Math.abs(rotationAngle) > maxRotationAngle)
      {
        if(rotationAngle < 0)
        {
          rotationAngle = -maxRotationAngle;
        } else
        {
          rotationAngle = maxRotationAngle;
        }
      }
      applyTransform(child, transformation, rotationAngle);
    }
    // Returning true tells the group to apply the transformation.
    return true;
  }

  public int getMaxRotationAngle()
  {
    return maxRotationAngle;
  }

  public int getMaxZoom()
  {
    return maxZoom;
  }

  @Override
  protected void onSizeChanged(int oldWidth, int oldHeight, int newWidth, int newHeight)
  {
    centerX = getCenterOfCoverflow();
    super.onSizeChanged(oldWidth, oldHeight, newWidth, newHeight);
  }

  public void setMaxRotationAngle(int angle)
  {
    this.maxRotationAngle = angle;
  }

  public void setMaxZoom(int zoom)
  {
    this.maxZoom = zoom;
  }

  private Camera camera;
  private int maxRotationAngle;
  private int maxZoom;
  /**
   * Holds -60 until the first onSizeChanged replaces it.
   */
  private int centerX;
}
