/*
 * Resource id of the layout inflated for one filter list item.
 */
package filter.res;

import com.lorrolin.auto.background.changer.R;

public final class LayoutIds {
    public static final int ITEM_FILTER = R.layout.filter_item;
}
