package vault;

/**
 * Limits of the vault that the remote config sets (key "vaultlimit", written by the splash).
 */
public class VaultLimits {
    /**
     * The largest file the vault takes, as the config gives it; 0 until a config was read.
     */
    public static double maxFileSize;
}
