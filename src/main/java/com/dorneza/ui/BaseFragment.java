package com.dorneza.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

/**
 * Base for fragments whose host activity must implement FragmentListener.
 */
public class BaseFragment extends Fragment {

	/**
	 * Call back listener to the hosting activity.
	 */
	protected FragmentListener	listener	= null;

	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		if (getActivity() != null) {
			// A throwaway WebView supplies the device's default user agent for HttpClientFactory.
			// This is skipped while no activity is attached.
			WebView webView = new WebView(getActivity());
			String userAgentString = webView.getSettings().getUserAgentString();
			HttpClientFactory.getInstance().setUserAgent(userAgentString);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the host activity has implemented
		// the callback interface. If not, it throws an exception.
		if (activity instanceof FragmentListener) {
			listener = (FragmentListener) activity;
		} else {
			// Fails at attach time rather than at the first callback.
			throw new UnsupportedOperationException("Must support OnFragmentEvents");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so no callback reaches a detached activity, which means users of listener must
		// check it for null.
		listener = null;
	}
}
