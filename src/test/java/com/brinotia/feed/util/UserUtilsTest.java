/*
 * Registers "mama" through ServerRule and logs in through UserUtils with a listener. It checks
 * what the listener receives and what getCurrentUser holds after login, after logout and after a
 * refused login.
 */
package com.brinotia.feed.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.brinotia.feed.ServerRule;
import com.brinotia.feed.listener.LoginListener;
import com.brinotia.feed.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> answers = new ArrayList<>();

    /**
     * Clears the shared list first so an answer left from an earlier call can't end the wait. It
     * then waits until the listener has fired and returns the first (user, message) pair.
     */
    private Object[] logIn(String userId, String password) {
        answers.clear();
        UserUtils.logIn(context, userId, password, new LoginListener() {
            @Override
            public void done(User user, String message) {
                answers.add(new Object[] { user, message });
            }
        });
        ServerRule.await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void logInStoresTheSessionAndLogOutClearsIt() {
        User registered = ServerRule.register("mama", "secret");

        Object[] answer = logIn("mama", "secret");
        assertEquals(registered.getId(), ((User) answer[0]).getId());
        // A successful login reports a null message.
        assertNull(answer[1]);
        assertEquals(registered.getId(), UserUtils.getCurrentUser(context).getId());
        assertEquals("mama", UserUtils.getCurrentUser(context).getUserId());
        assertNull(UserUtils.getCurrentUser(context).getUserEmail());

        UserUtils.logOut(context);
        assertNull(UserUtils.getCurrentUser(context));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersReasonAndStoresNothing() {
        ServerRule.register("mama", "secret");

        Object[] answer = logIn("mama", "wrong");
        assertNull(answer[0]);
        // The expected reason is the text FeedServer's login action sends when no stored user
        // matches both id and password.
        assertEquals("用户名或密码错误", answer[1]);
        assertNull(UserUtils.getCurrentUser(context));
    }
}
