/*
 * Draws equal-size colored dots in concentric rings on the spec's canvas and records each dot's
 * position and HSV color in the points list. layoutPoints reads sizes, the canvas and color
 * settings from spec cast to SpiralSpec, and it reuses existing list entries in order before
 * appending new ones.
 */
package app.spiral;

import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.e_2;

import app.common.PointsLayout;
import app.point.ColorPoint;

import java.util.List;

/**
 * Lays out the points in concentric rings, all points of the same size.
 */
public final class SimpleSpiralPointsLayout extends PointsLayout {

    public final Paint                 paint  = (Paint) e_2.F().b;
    public final float[]               hsv    = new float[3];


    @Override
    public final void layoutPoints() {
        final List            pointsList = (List) points;
        final int             pointsSize = pointsList.size();
        final float           centralX    = (((SpiralSpec) this.spec).canvas.getWidth()) / 2f;
        final int             layerCount = ((SpiralSpec) this.spec).layerCount;
        final float           radius     = ((SpiralSpec) this.spec).maxRadius;

        int counter = 0;
        for (int layer = 0; layer < layerCount; layer++) {

            // Ring radii are spaced evenly, from 0 at layer 0 to maxRadius at the last layer.
            final float currentRadius = (float) layer / (layerCount - 1) * radius;

            // The count is rounded by adding 0.5. With pointRadius 10 and ring radius 100,
            // asin(0.1) ≈ 0.1002 gives about 30.58, plus 0.5, so 31 points. At radius 0 the ratio
            // is infinite, asin returns NaN, the cast gives 0, and max makes it a single centre
            // point.
            int pointsAdded = Math.max(
                    1,
                    (int) (3.063052912151454 / Math.asin(((SpiralSpec) this.spec).pointRadius / currentRadius) + 0.5));

            for (int ii = 0; ii < pointsAdded; ii++) {

                // (layer + 1) % 2 is 1 on even layers, so those layers are rotated by half a step
                // of π/n.
                final double angle = Math.PI / ((double) pointsAdded) * ((layer + 1) % 2) + // every other layer is shifted by half a step
                                    ii * (2 * Math.PI) / pointsAdded;

                final float pointX = centralX + (float) (Math.cos(angle) * currentRadius);
                // Y is also offset by half the canvas width, so the rings are centred at (w/2,
                // w/2).
                final float pointY = centralX + (float) (Math.sin(angle) * currentRadius);

                // Angles stay below 2π, so hue runs from 0 to under 360 degrees, and saturation
                // rises from 0 at the centre to 1 on the outer ring.
                hsv[0] = (float) (180 * angle / Math.PI); //in degrees hue
                hsv[1] = currentRadius / radius; //saturation (0..1)
                hsv[2] = ((SpiralSpec) this.spec).brightness; //brightness (0..1)

                final int pointColor = Color.HSVToColor(hsv);

                paint.setColor(pointColor);
                // For example, an alpha of 0.5 gives round(127.5) = 128.
                paint.setAlpha(Math.round(((SpiralSpec) this.spec).alpha * 255f)); // 255 is max solid
                ((SpiralSpec) this.spec).canvas.drawCircle(pointX, pointY, ((SpiralSpec) this.spec).pointRadius - ((SpiralSpec) this.spec).pointGap, paint);

                // Indices past the list's end are appended, and earlier ones are updated in place.
                // Entries beyond the last index written keep their previous values.
                if (counter >= pointsSize) {
                    pointsList.add(new ColorPoint(pointX, pointY, hsv));
                } else {
                    ColorPoint point = (ColorPoint) pointsList.get(counter);
                    point.update(pointX, pointY, hsv);
                }

                counter++;
            }
        }
    }

}
