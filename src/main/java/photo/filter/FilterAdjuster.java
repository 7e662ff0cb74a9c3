/*
 * Wraps one GPUImage filter and turns a 0..100 bar value into a setter call on it. canAdjust runs
 * the same dispatch as adjust but writes nothing, so the two always agree on which filters count
 * as adjustable. The dispatch is a chain of instanceof tests on the wrapped filter in which the
 * first match decides, and any other filter, or null, falls through to false.
 */
package photo.filter;

import android.opengl.Matrix;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Maps the 0..100 intensity bar onto the parameter of one filter. Subclasses are tested before their
 * superclasses; a filter with no parameter to move can't be adjusted.
 */
public class FilterAdjuster {
    /**
     * Lists names of filter kinds; set never reads it and picks its branch only from the runtime
     * class of the filter.
     */
    public enum FilterKind {
        NONE, LUT, CONTRAST, INVERT, PIXELATION, HUE, GAMMA, BRIGHTNESS, SEPIA, GRAYSCALE, SHARPEN,
        SOBEL_EDGE_DETECTION, THRESHOLD_EDGE_DETECTION, THREE_X_THREE_CONVOLUTION, EMBOSS, POSTERIZE,
        FILTER_GROUP, SATURATION, EXPOSURE, HIGHLIGHT_SHADOW, MONOCHROME, OPACITY, RGB, WHITE_BALANCE,
        VIGNETTE, TONE_CURVE, LUMINANCE, LUMINANCE_THRESHSOLD, LOOKUP_AMATORKA, GAUSSIAN_BLUR, CROSSHATCH,
        BOX_BLUR, CGA_COLORSPACE, DILATION, KUWAHARA, RGB_DILATION, SKETCH, TOON, SMOOTH_TOON,
        BULGE_DISTORTION, GLASS_SPHERE, HAZE, LAPLACIAN, NON_MAXIMUM_SUPPRESSION, SPHERE_REFRACTION, SWIRL,
        WEAK_PIXEL_INCLUSION, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN, HALFTONE, BILATERAL_BLUR,
        ZOOM_BLUR, TRANSFORM2D, SOLARIZE, VIBRANCE
    }

    /**
     * The caller's filter is held by reference, so adjust changes the very object the caller
     * holds.
     */
    private final GPUImageFilter filter;

    public FilterAdjuster(GPUImageFilter filter) {
        this.filter = filter;
    }

    /**
     * Passes apply as false, so only the branch choice runs and the filter is left untouched; the
     * 0 is never read.
     */
    public boolean canAdjust() {
        return set(0, false);
    }

    /**
     * Any int is accepted, because range does not clamp: on the sharpen branch 150 gives 8.0 and
     * -10 gives -4.8. The boolean from set is dropped, so for a filter with no branch this call
     * does nothing.
     */
    public void adjust(int percentage) {
        set(percentage, true);
    }

    /**
     * Maps 0..100 linearly onto start..end. For example, 50 on -4..4 gives 8*50/100-4 = 0, and 25
     * on 0..2 gives 0.5. The product is a float, so dividing by 100.0f keeps the fraction.
     */
    private static float range(int percentage, float start, float end) {
        return (end - start) * percentage / 100.0f + start;
    }

    /** Sets the parameter only when apply is true; answers whether this filter has one. */
    private boolean set(int p, boolean apply) {
        // The first matching instanceof wins, so a branch for a subclass must stay above the
        // branch of its superclass, or the subclass gets the wrong setter.
        GPUImageFilter f = filter;
        if (f instanceof GPUImageSharpenFilter) {
            if (apply) ((GPUImageSharpenFilter) f).setSharpness(range(p, -4.0f, 4.0f));
        } else if (f instanceof GPUImageSepiaToneFilter) {
            if (apply) ((GPUImageSepiaToneFilter) f).setIntensity(range(p, 0.0f, 2.0f));
        } else if (f instanceof GPUImageContrastFilter) {
            if (apply) ((GPUImageContrastFilter) f).setContrast(range(p, 0.0f, 2.0f));
        } else if (f instanceof GPUImageGammaFilter) {
            if (apply) ((GPUImageGammaFilter) f).setGamma(range(p, 0.0f, 3.0f));
        } else if (f instanceof GPUImageBrightnessFilter) {
            if (apply) ((GPUImageBrightnessFilter) f).setBrightness(range(p, -1.0f, 1.0f));
        } else if (f instanceof GPUImageSobelEdgeDetectionFilter) {
            if (apply) ((GPUImageSobelEdgeDetectionFilter) f).setLineSize(range(p, 0.0f, 5.0f));
        } else if (f instanceof GPUImageThresholdEdgeDetectionFilter) {
            // Line size follows the bar, while the threshold is set to 0.9 on every call.
            if (apply) {
                ((GPUImageThresholdEdgeDetectionFilter) f).setLineSize(range(p, 0.0f, 5.0f));
                ((GPUImageThresholdEdgeDetectionFilter) f).setThreshold(0.9f);
            }
        } else if (f instanceof GPUImageEmbossFilter) {
            if (apply) ((GPUImageEmbossFilter) f).setIntensity(range(p, 0.0f, 4.0f));
        } else if (f instanceof GPUImage3x3ConvolutionFilter) {
            // The kernel is the same fixed 3x3 array for every bar value, so p is not read here,
            // yet the filter still counts as adjustable.
            if (apply) ((GPUImage3x3ConvolutionFilter) f).setConvolutionKernel(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
        } else if (f instanceof GPUImage3x3TextureSamplingFilter) {
            if (apply) ((GPUImage3x3TextureSamplingFilter) f).setLineSize(range(p, 0.0f, 5.0f));
        } else if (f instanceof GPUImageHueFilter) {
            if (apply) ((GPUImageHueFilter) f).setHue(range(p, 0.0f, 360.0f));
        } else if (f instanceof GPUImagePosterizeFilter) {
            // The cast truncates: 50 maps to 1+49*0.5 = 25.5 and is set as 25 levels, 100 gives 50
            // and 0 gives 1.
            if (apply) ((GPUImagePosterizeFilter) f).setColorLevels((int) range(p, 1.0f, 50.0f));
        } else if (f instanceof GPUImagePixelationFilter) {
            if (apply) ((GPUImagePixelationFilter) f).setPixel(range(p, 1.0f, 100.0f));
        } else if (f instanceof GPUImageSaturationFilter) {
            if (apply) ((GPUImageSaturationFilter) f).setSaturation(range(p, 0.0f, 2.0f));
        } else if (f instanceof GPUImageExposureFilter) {
            // The bar is centred, so 50 gives an exposure of 0, 0 gives -10 and 100 gives 10.
            if (apply) ((GPUImageExposureFilter) f).setExposure(range(p, -10.0f, 10.0f));
        } else if (f instanceof GPUImageHighlightShadowFilter) {
            // Shadows and highlights get the same value, for example 0.5 at 50.
            if (apply) {
                ((GPUImageHighlightShadowFilter) f).setShadows(range(p, 0.0f, 1.0f));
                ((GPUImageHighlightShadowFilter) f).setHighlights(range(p, 0.0f, 1.0f));
            }
        } else if (f instanceof GPUImageMonochromeFilter) {
            if (apply) ((GPUImageMonochromeFilter) f).setIntensity(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageOpacityFilter) {
            if (apply) ((GPUImageOpacityFilter) f).setOpacity(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageRGBFilter) {
            // Only red moves; green and blue keep whatever values the filter already had.
            if (apply) ((GPUImageRGBFilter) f).setRed(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageWhiteBalanceFilter) {
            // The temperature runs from 2000 at 0 to 8000 at 100, so 50 gives 5000.
            if (apply) ((GPUImageWhiteBalanceFilter) f).setTemperature(range(p, 2000.0f, 8000.0f));
        } else if (f instanceof GPUImageVignetteFilter) {
            if (apply) ((GPUImageVignetteFilter) f).setVignetteStart(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageLuminanceThresholdFilter) {
            if (apply) ((GPUImageLuminanceThresholdFilter) f).setThreshold(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageGaussianBlurFilter) {
            if (apply) ((GPUImageGaussianBlurFilter) f).setBlurSize(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageCrosshatchFilter) {
            // Spacing and line width grow together, with the width always a tenth of the spacing:
            // 50 gives 0.03 and 0.003.
            if (apply) {
                ((GPUImageCrosshatchFilter) f).setCrossHatchSpacing(range(p, 0.0f, 0.06f));
                ((GPUImageCrosshatchFilter) f).setLineWidth(range(p, 0.0f, 0.006f));
            }
        } else if (f instanceof GPUImageBulgeDistortionFilter) {
            // Radius and scale share p: 50 gives a radius of 0.5 and a scale of 0, and 100 gives 1
            // and 1.
            if (apply) {
                ((GPUImageBulgeDistortionFilter) f).setRadius(range(p, 0.0f, 1.0f));
                ((GPUImageBulgeDistortionFilter) f).setScale(range(p, -1.0f, 1.0f));
            }
        } else if (f instanceof GPUImageGlassSphereFilter) {
            if (apply) ((GPUImageGlassSphereFilter) f).setRadius(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageHazeFilter) {
            // Distance and slope take the same value, from -0.3 at 0 up to 0.3 at 100.
            if (apply) {
                ((GPUImageHazeFilter) f).setDistance(range(p, -0.3f, 0.3f));
                ((GPUImageHazeFilter) f).setSlope(range(p, -0.3f, 0.3f));
            }
        } else if (f instanceof GPUImageSphereRefractionFilter) {
            if (apply) ((GPUImageSphereRefractionFilter) f).setRadius(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageSwirlFilter) {
            if (apply) ((GPUImageSwirlFilter) f).setAngle(range(p, 0.0f, 2.0f));
        } else if (f instanceof GPUImageColorBalanceFilter) {
            // Green and blue use integer halves and thirds of p: 75 gives 37 and 25, so the
            // midtones become {0.75, 0.37, 0.25}.
            if (apply) ((GPUImageColorBalanceFilter) f).setMidtones(new float[]{range(p, 0.0f, 1.0f), range(p / 2, 0.0f, 1.0f), range(p / 3, 0.0f, 1.0f)});
        } else if (f instanceof GPUImageLevelsFilter) {
            // Only the middle argument of setMin follows the bar; the first is fixed at 0 and the
            // last at 1.
            if (apply) ((GPUImageLevelsFilter) f).setMin(0.0f, range(p, 0.0f, 1.0f), 1.0f);
        } else if (f instanceof GPUImageBilateralBlurFilter) {
            if (apply) ((GPUImageBilateralBlurFilter) f).setDistanceNormalizationFactor(range(p, 0.0f, 15.0f));
        } else if (f instanceof GPUImageTransformFilter) {
            if (apply) {
                // A new 16-entry matrix is made on each call and setRotateM fills it. It turns
                // about the z axis by 3.6 degrees per bar step, so 25 gives 90 degrees.
                float[] transform = new float[16];
                Matrix.setRotateM(transform, 0, 360.0f * p / 100.0f, 0.0f, 0.0f, 1.0f);
                ((GPUImageTransformFilter) f).setTransform3D(transform);
            }
        } else if (f instanceof GPUImageSolarizeFilter) {
            if (apply) ((GPUImageSolarizeFilter) f).setThreshold(range(p, 0.0f, 1.0f));
        } else if (f instanceof GPUImageVibranceFilter) {
            if (apply) ((GPUImageVibranceFilter) f).setVibrance(range(p, -1.2f, 1.2f));
        } else {
            // This is reached for any filter no branch matches, including null, since instanceof
            // is false for null.
            return false;
        }
        // Every matched branch answers true whether or not apply was set, which is what lets
        // canAdjust reuse this method.
        return true;
    }
}
