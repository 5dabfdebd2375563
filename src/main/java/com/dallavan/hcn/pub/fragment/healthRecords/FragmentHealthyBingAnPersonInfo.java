/*
 * Inflates a fixed page layout and reads the record type and empiid from the fragment arguments.
 * It binds no view fields and fetches nothing, so the page shows only what its layout file holds.
 */
package com.dallavan.hcn.pub.fragment.healthRecords;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.fragment.BaseFragment;

public class FragmentHealthyBingAnPersonInfo extends BaseFragment {
	View mainView;
	TextView personName;
	TextView sexCode;
	TextView idCard;
	TextView birthday;
	TextView workPlace;
	TextView mobileNumber;
	TextView contact;
	TextView contactPhone;
	TextView nationCode;
	TextView bloodTypeCode;
	TextView educationCode;
	TextView workCode;
	TextView maritalStatusCode;
	TextView insuranceCode;
	LayoutInflater mInflater;
	int type;
	String empiid = "";

	/**
	 * The show and hide hooks are empty, so switching to or away from this page starts no loading.
	 */
	@Override
	public void startHint() {
	}

	@Override
	public void endHint() {
	}

	public int getType() {
		return type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.activity_healthy_bingan_person_info,
				container, false);
		mInflater = inflater;
		// getArguments() must already hold a Bundle here, or these calls throw
		// NullPointerException; a missing empiid key returns null, which replaces the empty
		// default.
		type = getArguments().getInt("type");
		empiid = getArguments().getString("empiid");
		return mainView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
