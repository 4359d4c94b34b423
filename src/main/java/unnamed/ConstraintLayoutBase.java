/*
 * Base for constraint-layout widgets that measure their children through a ConstraintSolver.
 * solveChild fills one shared MeasureInfo with the requested behaviours and sizes, lets the solver
 * measure, and copies the results back onto the child.
 */
package unnamed;

public abstract class ConstraintLayoutBase extends WidgetContainer {
  public int minWidth = 0;
  public int minHeight = 0;
  public int maxWidth = 0;
  public int maxHeight = 0;
  public int paddingStart = 0;
  public int paddingEnd = 0;
  public boolean dirty = false;
  public int layoutPass = 0;
  public int layoutFlags = 0;
  public final MeasureInfo measurer = new MeasureInfo();

  public ConstraintSolver system = null;

  @Override
  public final void markChildrenDirty() {
    for (int i = 0; i < childCount; i++) {
      ConstraintWidget widget = children[i];
      if (widget != null) {
        widget.needsUpdate = true;
      }
    }
  }

  public abstract void measureContent(
      int paddingAfterMeasure, int paddingBeforeMeasure, int measuredWidth, int minWidth);

  public final void solveChild(
      ConstraintWidget widget, DimensionBehaviour widthBehavior,
      int widthHint, DimensionBehaviour heightBehavior, int heightHint) {
    // The solver is taken lazily from the parent, which is cast to HelperWidget; with none
    // available the child is left unmeasured.
    if (system == null && parent != null) {
      system = ((HelperWidget) parent).system;
    }
    if (system == null) {
      return;
    }
    // The same measurer object is overwritten on every call, so its fields describe only the last
    // child.
    MeasureInfo measure = measurer;
    measure.horizontalMeasure = widthBehavior;
    measure.verticalMeasure = heightBehavior;
    measure.horizontalSize = widthHint;
    measure.verticalSize = heightHint;
    system.measure(widget, measure);
    widget.setWidth(measure.width);
    widget.setHeight(measure.height);
    widget.needsMeasure = measure.needsMeasure;
    
  widget.setBaseline(measure.baseline);
  }
}
