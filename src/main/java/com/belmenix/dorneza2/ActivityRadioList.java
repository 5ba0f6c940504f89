package com.belmenix.dorneza2;

import android.os.Bundle;
import android.view.Menu;
import android.widget.ListView;

import com.belmenix.dorneza2.vcmp.XMLRadioListParser;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.RadioListAdapter;
import com.dorneza.ui.NetworkUtils;

public class ActivityRadioList extends ActivityBase
{
	private ListView listView;
	private RadioListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radio_list);

		setupActionBar();
		listView = (ListView) findViewById(R.id.list);
		// ActivityMain lists Radio only when NetworkUtils.getConfiguration() is non-null. This
		// line relies on that configuration still being set.
		adapter = new RadioListAdapter(this, NetworkUtils.getConfiguration().radioXmlUrl, new XMLRadioListParser(), listView);
		listView.setAdapter(adapter);
	}

	private void setupActionBar()
	{
		// Up goes back through ActivityBase's android.R.id.home handling.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_radio, menu);
		return true;
	}
}
