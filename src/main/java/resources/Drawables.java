package resources;

import res.R;

/** Names of the app's drawables as ConnectionDetail reads them. */
public class Drawables {
    public static final int flagPlaceholder = R.drawable.flag_placeholder;
}
