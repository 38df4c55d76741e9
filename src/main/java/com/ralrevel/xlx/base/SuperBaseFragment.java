/*
 * Base fragment whose two fragment-manager getters both return the child fragment manager, and
 * whose getApi returns the shared ServerApi instance.
 */
package com.ralrevel.xlx.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralrevel.xlx.http.ServerApi;

public class SuperBaseFragment extends Fragment {

	public FragmentManager getCommonFragmentManager() {
		return getChildFragmentManager();
	}

	public FragmentManager getFragmentManagerToFindId() {
		return getChildFragmentManager();
	}

	public ServerApi getApi(){
		return ServerApi.getInstance();
	}

}
