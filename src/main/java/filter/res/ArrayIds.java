/*
 * Resource ids of the local and remote filter name arrays, in one place.
 */
package filter.res;

import com.lorrolin.auto.background.changer.R;

public final class ArrayIds {
    public static final int LOCAL_FILTER_NAMES = R.array.filter_local_names;
    public static final int REMOTE_FILTER_NAMES = R.array.filter_remote_names;
}
