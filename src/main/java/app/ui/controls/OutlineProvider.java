/*
 * Supplies view outlines, used for clipping and shadows, from one of three sources picked by kind:
 * a Chip's ChipDrawable, a RoundRectClipper's bounds and corner radius, or a PathClipper's path.
 * Where the source has nothing usable, the outline is left untouched, except for a Chip without a
 * drawable.
 */
package app.ui.controls;

import android.graphics.Outline;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

import shape.PathClipper;
import shape.RoundRectClipper;
import shape.ShapeClipper;

public final class OutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public OutlineProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (kind) {
            case 0:
                ChipDrawable chipDrawable = (ChipDrawable) ((Chip) target).getChipDrawable();
                if (chipDrawable != null) {
                    chipDrawable.getOutline(outline);
                    return;
                } else {
                    // Alpha 0 makes the outline fully transparent, so a Chip without a drawable
                    // casts no shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                RoundRectClipper roundRectClipper = (RoundRectClipper) target;
                if (roundRectClipper.shapeModel == null || roundRectClipper.bounds.isEmpty()) {
                    return;
                }
                RectF bounds = roundRectClipper.bounds;
                // The int casts truncate the bounds, so a left of 10.7 gives 10, while the corner
                // radius stays a float.
                outline.setRoundRect((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom, roundRectClipper.cornerRadius);
                return;
            default:
                ShapeClipper shapeClipper = (PathClipper) target;
                if (!shapeClipper.path.isEmpty()) {
                    outline.setPath(shapeClipper.path);
                    return;
                }
                return;
        }
    }
}
