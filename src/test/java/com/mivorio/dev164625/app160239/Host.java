package com.mivorio.dev164625.app160239;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The host's part in the tests: the stand-in server with the sample data, and running what the
 * app starts and posts.
 */
final class Host {
    /**
     * Port 18089 matches the URLs the tests expect; limit and windowSeconds throttle requests the
     * way the feeds' rate limit does.
     */
    static HttpServer serve(int limit, int windowSeconds) throws IOException {
        return StubServer.start(18089, new File("stubs/data"), limit, windowSeconds);
    }

    /**
     * Runs the services the app started and what was posted to the UI thread until done holds.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 200 rounds of 50 ms looper time plus 50 ms real sleep make a ceiling of about 20 s.
        for (int i = 0; i < 200; i++) {
            Intent service;
            // Robolectric only records started services, so each one is run here, always as
            // RssService.
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(RssService.class, service).create().startCommand(0, 1);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.call()) {
                return;
            }
            // A real sleep gives background threads, such as network fetches, time to progress.
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
