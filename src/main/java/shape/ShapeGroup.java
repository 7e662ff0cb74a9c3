package shape;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelThresholdFilter;

public class ShapeGroup extends GPUImageFilterGroup {
    /**
     * Insertion order sets the indices: GPUImageGrayscaleFilter is 0 and GPUImageSobelThresholdFilter is 1.
     */
    public ShapeGroup() {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageSobelThresholdFilter());
    }

    public void setLineSize(float v) {
        ((GPUImage3x3TextureSamplingFilter)getFilters().get(1)).setLineSize(v);
    }

    /**
     * The cast relies on GPUImageSobelThresholdFilter being at index 1.
     */
    public void setThreshold(float v) {
        ((GPUImageSobelThresholdFilter)getFilters().get(1)).setThreshold(v);
    }
}
