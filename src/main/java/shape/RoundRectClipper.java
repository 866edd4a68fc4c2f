package shape;

import android.view.View;

/** Clips to a rounded rectangle whose corners all take the radius of the shape's top-left corner. */
public final class RoundRectClipper extends ShapeClipper {
    public float cornerRadius;

    @Override
    protected int outlineKind() {
        return 1;
    }

    @Override
    protected void update(View view) {
        cornerRadius = shapeModel == null ? 0.0f : shapeModel.getTopLeftCornerSize().getCornerSize(bounds);
        super.update(view);
    }
}
