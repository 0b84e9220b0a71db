package com.i360r.client;

import android.view.View;

/**
 * 确定修改密码
 * 
 */
final class ModifyPasswordClickListener2 implements View.OnClickListener {
	private final ModifyPasswordActivity activity;

	ModifyPasswordClickListener2(ModifyPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Confirm button; all submit logic lives in ModifyPasswordActivity.submit.
		ModifyPasswordActivity.submit(activity);
	}
}
