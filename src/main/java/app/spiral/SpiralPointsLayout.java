/*
 * Draws colored dots in concentric rings on the spec's canvas and stores each dot's position and
 * HSV color in the points list, updating existing entries before appending new ones. Unlike the
 * equal-size layout, each ring's dot size shifts with its layer index, scaled by spacingFactor.
 * The number of dots per ring is also capped at twice layerCount.
 */
package app.spiral;

import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.e_2;

import app.common.PointsLayout;
import app.point.ColorPoint;

import java.util.List;

/**
 * Lays out the points in concentric rings. The point size grows with the ring index,
 * scaled by spacingFactor (default 1.2).
 */
public final class SpiralPointsLayout extends PointsLayout {
    public final Paint                 paint  = (Paint) e_2.F().b;
    public final float                 spacingFactor;
    public final float[]               hsv    = new float[3];

    /**
     * Instantiates a new instance of the SpiralPointsLayout with the default spacing factor
     */
    public SpiralPointsLayout() {
        spacingFactor = 1.2f;
    }

    @Override
    public final void layoutPoints() {
        final List            pointsList  = (List) points;
        final int             pointsSize  = pointsList.size();
        final float           centralSize = (((SpiralSpec) this.spec).canvas.getWidth()) / 2f;
        final int             layerCount  = ((SpiralSpec) this.spec).layerCount;
        // radiusStep holds the spec's maxRadius, startRadius its pointRadius, and radius its
        // pointGap.
        final float           radiusStep  = ((SpiralSpec) this.spec).maxRadius;
        final float           startRadius = ((SpiralSpec) this.spec).pointRadius;
        final float           radius      = ((SpiralSpec) this.spec).pointGap;

        int counter = 0;
        for (int layer = 0; layer < layerCount; layer++) {

            // Ring radius runs evenly from 0 at layer 0 to maxRadius at the last layer.
            final float arcRadius = (float) layer / (layerCount - 1) * radiusStep;

            // Example with layerCount 10, pointRadius 20, pointGap 2 and spacingFactor 1.2: layer
            // 0 gives 20, layer 1 gives (1 - 5) / 10 × 24 + 20 = 10.4, and layer 9 gives 29.6. The
            // floor of pointGap + 1.5 = 3.5 keeps the drawn radius, currentRadius - pointGap, at
            // 1.5 or more.
            final float currentRadius =
                    Math.max(
                            (radius + 1.5f), // never smaller than the gap plus 1.5
                            (layer == 0 ? 0f : ((float) layer - layerCount / 2f) / layerCount * (spacingFactor * startRadius))
                                    + startRadius);

            // Continuing with maxRadius 200, layer 9 has asin(29.6 / 200) ≈ 0.1485, which gives
            // about 20.6, plus 0.5, so 21 points, capped at layerCount × 2 = 20. Layer 0 has
            // arcRadius 0, so asin returns NaN and that ring holds one point.
            int pointsAdded = Math.min(
                    Math.max(1, (int) (3.063052912151454 / Math.asin(currentRadius / arcRadius) + 0.5)),
                    (layerCount * 2));

            for (int ii = 0; ii < pointsAdded; ii++) {

                // Even layers are rotated by half a step, π divided by the ring's point count.
                final double angle =
                        Math.PI / ((double) pointsAdded) * ((layer + 1) % 2) + // every other layer is shifted by half a step
                                ii * (2 * Math.PI) / pointsAdded;

                final float pointX = centralSize + (float) (Math.cos(angle) * arcRadius);
                final float pointY = centralSize + (float) (Math.sin(angle) * arcRadius);

                hsv[0] = (float) (180 * angle / Math.PI); //in degrees hue
                // Saturation is 0 at the centre and 1 on the outer ring.
                hsv[1] = arcRadius / radiusStep; //saturation (0..1)
                hsv[2] = ((SpiralSpec) this.spec).brightness; //brightness (0..1)

                final int pointColor = Color.HSVToColor(hsv);

                paint.setColor(pointColor);
                paint.setAlpha(Math.round(((SpiralSpec) this.spec).alpha * 255f)); // 255 is max solid
                ((SpiralSpec) this.spec).canvas.drawCircle(pointX, pointY, currentRadius - radius, paint);

                // Existing entries are updated in order and new ones appended. Entries beyond the
                // last index written keep their previous values.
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
