/*
 * Logs in, opens ReportActivity while the server holds its answers, and waits for the screen's ad
 * field to be set. This checks that ReportActivity runs AdBaseActivity's ad loading against the
 * test server.
 */
package com.brinotia.feed.ui;

import com.brinotia.feed.ServerRule;
import com.brinotia.feed.ui.report.ReportActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdBaseActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theReportScreenLoadsTheServersVideoAd() {
        ServerRule.logIn(RuntimeEnvironment.getApplication(), "mama");
        final ReportActivity activity = server.open(ReportActivity.class);
        ServerRule.await(() -> activity.ad != null);
    }
}
