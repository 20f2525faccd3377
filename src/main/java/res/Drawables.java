/*
 * Gives the placeholder flag drawable a named alias for those screens to read.
 */
package res;

/** Names of the app's drawables as the VPN screens read them. */
public class Drawables {
    public static final int flagPlaceholder = R.drawable.flag_placeholder;
}
