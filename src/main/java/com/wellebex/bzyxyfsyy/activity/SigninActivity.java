package com.wellebex.bzyxyfsyy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.wellebex.bzyxyfsyy.manager.UserManager;

/**
 * Stand-in for the sign-in (its service is not part of this app): opening it records the user as signed in, which
 * UserManager.isSignin reads, and closes it.
 */
public class SigninActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserManager.setSignin(this);
		finish();
	}
}
