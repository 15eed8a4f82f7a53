package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.ixdadex.im.MessageClient;
import com.ixdadex.im.net.RestClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** What the tests share: one in-process stand-in server, and waiting on asynchronous work. */
public final class Env {

    private static StubServer server;

    private Env() {
    }

    /** The stand-in server, started once on a free port. */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** The device's part: a default notification sound and ringtone that can be played. */
    public static void installSounds(Context context) {
        for (int type : new int[]{RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_RINGTONE}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(type)),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Stops a client's polling, as the end of its process would on a device, and runs the answers
     * of requests still under way, so none lands in the next test's start.
     */
    public static void stopPolling(MessageClient client) {
        try {
            Field executor = MessageClient.class.getDeclaredField("executor");
            executor.setAccessible(true);
            ScheduledExecutorService polls = (ScheduledExecutorService) executor.get(client);
            polls.shutdownNow();
            polls.awaitTermination(10, TimeUnit.SECONDS);
            Field requestExecutor = RestClient.class.getDeclaredField("EXECUTOR");
            requestExecutor.setAccessible(true);
            ThreadPoolExecutor requests = (ThreadPoolExecutor) requestExecutor.get(null);
            int[] quietRounds = {0};
            await(() -> {
                boolean quiet = requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
                quietRounds[0] = quiet ? quietRounds[0] + 1 : 0;
                return quietRounds[0] == 2;
            });
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
