package com.app.tanklib.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.app.tanklib.R;
import com.app.tanklib.view.BsoftActionBar;

/**
 * The library's base screen: its layout holds a BsoftActionBar with id actionbar.
 */
public abstract class BaseActivity extends FragmentActivity {

	public BsoftActionBar actionBar;

	public Context baseContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseContext = this;
	}

	public void findActionBar() {
		actionBar = (BsoftActionBar) findViewById(R.id.actionbar);
	}

}
