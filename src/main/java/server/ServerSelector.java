/*
 * Keeps a single process-wide listener; each setListener call replaces the previous one, and
 * passing null clears it.
 */
package server;

/** Holds the screen that is told when a server has been picked and its config downloaded. */
public class ServerSelector {
    private static Listener listener;

    public interface Listener {
        void onServerSelected(String name, String configPath);
    }

    public static void setListener(Listener serverListener) {
        listener = serverListener;
    }
}
