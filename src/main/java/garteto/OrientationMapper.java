/*
 * Converts ResultPoint coordinates from a camera frame into preview-view coordinates. mapPoints
 * applies mapPoint to each point in order. The frame size comes from maxpreviewsize and the target
 * size from previewSize. Orientation chooses between a rotating transform and a flipping
 * transform, and mirror adds one more reflection.
 */
package garteto;

import android.graphics.Point;
import android.graphics.PointF;
import com.google.zxing.ResultPoint;

public class OrientationMapper {

    /**
     * The result array has the input's length and keeps its order; a null orientation leaves null
     * entries.
     */
    public PointF[] mapPoints(ResultPoint[] normalizedPoints, boolean mirror, Orientation orientation, Point previewSize, Point maxpreviewsize){
        PointF[] mapped = new PointF[normalizedPoints.length];
        int i = 0;
        for(ResultPoint point : normalizedPoints ){
            PointF mappedPoint = mapPoint(point, mirror, orientation, previewSize,maxpreviewsize);
            mapped[i++] = mappedPoint;
        }
        return mapped;
    }

    /**
     * Neither branch matches a null orientation, so the method then returns null.
     */
    public PointF mapPoint(ResultPoint normalizedPoint, boolean mirror, Orientation orientation, Point previewSize,Point maxpreviewsize){

        float frameWidth = maxpreviewsize.x;
        float frameHeight = maxpreviewsize.y;

        PointF resultingPoint = null;

        if(orientation == Orientation.PORTRAIT){
            // In portrait the frame is rotated, so the frame height scales the view width and the
            // frame width scales the view height.
            float scaleH = previewSize.x / frameHeight;
            float scaleV = previewSize.y / frameWidth;

            // This rotates by 90 degrees: with a 640x480 frame and a 1080x1440 view, both scales
            // are 2.25, and point (100,50) gives (430,100), which maps to (967.5,225); mirror
            // makes y 1440-225=1215.
            float rawX = frameHeight - normalizedPoint.getY();
            float rawY = normalizedPoint.getX();

            float resultingX = rawX * scaleH;
            float resultingY = rawY * scaleV;

            resultingPoint = new PointF(resultingX, resultingY);

            if(mirror){
                resultingPoint.y = previewSize.y - resultingPoint.y;
            }
        }
        else if(orientation == Orientation.LANDSCAPE){
            float scaleH = previewSize.x / frameWidth;
            float scaleV = previewSize.y / frameHeight;
            // Landscape only scales and flips both axes: with the same scales, x=100 maps to
            // previewSize.x-225.
            float resultingX = previewSize.x - normalizedPoint.getX() * scaleH;
            float resultingY = previewSize.y - normalizedPoint.getY() * scaleV;
            resultingPoint = new PointF(resultingX, resultingY);

            if(mirror){
                // Mirroring here undoes the horizontal flip, leaving only the vertical one.
                resultingPoint.x = previewSize.x - resultingPoint.x;
            }
        }

        return resultingPoint;
    }
}
