package com.fenrinor.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrinor.activity.R;

/**
 * 自定义对话框,创建即显示;调用者显示其中一部分:
 * layout3 退出登录(ensure/cancel),layout6 版本更新(Text7 以后再说/Text8 立即更新)
 */
public class CustomAlertDialog extends Dialog {
	public LinearLayout layout3;
	public TextView ensure;
	public TextView cancel;
	public LinearLayout layout6;
	public TextView Text7;
	public TextView Text8;

	public CustomAlertDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.alertdialog);
		layout3 = (LinearLayout) findViewById(R.id.exit_login_layout);
		ensure = (TextView) findViewById(R.id.ensure_login);
		cancel = (TextView) findViewById(R.id.cancel_login);
		layout6 = (LinearLayout) findViewById(R.id.version_layout);
		Text7 = (TextView) findViewById(R.id.update_later);
		Text8 = (TextView) findViewById(R.id.update_now);
		show();
	}
}
