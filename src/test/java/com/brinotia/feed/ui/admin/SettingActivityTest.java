/*
 * Drives SettingActivity's buttons and dialogs against the test server. type taps a button, fills
 * the newest AlertDialog's EditText and confirms it. The first test changes each field while
 * logged in and checks both the stored session and, after a fresh login, what the server kept. The
 * second uses a session whose user the server never registered and expects a refusal that leaves
 * the session unchanged. The third runs with no session and expects only the button labels to
 * change.
 */
package com.brinotia.feed.ui.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinotia.feed.R;
import com.brinotia.feed.ServerRule;
import com.brinotia.feed.db.dao.SettingDao;
import com.brinotia.feed.listener.LoginListener;
import com.brinotia.feed.model.User;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.UserUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Context context = RuntimeEnvironment.getApplication();
    private SettingActivity activity;

    private void type(int button, String text) {
        activity.findViewById(button).performClick();
        // The dialog's custom view must be the EditText itself, so the cast fails if the dialog's
        // layout wraps it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the positive button posted to the main looper before the next step
        // reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachChangeReachesTheServerAndTheSession() throws Exception {
        ServerRule.logIn(context, "mama");
        activity = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("mama", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());

        type(R.id.btn_email, "mama@example.com");
        ServerRule.await(() -> "mama@example.com".equals(UserUtils.getCurrentUser(context).getUserEmail()));
        type(R.id.btn_alias, "宝宝");
        ServerRule.await(() -> "宝宝".equals(UserUtils.getCurrentUser(context).getName()));
        // The later login uses the new password, so this change must reach the server.
        type(R.id.tv_password, "newpass");
        ServerRule.await(() -> "newpass".equals(UserUtils.getCurrentUser(context).getUserPassword()));
        // Gender has no dialog: from the new user's default 0, one tap is expected to give 1.
        activity.findViewById(R.id.btn_gender).performClick();
        ServerRule.await(() -> UserUtils.getCurrentUser(context).getGender() == 1);
        activity.findViewById(R.id.btn_birth).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so 0 is January, which formats back as month 01.
        picker.updateDate(2026, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> UserUtils.getCurrentUser(context).getBirthDay() != null);

        // what the server kept comes back at the next login
        UserUtils.logOut(context);
        UserUtils.logIn(context, "mama", "newpass", new LoginListener() {
            @Override
            public void done(User user, String message) {
            }
        });
        ServerRule.await(() -> UserUtils.getCurrentUser(context) != null);
        User user = UserUtils.getCurrentUser(context);
        assertEquals("mama@example.com", user.getUserEmail());
        assertEquals("宝宝", user.getName());
        assertEquals(1, user.getGender());
        assertEquals("2026-01-02", Constant.DATE_FORMAT.format(user.getBirthDay()));
    }

    @Test
    public void aChangeTheServerRefusesLeavesTheSessionAsItWas() {
        // The session names id 99, which this test's fresh server never registered, so the update
        // is refused.
        new SettingDao(context).saveSetting(Constant.KEY_SETTING_LOGIN_USER, "{\"id\":99,\"userId\":\"ghost\"}");
        activity = Robolectric.setupActivity(SettingActivity.class);

        activity.findViewById(R.id.btn_gender).performClick();
        ServerRule.await(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("男孩", ((Button) activity.findViewById(R.id.btn_gender)).getText().toString());
        // After the refusal, the session's gender must still be the default 0.
        assertEquals(0, UserUtils.getCurrentUser(context).getGender());
    }

    @Test
    public void changesWithNoUserLoggedInOnlyRelabel() {
        activity = Robolectric.setupActivity(SettingActivity.class);

        // With no session, each dialog still relabels its button and no user comes into being.
        type(R.id.tv_password, "newpass");
        type(R.id.btn_email, "mama@example.com");
        type(R.id.btn_alias, "宝宝");
        assertEquals("mama@example.com", ((Button) activity.findViewById(R.id.btn_email)).getText().toString());
        assertEquals("宝宝", ((Button) activity.findViewById(R.id.btn_alias)).getText().toString());
        assertNull(UserUtils.getCurrentUser(context));
    }
}
