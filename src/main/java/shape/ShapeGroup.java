package shape;

public class ShapeGroup extends CompositeShape {
    /**
     * Insertion order sets the indices: FirstShape is 0 and SecondShape is 1.
     */
    public ShapeGroup() {
        addShape(new FirstShape());
        addShape(new SecondShape());
    }

    public void setFirstGroupValue(float v) {
        ((Shape)getShapes().get(1)).setValue(v);
    }

    /**
     * The cast relies on SecondShape being at index 1.
     */
    public void setSecondGroupValue(float v) {
        ((SecondShape)getShapes().get(1)).setAmount(v);
    }
}
