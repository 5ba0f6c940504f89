/*
 * Shows a download screen with a progress panel and an error panel that holds a retry button.
 * showError and showProgress swap the two panels with ViewUtils animations, and showError records
 * the failure in configurationError. That flag is written to the instance state and read back in
 * onViewCreated, so a recreated fragment shows the error panel again. Retry clicks reach the
 * host's FragmentListener through RetryClickListener.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belmenix.promenadaplusa.R;

public class ConfigurationFragment extends BaseFragment {

  /**
   * Whether the configuration download failed; kept across saved instance
   * state so the error view is shown again.
   */
  private boolean     configurationError = false;
  
  LinearLayout progressLayout;
  
  LinearLayout errorLayout;
  
  Button	retryButton;

	@Override
	public void onCreate(Bundle savedInstance) {
		// Reset before super so a fresh instance starts without an error; any saved value replaces
		// it later in onViewCreated.
		configurationError = false;
		super.onCreate(savedInstance);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
	  View viewLayout = inflater.inflate(R.layout.fragment_configuration_download, null);
	  
	  progressLayout = (LinearLayout) viewLayout.findViewById(R.id.progressLayout);
	  errorLayout = (LinearLayout) viewLayout.findViewById(R.id.errorLayout);
	  retryButton = (Button) viewLayout.findViewById(R.id.retry);
	  
	  retryButton.setOnClickListener(new RetryClickListener(this));
	  
	  // Progress is shown by default; the error panel keeps its layout visibility until showError
	  // runs.
	  progressLayout.setVisibility(View.VISIBLE);
	  
	  return viewLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	  if(savedInstanceState != null ){
		  this.configurationError = savedInstanceState.getBoolean("configuration_error");
		  
		  if(configurationError){
			 showError();
		  }
		  
	  }
	  super.onViewCreated(view, savedInstanceState);
	}
	
	public void showError(){
	  ViewUtils.show(errorLayout, ViewUtils.DEFAULT_ANIMATION);
	  ViewUtils.hide(progressLayout, ViewUtils.DEFAULT_ANIMATION);
	  configurationError = true;
	}

	public void showProgress(){
	  
	  ViewUtils.hide(errorLayout, ViewUtils.DEFAULT_ANIMATION);
	  ViewUtils.show(progressLayout, ViewUtils.DEFAULT_ANIMATION);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
	  // Written under the same key that onViewCreated reads.
	  outState.putBoolean("configuration_error", configurationError);
	  super.onSaveInstanceState(outState);
	}
	
}
