/*
 * Supplies the menu tab pages. The first subMenuCount positions get a CategoryFragment for their
 * item, and every later position gets a FragmentProductsList for the item's menuItemId. Tab titles
 * are the item names in upper case.
 */
package com.dorneza.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belmenix.dorneza2.fragments.FragmentProductsList;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser;

import java.util.LinkedList;
import java.util.Locale;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    private LinkedList menuItems;
    private int subMenuCount;
    private FragmentManager fragmentManager;

    public MenuPagerAdapter(FragmentManager fm, LinkedList menuItems, int subMenuCount) {
        super(fm);

        this.menuItems = menuItems;
        this.subMenuCount = subMenuCount;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        // The split relies on items with submenus coming first. For example, with subMenuCount 2,
        // positions 0 and 1 are categories and position 2 onward are product lists.
        if (position < subMenuCount) {
            return CategoryFragment.newInstance((XMLMenuResponseParser.ItemMenu) menuItems.get(position));
        } else {
            return FragmentProductsList.newInstance(((XMLMenuResponseParser.ItemMenu) menuItems.get(position)).menuItemId);
        }
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Locale.US keeps the upper-casing independent of the device locale.
        return ((XMLMenuResponseParser.ItemMenu) menuItems.get(position)).name.toUpperCase(Locale.US);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // After super detaches the fragment, it is also removed. Coming back to this position then
        // has getItem build a new fragment instead of reattaching the old one.
        fragmentManager.beginTransaction().remove((Fragment) object).commit();

    }

}
