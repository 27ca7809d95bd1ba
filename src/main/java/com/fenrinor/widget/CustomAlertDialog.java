/*
 * Dialog whose parts are public fields, so a caller sets listeners and chooses which section to
 * show directly on them.
 */
package com.fenrinor.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.activity.R;

/**
 * 自定义对话框,创建即显示;调用者显示其中一部分:
 * exitLoginLayout 退出登录(ensureLogin/cancelLogin),
 * versionLayout 版本更新(updateLater 以后再说/updateNow 立即更新)
 */
public class CustomAlertDialog extends Dialog {
	public LinearLayout exitLoginLayout;
	public TextView ensureLogin;
	public TextView cancelLogin;
	public LinearLayout versionLayout;
	public TextView updateLater;
	public TextView updateNow;

	public CustomAlertDialog(Context context) {
		// The style is applied through the superclass before setContentView, and every field is
		// looked up from the alertdialog layout.
		super(context, R.style.dialog);
		setContentView(R.layout.alertdialog);
		exitLoginLayout = (LinearLayout) findViewById(R.id.exit_login_layout);
		ensureLogin = (TextView) findViewById(R.id.ensure_login);
		cancelLogin = (TextView) findViewById(R.id.cancel_login);
		versionLayout = (LinearLayout) findViewById(R.id.version_layout);
		updateLater = (TextView) findViewById(R.id.update_later);
		updateNow = (TextView) findViewById(R.id.update_now);
		// show() runs only after all six fields are bound, so the caller gets a visible dialog
		// whose views are ready to use.
		show();
	}
}
