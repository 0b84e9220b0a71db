/*
 * Runs verifyPassword when clicked, the same call VerifyPhoneEditorActionListener makes from the
 * keyboard.
 */
package com.i360r.client;

import android.view.View;

final class VerifyPhoneClickListener implements View.OnClickListener
{
	final VerifyPhoneActivity activity;

	VerifyPhoneClickListener(VerifyPhoneActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.verifyPassword();
	}
}
