package com.brinotia.feed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.brinotia.feed.http.LauncherClient;
import com.brinotia.feed.listener.LoginListener;
import com.brinotia.feed.listener.SaveListener;
import com.brinotia.feed.model.FeedingObject;
import com.brinotia.feed.model.User;
import com.brinotia.feed.server.FeedServer;
import com.brinotia.feed.util.UserUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Starts the server stand-in on 127.0.0.1 and points the app at it (feed.server.url). */
public class ServerRule extends ExternalResource {

    @Override
    protected void before() throws Throwable {
        FeedServer server = new FeedServer(0);
        System.setProperty("feed.server.url", "http://127.0.0.1:" + server.getPort() + "/feeding/");
        this.server = server;
    }

    private FeedServer server;

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("feed.server.url");
    }

    /**
     * Runs the main looper, where the HTTP answers arrive, until the condition holds. It does not
     * sleep: android-async-http 1.4.4 holds a response handler only weakly while its answer waits
     * for the main looper, so a garbage collection then loses the answer.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Opens a screen while the server holds its answers (FeedServer answers one request at a
     * time, under its own lock), so that none waits on a main looper busy with the set-up.
     */
    public <T extends Activity> T open(Class<T> screen) {
        synchronized (server) {
            return Robolectric.setupActivity(screen);
        }
    }

    /**
     * Sends the object through send with a SaveListener that holds it, and waits until the
     * server has saved it; a refusal fails the test.
     */
    public static void save(FeedingObject object, Class<?> type, Consumer<SaveListener> send) {
        final boolean[] saved = { false };
        SaveListener listener = new SaveListener() {
            @Override
            public void onSuccess() {
                saved[0] = true;
            }

            @Override
            public void onFailure(int code, String message) {
                fail(message);
            }
        };
        listener.setObject(object);
        listener.setObjectType(type);
        send.accept(listener);
        await(() -> saved[0]);
    }

    /** Registers the user on the server through LauncherClient.saveUser; gives it its new id. */
    public static User register(String userId, String password) {
        final User user = new User();
        user.setUserId(userId);
        user.setUserPassword(password);
        save(user, User.class, listener -> new LauncherClient().saveUser(user, listener));
        return user;
    }

    /** Registers a user and logs in as it; returns the stored session's user. */
    public static User logIn(final Context context, String userId) {
        register(userId, "secret");
        UserUtils.logIn(context, userId, "secret", new LoginListener() {
            @Override
            public void done(User user, String message) {
            }
        });
        await(() -> UserUtils.getCurrentUser(context) != null);
        return UserUtils.getCurrentUser(context);
    }
}
