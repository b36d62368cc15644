/*
 * Shows the signed-in user's profile and lets each field be edited in place through public View
 * handlers that open a date picker, open a text dialog or toggle a value. Each handler changes the
 * User returned by UserUtils.getCurrentUser and passes it to saveUser. saveUser pushes the change
 * through User.update and, only when that succeeds, writes the user as JSON into the settings
 * store under the login-user key. Every handler does its own current-user lookup, and no save is
 * made when that lookup returns null.
 */
package com.brinotia.feed.ui.admin;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brinotia.feed.R;
import com.brinotia.feed.db.dao.SettingDao;
import com.brinotia.feed.listener.SaveListener;
import com.brinotia.feed.model.User;
import com.brinotia.feed.ui.BaseActivity;
import com.brinotia.feed.util.Constant;
import com.brinotia.feed.util.FeedingUtils;
import com.brinotia.feed.util.UserUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class SettingActivity extends BaseActivity {

    /**
     * Builds the birthday from the picked year, month (zero-based, as DatePicker reports it) and
     * day, while the time of day stays at the moment the picker closed. The button label is
     * updated first, so it shows the new date even when no user is found or the later save fails.
     */
    private DatePickerDialog.OnDateSetListener onDateChange = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker picker, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Date birthday = calendar.getTime();

            final Button btnDate = (Button) findViewById(R.id.btn_birth);
            btnDate.setText(Constant.DATE_FORMAT.format(birthday));

            User user = UserUtils.getCurrentUser(SettingActivity.this);
            if (user != null) {
                user.setBirthDay(birthday);
                saveUser(user);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The lookups below expect the layout to be in place by the time super.onCreate returns.
        showPersonalInformation();
    }

    /**
     * Fills the header and the edit buttons from the current user. With no user, the views keep
     * their layout text.
     */
    private void showPersonalInformation() {
        User user = UserUtils.getCurrentUser(this);

        if (user != null) {
            TextView tvUsername = (TextView) findViewById(R.id.tv_username);
            Button btnEmail = (Button) findViewById(R.id.btn_email);
            Button btnAlias = (Button) findViewById(R.id.btn_alias);
            Button btnBirth = (Button) findViewById(R.id.btn_birth);
            Button btnGender = (Button) findViewById(R.id.btn_gender);

            tvUsername.setText(user.getUserId());
            btnEmail.setText(user.getUserEmail());
            btnAlias.setText(user.getName());
            // The birthday label is written with DATE_FORMAT so that changeBirthday can parse it
            // back with the same format.
            btnBirth.setText(FeedingUtils.dateToString(Constant.DATE_FORMAT, user.getBirthDay()));
            btnGender.setText(user.getGenderDescription());
        }
    }

    /**
     * 应用于activity
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    /**
     * 设置标题
     */
    @Override
    public String getTitleText() {
        return "账号设置";
    }

    /**
     * Opens the picker on the date shown on the button by parsing its label with DATE_FORMAT. When
     * the label doesn't parse, for example when no birthday is shown, the picker starts at today
     * because date keeps its initial value. The chosen date is handled by onDateChange.
     */
    public void changeBirthday(View btnBirth) {
        Date date = new Date();
        String strDate = ((Button) btnBirth).getText().toString();
        try {
            date = Constant.DATE_FORMAT.parse(strDate);
        } catch (ParseException e) {
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.DATE is the same field as DAY_OF_MONTH, so the picker's three arguments line up
        // with what onDateChange receives.
        DatePickerDialog setupDateDialog = new DatePickerDialog(this, onDateChange,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        setupDateDialog.setTitle("设置日期");
        setupDateDialog.show();
        setupDateDialog.setIcon(android.R.drawable.ic_dialog_info);
    }


    /**
     * Sends the changed user to the server. Only on success is the local copy under
     * KEY_SETTING_LOGIN_USER replaced with its JSON form, so a failed update leaves the stored
     * login user as it was.
     */
    private void saveUser(final User user) {
        if (user != null) {
            user.update(new SaveListener() {
                @Override
                public void onSuccess() {
                    Toast.makeText(SettingActivity.this, "保存成功", Toast.LENGTH_LONG).show();
                    SettingDao dao = new SettingDao(SettingActivity.this);
                    // The same User instance the caller just edited is serialised, so the stored
                    // copy carries the change.
                    String strUser = JSON.toJSONString(user);
                    dao.saveSetting(Constant.KEY_SETTING_LOGIN_USER, strUser);
                }

                @Override
                public void onFailure(int code, String msg) {
                    Toast.makeText(SettingActivity.this, "保存失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The field starts empty, and unlike changeEmail and changeAlias no button label is updated
     * after the dialog closes.
     */
    public void changePassword(View btnPassword) {
        final EditText etPassword = new EditText(this);

        final User user = UserUtils.getCurrentUser(this);

        // Cancel passes a null listener, which closes the dialog without touching the user.
        new AlertDialog.Builder(this)
                .setTitle("设置新密码")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(etPassword)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        String userPassword = etPassword.getText().toString();
                        if (user != null) {
                            user.setUserPassword(userPassword);
                            saveUser(user);
                        }
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * The edit field is pre-filled with the current email, so the user edits it rather than
     * retyping it.
     */
    public void changeEmail(final View view) {
        final EditText etEmail = new EditText(this);

        final User user = UserUtils.getCurrentUser(this);
        if (user != null) {
            etEmail.setText(user.getUserEmail());
        }

        new AlertDialog.Builder(this)
                .setTitle("设置邮箱")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(etEmail)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        String userEmail = etEmail.getText().toString();
                        if (user != null) {
                            user.setUserEmail(userEmail);
                            saveUser(user);
                        }

                        // The label is set right away from the typed text, before saveUser's
                        // result arrives and even when no user was found.
                        Button btnEmail = (Button) view;
                        btnEmail.setText(userEmail);
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Same flow as changeEmail, applied to the user's name.
     */
    public void changeAlias(final View view) {
        final EditText etAlias = new EditText(this);

        final User user = UserUtils.getCurrentUser(this);
        if (user != null) {
            etAlias.setText(user.getName());
        }

        new AlertDialog.Builder(this)
                .setTitle("设置昵称")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(etAlias)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        //按下确定键后的事件
                        String alias = etAlias.getText().toString();
                        if (user != null) {
                            user.setName(alias);
                            saveUser(user);
                        }

                        Button btnAlias = (Button) view;
                        btnAlias.setText(alias);
                    }
                }).setNegativeButton("取消", null).show();
    }

    public void changeGender(View view) {
        final User user = UserUtils.getCurrentUser(this);
        if (user != null) {
            // Toggles a 0/1 gender code: 0 becomes abs(0 - 1) = 1, and 1 becomes abs(1 - 1) = 0.
            user.setGender(Math.abs(user.getGender() - 1));
            saveUser(user);

            Button btnGender = (Button) view;
            // The label is read back from the user after the toggle, before the server confirms
            // the save.
            btnGender.setText(user.getGenderDescription());
        }
    }
}
