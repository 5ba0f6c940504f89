/*
 * Base activity for the app's screens: it sets up the action-bar search view and its suggestion
 * clicks, routes the shared options menu, shows the radio data warning and tracks whether instance
 * state has been saved. It implements SearchView.OnSuggestionListener and the FragmentListener
 * callbacks, most of them as empty bodies, so a subclass overrides only the ones it handles.
 * Private fields are reached from outside through static accessors that take the activity as their
 * argument.
 */
package com.belmenix.dorneza2;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.belmenix.dorneza2.news.ItemRSS;
import com.belmenix.dorneza2.vcmp.XMLMainPageParser.ItemMainPage;
import com.belmenix.dorneza2.vcmp.XMLMenuResponseParser.ItemMenu;
import com.belmenix.dorneza2.vcmp.XMLProductsResponseParser.ItemProduct;
import com.belmenix.promenadaplusa.R;
import com.dorneza.ui.FragmentListener;
import com.dorneza.ui.LeftPaneFragment;
import com.dorneza.ui.NetworkUtils;
import com.dorneza.ui.RadioRemindCheckListener;
import com.dorneza.ui.RadioRemindOkListener;
import com.dorneza.ui.SearchQueryListener;
import com.dorneza.ui.SuggestionsAdapter;

import java.util.LinkedList;

public abstract class ActivityBase extends ActionBarActivity implements SearchView.OnSuggestionListener, FragmentListener {

    /**
     * Read and written only through the static isResumeAllowed and setResumeAllowed.
     */
    private boolean resumeAllowed = true;
    protected MenuItem searchMenuItem;
    public SearchView searchView;
    private SuggestionsAdapter suggestionsAdapter;
    /**
     * False after onCreate and onResumeFragments, true after onSaveInstanceState and onRestart;
     * isStateSaved exposes it, because fragment transactions committed after state is saved throw.
     */
    private boolean stateSavedFlag = false;
    /**
     * Maps the cursor column named text to the android.R.id.text1 view, as from and to arrays for
     * suggestion rows.
     */
    public final String[] suggestionFrom = {"text"};
    public final int[] suggestionTo = {android.R.id.text1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        stateSavedFlag = false;
    }

    /**
     * Empty callback, like most below; ActivityList, for one, overrides only those it needs.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // The action view is fetched through MenuItemCompat so the support-library SearchView
        // comes back.
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        searchView.setIconifiedByDefault(true);
        searchView.setOnSuggestionListener(this);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        // The search text field is found by resource name in the app's package, and its text is
        // made white.
        int textViewID = searchView.getContext().getResources().getIdentifier("id/search_src_text", null, getPackageName());

        TextView si = (TextView) searchView.findViewById(textViewID);
        si.setTextColor(Color.WHITE);

        return true;
    }

    /**
     * Every branch, default included, returns true, so super.onOptionsItemSelected is never called
     * and every item counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_settings:
                Intent intent = new Intent(this, ActivityPreference.class);
                startActivity(intent);
                break;
            case R.id.action_regulations:
                Intent intentOpenBrowser = new Intent(Intent.ACTION_VIEW);
                intentOpenBrowser.setData(Uri.parse("http://operator.example/indywidualna/regulaminy/pdf/regulamin.pdf"));
                startActivity(intentOpenBrowser);
                break;
            case R.id.menu_radio:
                Log.d("ActivityBase", "Menu Radio");
                // The radio list opens only once a configuration is available; otherwise a short
                // toast is shown.
                if (NetworkUtils.getConfiguration() != null) {
                    Intent i = new Intent(this, ActivityRadioList.class);
                    startActivity(i);
                 } else {
                    Toast.makeText(this, "Brak konfiguracji- upewnij się czy masz połączenie z internetem", Toast.LENGTH_SHORT).show();
                }
        

                break;
            default:
                return true;
        }
        return true;
    }

    @Override
    public boolean onSearchRequested() {
        // searchMenuItem is null until onCreateOptionsMenu has run.
        if (searchMenuItem != null)
            MenuItemCompat.expandActionView(searchMenuItem);
        return super.onSearchRequested();
    }

    @Override
    protected void onResumeFragments() {
        stateSavedFlag = false;

        super.onResumeFragments();
    }

    /**
     * These static accessors let code outside the class reach the activity's private fields when
     * given the activity.
     */
    public static SuggestionsAdapter getSuggestionsAdapter(ActivityBase a) {
        return a.suggestionsAdapter;
    }

    public static void setSuggestionsAdapter(ActivityBase a, SuggestionsAdapter suggestionsAdapter) {
        a.suggestionsAdapter = suggestionsAdapter;
    }

    public static void setResumeAllowed(ActivityBase a, boolean allowed) {
        a.resumeAllowed = allowed;
    }

    public static boolean isResumeAllowed(ActivityBase a) {
        return a.resumeAllowed;
    }

    /** The radio warning's "do not show again" box; its OK button stores the choice. */
    private boolean radioWarningHidden = false;

    public static void setRadioWarningHidden(ActivityBase a, boolean hidden) {
        a.radioWarningHidden = hidden;
    }

    public static boolean isRadioWarningHidden(ActivityBase a) {
        return a.radioWarningHidden;
    }

    @Override
    public void onMainPageLoaded(LinkedList result) {
    }

    @Override
    public void onWordSelected(String word) {

    }

    @Override
    public void onRssItemSelected(ItemRSS item) {
    }

    @Override
    public void onMainPageItemSelected(ItemMainPage item) {
    }

    @Override
    protected void onDestroy() {
        suggestionsAdapter = null;
        super.onDestroy();
    }

    LeftPaneFragment observer;

    @Override
    public void registerLeftPane(LeftPaneFragment observer) {
        this.observer = observer;
    }

    @Override
    public void unregisterLeftPane(LeftPaneFragment observer) {
        // Clears the observer only when the same fragment unregisters, so an older pane
        // unregistering does not drop one that registered later.
        if (observer == this.observer) this.observer = null;
    }

    @Override
    public void onPaneOpened() {

    }

    @Override
    public void onPaneClosed() {

    }

    @Override
    public void onPaneReset() {

    }

    @Override
    public boolean onSuggestionClick(int pos) {
        // CursorAdapter.getItem returns the cursor moved to pos; column 1 holds the text set as
        // the query, and the true flag submits it at once.
        MatrixCursor selCursor = (MatrixCursor) suggestionsAdapter.getItem(pos);
        searchView.setQuery(selCursor.getString(1), true);

        // Returning false leaves the SearchView's own handling of the click in place.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int pos) {
        return false;
    }

    @Override
    public void onMenuItemToggled(View line, ItemMenu item, boolean isExpanding) {
    }

    @Override
    public void onProductsLoaded(LinkedList newItems) {
    }

    @Override
    public void expandSearch() {
        // Unlike onSearchRequested this has no null check, so the options menu must already exist.
        MenuItemCompat.expandActionView(searchMenuItem);
    }

    @Override
    public void onSearchCollapsed() {
    }

    @Override
    public void onSearchCleared() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        stateSavedFlag = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // After a restart the flag stays true until onResumeFragments clears it.
        stateSavedFlag = true;
    }

    public boolean isStateSaved() {
        return stateSavedFlag;
    }

    @Override
    public void onRadioStarted() {
    }

    @Override
    public void onRadioStopped() {
    }

    @Override
    public void onRadioPaused() {
    }

    @Override
    public void onRadioFailed() {
    }

    @Override
    public void showRadioWarning() {
        // Mode 0 is the private mode; RadioRemindBool defaults to true, so the warning appears
        // until a stored false says otherwise.
        SharedPreferences prefs = getSharedPreferences("RadioRemindPrefs", 0);
        // get value
        boolean showcase = prefs.getBoolean("RadioRemindBool", true);

        if (showcase) {
            View dialogCheckbox = View.inflate(this, R.layout.dialog_with_checkbox, null);
            CheckBox donotshow = (CheckBox) dialogCheckbox.findViewById(R.id.checkbox);
            // Both listeners get this activity; only the OK listener also gets the preferences.
            donotshow.setOnCheckedChangeListener(new RadioRemindCheckListener(this));

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.warn_radio_data).setNeutralButton(R.string.confirm, new RadioRemindOkListener(this, prefs)).setTitle(R.string.warn).setView(dialogCheckbox).setIcon(R.drawable.ic_launcher);
            // Create and show the AlertDialog
            builder.show();
        }
    }

    @Override
    public void onProductSelected(ItemProduct item) {
    }

    public void onTextReceived(String string) {
    }

    /**
     * True for an activity embedded in another one.
     */
    protected boolean isSubActivity() {
        return isChild();
    }

    @Override
    public void onSettingsClick() {
        startActivity(new Intent(this, ActivityPreference.class));
    }

    @Override
    public void onSearch(String query) {
        // The results replace the search field, so it closes and the keyboard goes.
        if (searchMenuItem != null)
            MenuItemCompat.collapseActionView(searchMenuItem);
    }

    @Override
    public void onLoginStateChanged(boolean success) {
    }

    @Override
    public void onMainPageLoaded(ItemMainPage mainPage) {
    }

    @Override
    public void onMainContentViewCreated() {
    }

    @Override
    public void onMainContentViewDestroyed() {
    }

    @Override
    public void onNewsItemSelected(ItemRSS item) {
    }

    @Override
    public void onNewsItemClosed() {
    }

    @Override
    public void showCategory(String url) {
    }

    @Override
    public void onCategoriesSelected(LinkedList catItemList) {
    }

    @Override
    public void onCategoriesRequested() {
    }

    @Override
    public void onCategoryItemClick(View view, ItemMenu item, boolean createPopToBackStack) {
    }

    @Override
    public void showMenuTabs(LinkedList items) {
    }

    @Override
    public void showDrawerIndicator() {
    }

    @Override
    public void hideDrawerIndicator() {
    }

    @Override
    public void onMenuVisible() {
    }

    @Override
    public void showProduct(ItemProduct product) {
    }

    @Override
    public void reloadConfiguration() {
    }

    @Override
    public void showSubscriptions() {
    }

    @Override
    public void showHistory() {
    }

    @Override
    public void showPlusVideo() {
    }

    @Override
    public void onRadioSelected() {
    }

}
