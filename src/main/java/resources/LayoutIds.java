/*
 * Extends res.Ids, so one class reference gives the inherited ids and these two aliases of R ids
 * together.
 */
package resources;

import res.Ids;
import res.R;

/**
 * The view ids as ConnectionDetail reads them: res.Ids, plus the two names under which it reads the
 * native ad's icon and the banner slot.
 */
public class LayoutIds extends Ids {
    public static final int adAppIcon = R.id.ad_app_icon;
    public static final int bannerHolder = R.id.banner_frame;
}
