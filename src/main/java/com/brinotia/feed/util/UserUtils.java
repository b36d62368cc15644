/*
 * Keeps the logged-in user in settings as fastjson JSON under `KEY_SETTING_LOGIN_USER` through
 * `SettingDao`. `logIn` writes the value after the server accepts the login, `getCurrentUser`
 * parses it back on every call, and `logOut` deletes it. A stored user is available only between a
 * successful `logIn` and `logOut`.
 */
package com.brinotia.feed.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinotia.feed.db.dao.SettingDao;
import com.brinotia.feed.http.LauncherClient;
import com.brinotia.feed.listener.LoginListener;
import com.brinotia.feed.model.User;

public class UserUtils {
    /**
     * Reads settings on every call and builds a new `User` each time, so changes made to the
     * returned object are not stored.
     */
    public static User getCurrentUser(Context context) {
        SettingDao dao = new SettingDao(context);
        String strUser = dao.getValue(Constant.KEY_SETTING_LOGIN_USER);
        User user = JSON.parseObject(strUser, User.class);
        return user;
    }
    
    /**
     * On success the user is stored under KEY_SETTING_LOGIN_USER before the listener hears of it.
     */
    public static void logIn(final Context context, String username, String password,
            final LoginListener listener) {
       LauncherClient client = new LauncherClient();
       client.login(username, password, new LoginListener() {
           @Override
           public void done(User user, String message) {
               // A failed login returns a null user and leaves any stored user unchanged. The
               // caller's listener still gets the message.
               if (user != null) {
                   new SettingDao(context).saveSetting(Constant.KEY_SETTING_LOGIN_USER,
                           JSON.toJSONString(user));
               }
               listener.done(user, message);
           }
       });
    }
    
    public static void logOut(Context context) {
        SettingDao dao = new SettingDao(context);
        // Removes the stored user; later calls to `getCurrentUser` find no user JSON to parse.
        dao.deleteSetting(Constant.KEY_SETTING_LOGIN_USER);
    }
}
