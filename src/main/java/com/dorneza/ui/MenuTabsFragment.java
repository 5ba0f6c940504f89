/*
 * Shows a list of menu items as pager tabs. onCreate reads the list stored under "itemsMenu" and
 * reorders it so that items with submenus come first, counting them in subMenuCount, followed by
 * plain items, each group keeping its input order. onCreateView hands the reordered list and count
 * to MenuPagerAdapter, links a TabPageIndicator and opens the first plain item. createWithItems
 * builds the fragment with the list as its argument.
 */
package com.dorneza.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;
import com.belmenix.promenadaplusa.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.LinkedList;
import java.util.List;

public class MenuTabsFragment extends BaseFragment {


    private LinkedList menuItems;
    private int subMenuCount;


    //***********************************************************************************
    // LIFECYCLE
    //***********************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // With no arguments at all, menuItems stays null and subMenuCount stays 0.
        if (arguments != null) {
            List list = null;
            // A missing value or a value that is not a List leaves list null, which throws the
            // IllegalArgumentException below.
            if (arguments.getSerializable("itemsMenu") instanceof List)
                list = (List) arguments.getSerializable("itemsMenu");

            if (list != null) {
                // The raw list is copied into a typed list. Each element is cast to ItemMenu as
                // the loops read it.
                final LinkedList<XMLMenuResponseParser.ItemMenu> items = new LinkedList<XMLMenuResponseParser.ItemMenu>(list);

                // Example: the input [a (submenu), b (plain), c (submenu)] becomes [a, c, b] with
                // subMenuCount 2.
                subMenuCount = 0;
                menuItems = new LinkedList();

                // Items with submenus come first, followed by plain items
                for (XMLMenuResponseParser.ItemMenu item : items)
                    if (item.hasMenuItems) {
                        subMenuCount++;
                        menuItems.add(item);
                    }

                for (XMLMenuResponseParser.ItemMenu item : items)
                    if (!item.hasMenuItems)
                        menuItems.add(item);
            } else throw new IllegalArgumentException("Item Menu must be passed to this fragment!");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tree_pager, null);

        MenuPagerAdapter adapter = new MenuPagerAdapter(getChildFragmentManager(), menuItems, subMenuCount);

        ViewPager pager = (ViewPager) v.findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        // Up to 3 pages on each side of the current one are kept, so the adapter's destroyItem
        // only runs for pages further away.
        pager.setOffscreenPageLimit(3);

        TabPageIndicator indicator = (TabPageIndicator) v.findViewById(R.id.page_indicator);
        indicator.setViewPager(pager);
        // Starts on the first plain item (after the indicator, which selects its first tab). In the
        // example above that is page 2, item b.
        pager.setCurrentItem(subMenuCount);

        return v;
    }


    //***********************************************************************************
    // STATIC FACTORY METHODS
    //***********************************************************************************
    public static Fragment createWithItems(LinkedList menuItems) {
        MenuTabsFragment fragment = new MenuTabsFragment();

        Bundle args = new Bundle();
        // onCreate expects a List under this same key.
        args.putSerializable("itemsMenu", menuItems);
        fragment.setArguments(args);

        return fragment;
    }


}
