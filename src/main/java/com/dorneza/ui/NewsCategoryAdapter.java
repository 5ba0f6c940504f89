/*
 * Lists news channels by title with an icon, and keeps a copy of the channel tree in a
 * NewsDatabase. Each row gets a bundled drawable when its exact title is in a fixed map; otherwise
 * it loads the channel's icon URL. mergeChannels saves channels and subcategories that the
 * database lacks, and filterChannels returns the stored tree, or null while the tree is empty. A
 * channel list given to the constructor is shown directly by refresh instead of being loaded.
 */
package com.dorneza.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belmenix.common.AutoImageView;
import com.belmenix.dorneza2.news.ItemChannel;
import com.belmenix.promenadaplusa.R;

import java.util.HashMap;
import java.util.LinkedList;

public class NewsCategoryAdapter extends BaseListAdapter {
	private NewsDatabase store = null;
	private HashMap iconsByTitle;
	/**
	 * Set only by the second constructor; when it is non-null, refresh shows it and mergeChannels
	 * returns the database tree.
	 */
	private LinkedList channels;

	@Override
	protected Object createHolder(int position, View row) {
		return createNewsHolder(position, row);
	}

	@Override
	protected void bindRow(int position, Object holder, Object item) {
		bindNews(position, (NewsRowHolder)holder, (ItemChannel)item);
	}

	public NewsCategoryAdapter(Context context, String defLogoUrl,
			ChannelParser channelParser, AdapterView parentView) {
		super(context, defLogoUrl, channelParser);
		initIcons();

		setupAdapter(parentView);
		store = new NewsDatabase(context);
	}

	/**
	 * The given channels are copied into items and also kept, so the rows are populated before any
	 * refresh.
	 */
	public NewsCategoryAdapter(Context context, String defLogoUrl,
			ChannelParser channelParser, AdapterView parentView, LinkedList channels) {
		super(context, defLogoUrl, channelParser);
		initIcons();

		setupAdapter(parentView);
		this.channels = channels;
		for (Object o : channels) {
			items.add(o);
		}
		store = new NewsDatabase(context);
	}

	/**
	 * Keys must match channel titles exactly, including case and diacritics. Four weather titles
	 * share one drawable.
	 */
	private void initIcons() {
		iconsByTitle = new HashMap();
		iconsByTitle.put("Wiadomości Kraj + Świat", R.drawable.ic_news_world_local);
		iconsByTitle.put("Rozmaitości", R.drawable.ic_news_rozmaitosci);
		iconsByTitle.put("Sport Aktualności", R.drawable.ic_news_sport);
		iconsByTitle.put("Plotek", R.drawable.ic_news_plotek);
		iconsByTitle.put("Wiadomości gospodarcze", R.drawable.ic_news_wiadomosci_gospodarcze);
		iconsByTitle.put("Ciacha", R.drawable.ic_news_ciacha);
		iconsByTitle.put("Kultura", R.drawable.ic_news_kultura);
		iconsByTitle.put("Lotto", R.drawable.ic_news_lotto);
		iconsByTitle.put("Giełda", R.drawable.ic_news_gielda);
		iconsByTitle.put("Waluty", R.drawable.ic_news_waluty);
		iconsByTitle.put("Pogoda", R.drawable.ic_news_pogoda);
		iconsByTitle.put("Pogoda dla Polski", R.drawable.ic_news_pogoda);
		iconsByTitle.put("Pogoda dla miast", R.drawable.ic_news_pogoda);
		iconsByTitle.put("Pogoda dla Województw", R.drawable.ic_news_pogoda);
	}

	private void setupAdapter(AdapterView parentView) {
		setRowLayout(R.layout.row_news_category);
		setLoadingLayout(R.layout.row_loading);
		setErrorLayout(R.layout.row_error);
		// The extra row reuses the category row layout.
		setExtraRowLayout(R.layout.row_news_category);
		setPagingEnabled(false);
		setPageSize(9999);

		// Item clicks on the parent view go to this adapter.
		parentView.setOnItemClickListener(this);
	}

	// ------------------------------------------------------------------------
	// Row creation and binding
	// ------------------------------------------------------------------------

	protected NewsRowHolder createNewsHolder(int position, View row) {
		NewsRowHolder holder = new NewsRowHolder();
		holder.title = (TextView) row.findViewById(R.id.title);
		holder.icon = (AutoImageView) row.findViewById(R.id.image);
		return holder;
	}

	protected void bindNews(int position, NewsRowHolder holder,
			ItemChannel item){
		holder.title.setText(item.title);

		// A title missing from the map yields null, which falls through to the channel's own icon
		// URL.
		Integer drawableImage = (Integer)iconsByTitle.get(item.title);
		if(drawableImage != null){
			holder.icon.setImageResource(drawableImage.intValue());
		} else {
			holder.icon.loadImageUrl(item.icon);
		}
	}

	// ------------------------------------------------------------------------
	// Load db/filter
	// ------------------------------------------------------------------------

	@Override
	public LinkedList filterChannels(LinkedList channels) {
		// The passed list is ignored. The result always comes from the database, and an empty
		// table gives null rather than an empty list.
		LinkedList storeList = store.loadChannelTree();
		return storeList.size() == 0 ? null : storeList;
	}

	/**
	 * Searches depth-first through subcategoriesList. When both channels have an rssUrl, only the
	 * URLs are compared; otherwise the titles are compared, so item.title must be non-null in that
	 * case. For example, two channels titled "Kultura", one of them without a URL, count as the
	 * same channel.
	 */
	private boolean containsChannel(LinkedList list, ItemChannel item) {
		for (Object o : list) {
			if (((ItemChannel)o).subcategoriesList != null &&
					containsChannel(((ItemChannel)o).subcategoriesList, item))
				return true;
			if (((ItemChannel)o).rssUrl != null && item.rssUrl != null) {
				if (item.rssUrl.equals(((ItemChannel)o).rssUrl))
					return true;
			} else if (item.title.equals(((ItemChannel)o).title))
				return true;
		}
		return false;
	}

	@Override
	protected void refresh() {
		// a preset channel list is shown as it is instead of being reloaded
		if (channels != null) {
			// items now shares the preset list object rather than holding a copy.
			items = channels;
			markLoaded();
			notifyDataSetChanged();
		} else {
			super.refresh();
		}
	}

	@Override
	protected LinkedList mergeChannels(LinkedList list) {
		// save channels missing from the db; the db list is returned only for a preset channel list
		LinkedList storeList = store.loadChannelTree();
		for (Object o : list) {
			// a new channel joins storeList after its subcategories, which would else match themselves
			boolean isNew = !containsChannel(storeList, (ItemChannel)o);
			if (isNew)
				store.saveChannel((ItemChannel)o);
			if (((ItemChannel)o).subcategoriesList != null) {
				for (Object o2 : ((ItemChannel)o).subcategoriesList) {
					if (!containsChannel(storeList, (ItemChannel)o2)) {
						store.saveChildChannel((ItemChannel)o, (ItemChannel)o2);
						// Adding each saved child right away stops a later duplicate in the same
						// batch from being saved twice.
						storeList.add(o2);
					}
				}
			}
			if (isNew)
				storeList.add(o);
		}
		return channels != null ?
				storeList :
				list;
	}
}
