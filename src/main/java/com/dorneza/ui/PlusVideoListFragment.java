/*
 * Lists Plus videos. onCreate reads the Configuration stored under "configuration". onCreateView
 * builds a VideoAdapter from the configuration's plusVideoXmlUrl, an XMLPlusVideoListParser and
 * the list view, and attaches it. setMenuVisibility notifies the listener whenever this fragment
 * becomes the visible page. createWithConfiguration creates the fragment with its argument.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belmenix.dorneza2.common.XMLConfigurationParser;
import com.belmenix.dorneza2.vcmp.XMLPlusVideoListParser;
import com.belmenix.promenadaplusa.R;

public class PlusVideoListFragment extends BaseFragment {


    //***********************************************************************************
    // FIELDS
    //***********************************************************************************
    XMLConfigurationParser.Configuration configuration;


    /**
     * List view and adapter exist only after onCreateView ran while the fragment had an activity.
     */
    private ListView listView;
    private VideoAdapter adapter;


    //***********************************************************************************
    // LIFECYCLE
    //***********************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments, configuration stays null, and onCreateView would then dereference it.
        // The fragment needs the argument that createWithConfiguration stores.
        if (arguments != null) {
            configuration = (XMLConfigurationParser.Configuration) arguments.getSerializable("configuration");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plus_video_list, null);

        // With no activity, the view is returned without a list adapter.
        if (getActivity() != null) {
            listView = (ListView) v.findViewById(R.id.list);
            adapter = new VideoAdapter(getActivity(), configuration.plusVideoXmlUrl, new XMLPlusVideoListParser(), listView);
            listView.setAdapter(adapter);
        }

        return v;
    }

    //***********************************************************************************
    // STATIC FACTORY METHODS
    //***********************************************************************************
    public static PlusVideoListFragment createWithConfiguration(XMLConfigurationParser.Configuration configuration) {
        PlusVideoListFragment fragment = new PlusVideoListFragment();
        Bundle args = new Bundle();
        // onCreate reads the configuration back under this same key.
        args.putSerializable("configuration", configuration);
        fragment.setArguments(args);

        return fragment;
    }


    //***********************************************************************************
    // MENU AND ACTIONBAR
    //***********************************************************************************
    @Override
    public void setMenuVisibility(boolean visible) {
        // A pager calls this when the page becomes or stops being primary. The listener hears only
        // the change to visible.
        super.setMenuVisibility(visible);

        if (visible)
            listener.onMenuVisible();
    }
}
