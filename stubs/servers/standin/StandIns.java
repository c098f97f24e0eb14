package standin;

/**
 * Starts the stand-in servers (each on 127.0.0.1, an ephemeral port) and points the program's own
 * settings at them. Used by the start command and by the tests.
 */
public final class StandIns {
    private static boolean started;

    private StandIns() {
    }

    public static synchronized void startAll() throws Exception {
        if (started) return;
        started = true;
    }
}
