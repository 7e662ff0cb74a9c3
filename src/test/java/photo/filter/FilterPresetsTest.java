/*
 * Checks the order of the preset list that FilterPresets builds, with and without network use, and
 * that the built-in Amatorka lookup keeps its full-size table. Without network, the built-in
 * filters start at index 1 (CONTRAST) and run at least to index 43 (VIBRANCE). With network,
 * indexes 1 to 73 are lookup tables under AppConfig.HOST, and the built-ins start at 74, shifted
 * by those 73 entries.
 */
package photo.filter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lorrolin.common.AppConfig;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import photo.filter.FilterAdjuster.FilterKind;

@RunWith(RobolectricTestRunner.class)
public class FilterPresetsTest {
    @Test
    public void noneFirstThenLutsOnlyWithNetworkThenTheBuiltIns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterPresets offline = new FilterPresets(activity, false);
        FilterPresets online = new FilterPresets(activity, true);
        assertEquals(FilterKind.CONTRAST, offline.presets.get(1).type);
        assertEquals(FilterKind.VIBRANCE, offline.presets.get(43).type);
        // Online, lookup entries carry a lutPath built from AppConfig.HOST and a relative path
        // under data/filter_luts.
        assertEquals(AppConfig.HOST + "data/filter_luts/examplestudio/best/best_1", online.presets.get(1).lutPath);
        assertEquals(AppConfig.HOST + "data/filter_luts/customized/blue_architecture", online.presets.get(73).lutPath);
        assertEquals(FilterKind.CONTRAST, online.presets.get(74).type);
        // The first built-in after the lookup tables is named "Contrast".
        assertEquals("Contrast", online.presets.get(74).name);
        // The built-in lookup is read unscaled, as GPUImage needs a 512x512 table.
        GPUImageLookupFilter amatorka = (GPUImageLookupFilter) offline.createFilter(activity, FilterKind.LOOKUP_AMATORKA);
        assertEquals(512, amatorka.getBitmap().getWidth());
    }
}
