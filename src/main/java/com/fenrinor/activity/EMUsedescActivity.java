/*
 * Usage-instructions screen: it reuses the about screen, overriding only its layout and title
 * hooks.
 */
package com.fenrinor.activity;

public class EMUsedescActivity extends EMAboutOurActivity {

	@Override
	protected int layout() {
		return R.layout.activity_usedesc;
	}

	@Override
	protected String title() {
		return "使用说明";
	}
}
