package shape;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

import app.ui.controls.OutlineProvider;

/**
 * Clips a view to a material shape through its outline: keeps the shape, the bounds it is laid
 * into and the path of the shape in those bounds.
 */
public abstract class ShapeClipper {
    public ShapeAppearanceModel shapeModel;
    public final RectF bounds = new RectF();
    public final Path path = new Path();

    /** The OutlineProvider kind that draws this clipper's outline. */
    protected abstract int outlineKind();

    public final void onShapeChanged(View view, ShapeAppearanceModel shapeModel) {
        this.shapeModel = shapeModel;
        update(view);
    }

    public final void onBoundsChanged(View view, RectF bounds) {
        this.bounds.set(bounds);
        update(view);
    }

    protected void update(View view) {
        path.rewind();
        if (shapeModel != null && !bounds.isEmpty()) {
            ShapeAppearancePathProvider.getInstance().calculatePath(shapeModel, 1.0f, bounds, path);
        }
        view.setOutlineProvider(new OutlineProvider(outlineKind(), this));
        view.setClipToOutline(shapeModel != null);
        view.invalidateOutline();
    }
}
