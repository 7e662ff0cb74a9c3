/*
 * Builds the catalogue of filter presets offered to the user and creates a GPUImage filter object
 * for a chosen FilterKind. The constructor fills presets once, in a fixed order. It adds a NONE
 * entry first, then 73 LUT-kind entries only when pro is true, whose lutPath values are built from
 * AppConfig.HOST. It then adds 43 built-in adjustment entries, giving 44 entries without pro and
 * 117 with it. createFilter is separate from that list: it takes only a kind, builds a filter for
 * it with fixed arguments, and stores it in activeFilter before returning it. Because of this, a
 * preset's amount, lutPath and color never reach the filter it makes.
 */
package photo.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;

import com.lorrolin.common.AppConfig;

import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBilateralBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCrosshatchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHalftoneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLaplacianFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNonMaximumSuppressionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSmoothToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSolarizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSphereRefractionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageThresholdEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTransformFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWeakPixelInclusionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageZoomBlurFilter;

import photo.res.ColorIds;
import photo.res.DrawableIds;
import photo.res.RawIds;
import photo.res.StringIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the ordered list of filter presets shown to the user and turns a FilterKind into a filter
 * instance of type GPUImageFilter. The list is filled once, in the constructor, and nothing here adds to it
 * or removes from it afterwards.
 */
public class FilterPresets {
    /**
     * Holds the one piece of state shared between calls to createFilter, and every kind that has a
     * case in the switch overwrites it. It is package-private, so other classes in photo.filter
     * can read or replace it directly.
     */
    GPUImageFilter activeFilter = null;
    /**
     * Public and mutable, so callers read entries by position, and the constructor alone sets that
     * order. The index of a kind shifts with pro: CONTRAST is index 1 without pro and index 74
     * with it, because 73 LUT entries sit between NONE and the built-ins.
     */
    public ArrayList<FilterPreset> presets = new ArrayList<>();

    /**
     * A non-static inner class, so each instance keeps a reference to the FilterPresets that
     * created it. Its package-private constructors let only code in photo.filter make one, while
     * its fields are public and stay writable afterwards.
     */
    public class FilterPreset {
        /**
         * For NONE and the built-in adjustments, the shown label comes from a string resource. For
         * LUT entries it is a literal written into the constructor call, so those names are not
         * localised.
         */
        public String name;
        /**
         * Stays empty for NONE and for every entry made with the three-argument constructor. LUT
         * entries hold a folder-plus-stem path with no file extension added here.
         */
        public String lutPath = "";
        /**
         * -1 is the int form of 0xFFFFFFFF, which Android's Color treats as opaque white, the same
         * value as Color.WHITE. Entries built with the three-argument constructor keep this value.
         */
        public int color = -1;
        /**
         * Stored for each entry but never read in this class, since createFilter builds its
         * filters with fixed arguments whatever this holds. The values given here are 0, 5, 15,
         * 20, 30, 40, 50, 60 and 100, plus 3 for POSTERIZE.
         */
        public int amount;
        /**
         * Every LUT entry shares the single kind LUT, so only lutPath tells two LUT entries apart.
         * createFilter has no case for LUT, which means it cannot turn such an entry into a new
         * filter.
         */
        public FilterAdjuster.FilterKind type;

        /**
         * Used for the built-in adjustments, where no path or group colour is given. lutPath keeps
         * its empty default and color keeps -1.
         */
        FilterPreset(String aname, FilterAdjuster.FilterKind atype, int aAmount) {
            this.name = aname;
            this.type = atype;
            this.amount = aAmount;
        }

        /**
         * Used for NONE and for every LUT entry. The arguments come in the order name, kind, path,
         * amount, color, which is not the order the fields are declared in, so a swapped int is
         * easy to miss.
         */
        FilterPreset(String aname, FilterAdjuster.FilterKind atype, String aPath, int aAmount, int aColor) {
            this.name = aname;
            this.type = atype;
            this.amount = aAmount;
            this.lutPath = aPath;
            this.color = aColor;
        }
    }

    /**
     * The context supplies string and colour resources only, and pro decides whether the LUT block
     * is added. Each entry makes its own getString or getColor call. If a resource id cannot be
     * found, Resources throws NotFoundException midway and the constructor does not complete.
     */
    public FilterPresets(Activity context, boolean pro) {
        // NONE is added before the pro block so
        // that it stays at index 0 in both modes.
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.none), FilterAdjuster.FilterKind.NONE, "", 0, Color.BLACK));
        // All 73 entries in this block use kind LUT and amount 0, and each takes a group colour.
        // The colours run in six blocks: 8 bestGroup, 9 filmGroup, 8 colorGroup, then 18
        // bestGroup, 17 filmGroup and 13 colorGroup. Each group colour therefore appears in two
        // separate places in the list.
        if (pro) {
            // HOST is joined to the rest with no separator added, so whatever HOST ends with comes
            // straight before data/filter_luts/. Every LUT path in this block starts with this
            // prefix.
            String path = AppConfig.HOST + "data/filter_luts/";
            // Prefix for the first 25 LUT entries, the BS, FL and CL ones. For example, BS-1 gets
            // HOST, then data/filter_luts/, then this studio segment, then best/best_1.
            String studioPath = path + "examplestudio/";
            // The BS entries map one to one onto file numbers, so BS-n points to best_n for n from
            // 1 to 8.
            this.presets.add(new FilterPreset("BS-1", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_1", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-2", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_2", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-3", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_3", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-4", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_4", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-5", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_5", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-6", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_6", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-7", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_7", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("BS-8", FilterAdjuster.FilterKind.LUT, studioPath + "best/best_8", 0, context.getResources().getColor(ColorIds.bestGroup)));
            // From here on, label numbers and file numbers differ: FL-1 points to film_2, FL-5 to
            // film_6 and FL-6 to film_10. Renaming or reordering a label therefore does not change
            // which file it uses.
            this.presets.add(new FilterPreset("FL-1", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_2", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-2", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_3", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-3", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_4", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-4", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_5", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-5", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_6", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-6", FilterAdjuster.FilterKind.LUT, studioPath + "film/film_10", 0, context.getResources().getColor(ColorIds.filmGroup)));
            // FL-7 to FL-9 read from the cinematic folder but keep the FL label and the filmGroup
            // colour, continuing the count after FL-6.
            this.presets.add(new FilterPreset("FL-7", FilterAdjuster.FilterKind.LUT, studioPath + "cinematic/cin_3", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-8", FilterAdjuster.FilterKind.LUT, studioPath + "cinematic/cin_4", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("FL-9", FilterAdjuster.FilterKind.LUT, studioPath + "cinematic/cin_6", 0, context.getResources().getColor(ColorIds.filmGroup)));
            // CL numbering also skips file numbers: CL-6 uses cl_7, CL-7 uses cl_8 and CL-8 uses
            // cl_10.
            this.presets.add(new FilterPreset("CL-1", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_1", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-2", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_2", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-3", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_3", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-4", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_4", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-5", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_5", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-6", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_7", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-7", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_8", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("CL-8", FilterAdjuster.FilterKind.LUT, studioPath + "color/cl_10", 0, context.getResources().getColor(ColorIds.colorGroup)));
            // Second prefix, joined to path in the same way as studioPath, without the studio
            // segment. The 18 entries below reuse bestGroup, so colour alone does not separate
            // them from BS-1 to BS-8.
            String freelutpath = path + "free_lut/";
            // Each label here is the path stem with its first letter capitalised, such as Ava614
            // for ava614. The label is written out by hand on each line, so changing one does not
            // change the other.
            this.presets.add(new FilterPreset("Ava614", FilterAdjuster.FilterKind.LUT, freelutpath + "ava614", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Clayton33", FilterAdjuster.FilterKind.LUT, freelutpath + "clayton33", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Clouseau54", FilterAdjuster.FilterKind.LUT, freelutpath + "clouseau54", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Cubicle99", FilterAdjuster.FilterKind.LUT, freelutpath + "cubicle99", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Domingo145", FilterAdjuster.FilterKind.LUT, freelutpath + "domingo145", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Faded47", FilterAdjuster.FilterKind.LUT, freelutpath + "faded47", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Folger50", FilterAdjuster.FilterKind.LUT, freelutpath + "folger50", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Fusion88", FilterAdjuster.FilterKind.LUT, freelutpath + "fusion88", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Hyla68", FilterAdjuster.FilterKind.LUT, freelutpath + "hyla68", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Lenox340", FilterAdjuster.FilterKind.LUT, freelutpath + "lenox340", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Mckinnon75", FilterAdjuster.FilterKind.LUT, freelutpath + "mckinnon75", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Neon770", FilterAdjuster.FilterKind.LUT, freelutpath + "neon770", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Paladin1875", FilterAdjuster.FilterKind.LUT, freelutpath + "paladin1875", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Pitaya15", FilterAdjuster.FilterKind.LUT, freelutpath + "pitaya15", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Reeve38", FilterAdjuster.FilterKind.LUT, freelutpath + "reeve38", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Vireo37", FilterAdjuster.FilterKind.LUT, freelutpath + "vireo37", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Zed32", FilterAdjuster.FilterKind.LUT, freelutpath + "zed32", 0, context.getResources().getColor(ColorIds.bestGroup)));
            this.presets.add(new FilterPreset("Zeke39", FilterAdjuster.FilterKind.LUT, freelutpath + "zeke39", 0, context.getResources().getColor(ColorIds.bestGroup)));
            // Entries under this prefix put pb_ in front of a stem. Names with several words map
            // to underscore stems, such as Loch ness to pb_loch_ness and Santa fe to pb_santa_fe.
            String pbpath = path + "pb/";
            this.presets.add(new FilterPreset("Basin", FilterAdjuster.FilterKind.LUT, pbpath + "pb_basin", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Boulder", FilterAdjuster.FilterKind.LUT, pbpath + "pb_boulder", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Butte", FilterAdjuster.FilterKind.LUT, pbpath + "pb_butte", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Everest", FilterAdjuster.FilterKind.LUT, pbpath + "pb_everest", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Hopkins", FilterAdjuster.FilterKind.LUT, pbpath + "pb_hopkins", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Loch ness", FilterAdjuster.FilterKind.LUT, pbpath + "pb_loch_ness", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Oaxaca", FilterAdjuster.FilterKind.LUT, pbpath + "pb_oaxaca", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Oslo", FilterAdjuster.FilterKind.LUT, pbpath + "pb_oslo", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Phoenix", FilterAdjuster.FilterKind.LUT, pbpath + "pb_phoenix", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Pocatello", FilterAdjuster.FilterKind.LUT, pbpath + "pb_pocatello", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Prague", FilterAdjuster.FilterKind.LUT, pbpath + "pb_prague", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Reykjavik", FilterAdjuster.FilterKind.LUT, pbpath + "pb_reykjavik", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Santa fe", FilterAdjuster.FilterKind.LUT, pbpath + "pb_santa_fe", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Seattle", FilterAdjuster.FilterKind.LUT, pbpath + "pb_seattle", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Still water", FilterAdjuster.FilterKind.LUT, pbpath + "pb_still_water", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Tahoe", FilterAdjuster.FilterKind.LUT, pbpath + "pb_tahoe", 0, context.getResources().getColor(ColorIds.filmGroup)));
            this.presets.add(new FilterPreset("Thames", FilterAdjuster.FilterKind.LUT, pbpath + "pb_thames", 0, context.getResources().getColor(ColorIds.filmGroup)));
            // Last LUT prefix; its 13 entries take colorGroup. Some labels shorten their stem:
            // Black and white uses soft_black_and_white and Beach morning uses long_beach_morning.
            String custompath = path + "customized/";
            this.presets.add(new FilterPreset("Waves", FilterAdjuster.FilterKind.LUT, custompath + "waves", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Black and white", FilterAdjuster.FilterKind.LUT, custompath + "soft_black_and_white", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Orange and blue", FilterAdjuster.FilterKind.LUT, custompath + "orange_and_blue", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Natural boost", FilterAdjuster.FilterKind.LUT, custompath + "natural_boost", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Magic hour", FilterAdjuster.FilterKind.LUT, custompath + "magic_hour", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Lush green", FilterAdjuster.FilterKind.LUT, custompath + "lush_green", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Beach morning", FilterAdjuster.FilterKind.LUT, custompath + "long_beach_morning", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Hard boost", FilterAdjuster.FilterKind.LUT, custompath + "hard_boost", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Dark and somber", FilterAdjuster.FilterKind.LUT, custompath + "dark_and_somber", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Crisp autumn", FilterAdjuster.FilterKind.LUT, custompath + "crisp_autumn", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Cold chrome", FilterAdjuster.FilterKind.LUT, custompath + "cold_chrome", 0, context.getResources().getColor(ColorIds.colorGroup)));
            this.presets.add(new FilterPreset("Blue hour", FilterAdjuster.FilterKind.LUT, custompath + "blue_hour", 0, context.getResources().getColor(ColorIds.colorGroup)));
            // Last pro entry, at index 73, so with pro the built-in block below starts at index
            // 74.
            this.presets.add(new FilterPreset("Blue architecture", FilterAdjuster.FilterKind.LUT, custompath + "blue_architecture", 0, context.getResources().getColor(ColorIds.colorGroup)));
        }
        // These entries are added in both modes and always come after the LUT block. Each uses the
        // three-argument constructor, so its lutPath is empty and its color is -1.
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.contrast), FilterAdjuster.FilterKind.CONTRAST, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.invert), FilterAdjuster.FilterKind.INVERT, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.hue), FilterAdjuster.FilterKind.HUE, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.gamma), FilterAdjuster.FilterKind.GAMMA, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.sepia), FilterAdjuster.FilterKind.SEPIA, 100));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.grayscale), FilterAdjuster.FilterKind.GRAYSCALE, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.sharpen), FilterAdjuster.FilterKind.SHARPEN, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.sobelEdgeDetection), FilterAdjuster.FilterKind.SOBEL_EDGE_DETECTION, 60));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.posterize), FilterAdjuster.FilterKind.POSTERIZE, 3));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.saturation), FilterAdjuster.FilterKind.SATURATION, 100));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.exposure), FilterAdjuster.FilterKind.EXPOSURE, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.highlightShadow), FilterAdjuster.FilterKind.HIGHLIGHT_SHADOW, 40));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.monochrome), FilterAdjuster.FilterKind.MONOCHROME, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.opacity), FilterAdjuster.FilterKind.OPACITY, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.rgb), FilterAdjuster.FilterKind.RGB, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.whiteBalance), FilterAdjuster.FilterKind.WHITE_BALANCE, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.vignette), FilterAdjuster.FilterKind.VIGNETTE, 30));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.toneCurve), FilterAdjuster.FilterKind.TONE_CURVE, 0));
        // LOOKUP_AMATORKA gets its table from a bundled drawable in createFilter, not from a
        // lutPath. It is therefore not a LUT-kind entry and is present even without pro.
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.lookupAmatorka), FilterAdjuster.FilterKind.LOOKUP_AMATORKA, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.crosshatch), FilterAdjuster.FilterKind.CROSSHATCH, 20));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.cgaColorspace), FilterAdjuster.FilterKind.CGA_COLORSPACE, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.dilation), FilterAdjuster.FilterKind.DILATION, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.rgbDilation), FilterAdjuster.FilterKind.RGB_DILATION, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.kuwahara), FilterAdjuster.FilterKind.KUWAHARA, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.sketch), FilterAdjuster.FilterKind.SKETCH, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.toon), FilterAdjuster.FilterKind.TOON, 20));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.smoothToon), FilterAdjuster.FilterKind.SMOOTH_TOON, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.halftone), FilterAdjuster.FilterKind.HALFTONE, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.bulgeDistortion), FilterAdjuster.FilterKind.BULGE_DISTORTION, 20));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.glassSphere), FilterAdjuster.FilterKind.GLASS_SPHERE, 15));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.haze), FilterAdjuster.FilterKind.HAZE, 100));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.laplacian), FilterAdjuster.FilterKind.LAPLACIAN, 100));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.swirl), FilterAdjuster.FilterKind.SWIRL, 5));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.falseColor), FilterAdjuster.FilterKind.FALSE_COLOR, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.colorBalance), FilterAdjuster.FilterKind.COLOR_BALANCE, 100));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.levelsFilterMin), FilterAdjuster.FilterKind.LEVELS_FILTER_MIN, 40));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.zoomBlur), FilterAdjuster.FilterKind.ZOOM_BLUR, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.transform2d), FilterAdjuster.FilterKind.TRANSFORM2D, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.solarize), FilterAdjuster.FilterKind.SOLARIZE, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.luminance), FilterAdjuster.FilterKind.LUMINANCE, 0));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.luminanceThreshold), FilterAdjuster.FilterKind.LUMINANCE_THRESHSOLD, 50));
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.brightness), FilterAdjuster.FilterKind.BRIGHTNESS, 50));
        // Last entry: index 43 without pro, index 116 with it.
        this.presets.add(new FilterPreset(context.getResources().getString(StringIds.vibrance), FilterAdjuster.FilterKind.VIBRANCE, 100));
    }

    // Kinds without a case below (such as LUT) keep and return the previously created filter.
    public GPUImageFilter createFilter(Context act, FilterAdjuster.FilterKind type) {
        // A null type throws NullPointerException at this switch, because switching on an enum
        // reads the reference. In that case no filter is built and activeFilter keeps its old
        // value.
        switch (type) {
            case NONE:
                // A plain GPUImageFilter passes the image through unchanged, so NONE yields a
                // working filter object rather than null.
                this.activeFilter = new GPUImageFilter();
                break;
            case CONTRAST:
                // The arguments here and in every other case are fixed constants, so the amount
                // stored in a preset never reaches them. Each call builds a new instance, even
                // when the same kind is asked for twice.
                this.activeFilter = new GPUImageContrastFilter(2.0f);
                break;
            case GAMMA:
                this.activeFilter = new GPUImageGammaFilter(2.0f);
                break;
            case INVERT:
                this.activeFilter = new GPUImageColorInvertFilter();
                break;
            case PIXELATION:
                this.activeFilter = new GPUImagePixelationFilter();
                break;
            case HUE:
                this.activeFilter = new GPUImageHueFilter(90.0f);
                break;
            case BRIGHTNESS:
                this.activeFilter = new GPUImageBrightnessFilter(1.5f);
                break;
            case GRAYSCALE:
                this.activeFilter = new GPUImageGrayscaleFilter();
                break;
            case SEPIA:
                this.activeFilter = new GPUImageSepiaToneFilter();
                break;
            case SHARPEN:
                this.activeFilter = new GPUImageSharpenFilter();
                break;
            case SOBEL_EDGE_DETECTION:
                this.activeFilter = new GPUImageSobelEdgeDetectionFilter();
                break;
            case THRESHOLD_EDGE_DETECTION:
                this.activeFilter = new GPUImageThresholdEdgeDetectionFilter();
                break;
            case THREE_X_THREE_CONVOLUTION:
                this.activeFilter = new GPUImage3x3ConvolutionFilter();
                break;
            case EMBOSS:
                this.activeFilter = new GPUImageEmbossFilter();
                break;
            case POSTERIZE:
                this.activeFilter = new GPUImagePosterizeFilter();
                break;
            // The three filters go to GPUImageFilterGroup in the order they are added here, and a
            // new list is created on every call.
            case FILTER_GROUP:
                List<GPUImageFilter> filters = new ArrayList<>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                // The group itself becomes activeFilter, and its three members can be reached only
                // through it.
                this.activeFilter = new GPUImageFilterGroup(filters);
                break;
            case SATURATION:
                // Saturation 1.0, exposure 0.0 below, opacity 1.0 and RGB 1.0 on each channel are
                // the library's unchanged levels. These four filters therefore start out leaving
                // the image as it is.
                this.activeFilter = new GPUImageSaturationFilter(1.0f);
                break;
            case EXPOSURE:
                this.activeFilter = new GPUImageExposureFilter(0.0f);
                break;
            case HIGHLIGHT_SHADOW:
                // Shadows 0.0 and highlights 1.0 are this filter's neutral settings, so it starts
                // out making no change.
                this.activeFilter = new GPUImageHighlightShadowFilter(0.0f, 1.0f);
                break;
            case MONOCHROME:
                // The first argument is the intensity. The array is the tint colour as red, green,
                // blue and alpha, each in the range 0 to 1.
                this.activeFilter = new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
                break;
            case OPACITY:
                this.activeFilter = new GPUImageOpacityFilter(1.0f);
                break;
            case RGB:
                this.activeFilter = new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
                break;
            case WHITE_BALANCE:
                // Temperature 5000 and tint 0.0 are passed as fixed starting values.
                this.activeFilter = new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
                break;
            case VIGNETTE:
                // The centre (0.5, 0.5) is in texture coordinates, which is the middle of the
                // image, and the vignette colour is black. 0.3 and 0.75 are the start and end
                // distances from that centre between which the edge fades in.
                this.activeFilter = new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
                break;
            case TONE_CURVE:
                // Built in two steps because the curve has to be loaded into the filter before the
                // filter is stored and returned.
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // The context is used only here and for LOOKUP_AMATORKA. The raw resource stream
                // opened here is handed to setFromCurveFileInputStream.
                toneCurveFilter.setFromCurveFileInputStream(act.getResources().openRawResource(RawIds.toneCurve));
                this.activeFilter = toneCurveFilter;
                break;
            case LUMINANCE:
                this.activeFilter = new GPUImageLuminanceFilter();
                break;
            case LUMINANCE_THRESHSOLD:
                // Threshold 0.5 sits midway in the 0 to 1 luminance range.
                this.activeFilter = new GPUImageLuminanceThresholdFilter(0.5f);
                break;
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter filter = new GPUImageLookupFilter();
                // A new bitmap is decoded from the drawable resource on every call for this kind
                // and passed to setBitmap.
                filter.setBitmap(BitmapFactory.decodeResource(act.getResources(), DrawableIds.lookupAmatorka));
                this.activeFilter = filter;
                break;
            case GAUSSIAN_BLUR:
                // From this case to the end, every kind uses its filter's no-argument constructor,
                // so each starts at the library's own default settings.
                this.activeFilter = new GPUImageGaussianBlurFilter();
                break;
            case CROSSHATCH:
                this.activeFilter = new GPUImageCrosshatchFilter();
                break;
            case BOX_BLUR:
                this.activeFilter = new GPUImageBoxBlurFilter();
                break;
            case CGA_COLORSPACE:
                this.activeFilter = new GPUImageCGAColorspaceFilter();
                break;
            case DILATION:
                this.activeFilter = new GPUImageDilationFilter();
                break;
            case KUWAHARA:
                this.activeFilter = new GPUImageKuwaharaFilter();
                break;
            case RGB_DILATION:
                this.activeFilter = new GPUImageRGBDilationFilter();
                break;
            case SKETCH:
                this.activeFilter = new GPUImageSketchFilter();
                break;
            case TOON:
                this.activeFilter = new GPUImageToonFilter();
                break;
            case SMOOTH_TOON:
                this.activeFilter = new GPUImageSmoothToonFilter();
                break;
            case BULGE_DISTORTION:
                this.activeFilter = new GPUImageBulgeDistortionFilter();
                break;
            case GLASS_SPHERE:
                this.activeFilter = new GPUImageGlassSphereFilter();
                break;
            case HAZE:
                this.activeFilter = new GPUImageHazeFilter();
                break;
            case LAPLACIAN:
                this.activeFilter = new GPUImageLaplacianFilter();
                break;
            case NON_MAXIMUM_SUPPRESSION:
                this.activeFilter = new GPUImageNonMaximumSuppressionFilter();
                break;
            case SPHERE_REFRACTION:
                this.activeFilter = new GPUImageSphereRefractionFilter();
                break;
            case SWIRL:
                this.activeFilter = new GPUImageSwirlFilter();
                break;
            case WEAK_PIXEL_INCLUSION:
                this.activeFilter = new GPUImageWeakPixelInclusionFilter();
                break;
            case FALSE_COLOR:
                this.activeFilter = new GPUImageFalseColorFilter();
                break;
            case COLOR_BALANCE:
                this.activeFilter = new GPUImageColorBalanceFilter();
                break;
            case LEVELS_FILTER_MIN:
                this.activeFilter = new GPUImageLevelsFilter();
                break;
            case HALFTONE:
                this.activeFilter = new GPUImageHalftoneFilter();
                break;
            case BILATERAL_BLUR:
                this.activeFilter = new GPUImageBilateralBlurFilter();
                break;
            case ZOOM_BLUR:
                this.activeFilter = new GPUImageZoomBlurFilter();
                break;
            case TRANSFORM2D:
                this.activeFilter = new GPUImageTransformFilter();
                break;
            case SOLARIZE:
                this.activeFilter = new GPUImageSolarizeFilter();
                break;
            case VIBRANCE:
                this.activeFilter = new GPUImageVibranceFilter();
                break;
        }
        // Returns the same object now held in activeFilter, so the caller and this class share one
        // instance. For a kind with no case, this is the filter from the previous call, or null if
        // no filter has been created yet. For example, passing LUT first returns null, and passing
        // LUT after CONTRAST returns that contrast filter again.
        return this.activeFilter;
    }
}
