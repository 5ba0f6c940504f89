/*
 * Draws a pinned section header over a ListView: after the children are drawn, dispatchDraw finds
 * the current header row (a child tagged with HeaderMarker) and paints its cached bitmap at the
 * top, with the list divider below it. Headers passed while scrolling are kept as bitmaps on a
 * stack whose top is the one shown, and getHeaderForPosition pushes or pops it as positions move
 * forward or back. The ListView with android.R.id.list is looked up on the first draw, and cached
 * bitmaps are rebuilt whenever the canvas width changes.
 */
package com.belmenix.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorneza.ui.CachedHeader;
import com.dorneza.ui.HeaderMarker;
import com.dorneza.ui.Logger;

import java.util.Stack;

/**
 * Layout wrapping a ListView that draws the current section header (a child tagged with HeaderMarker)
 * pinned on top of the list, followed by the list divider.
 */
public class ListLayout extends RelativeLayout {

	private ListView listView;
	/**
	 * Holds CachedHeader entries whose positions grow from bottom to top, because a header is
	 * pushed only above the current top's position.
	 */
	private Stack headerStack;
	/**
	 * First visible position seen on the previous draw, used to find rows that a fast scroll
	 * skipped.
	 */
	private int lastFirstVisible;
	private Bitmap dividerBitmap;

	private boolean showDivider = true;

	public ListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Runs its body only while listView is null, so the stack and divider bitmap are built once;
	 * it needs the canvas because the divider bitmap takes the canvas width.
	 */
	private void ensureInitialized(Canvas canvas) {
		if (listView == null) {
			listView = (ListView) this.findViewById(android.R.id.list);

			if (listView == null) {
				throw new IllegalArgumentException("This layout must include the ListView with id/android.list!");
			}

			headerStack = new Stack();
			createDividerBitmap(canvas);
		}
	}

	private void createDividerBitmap(Canvas canvas) {

		if (dividerBitmap != null && !dividerBitmap.isRecycled()) {
			dividerBitmap.recycle();
		}

		// A list without a divider has nothing to draw below the pinned header.
		if (listView.getDivider() == null || listView.getDividerHeight() <= 0) {
			showDivider = false;
			return;
		}
		
		// One strip as wide as the canvas and as tall as the divider, for example 720 by 2 pixels,
		// which dispatchDraw copies below the header.
		dividerBitmap = Bitmap.createBitmap(canvas.getWidth(), listView.getDividerHeight(),
											Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(dividerBitmap);
		Drawable divider = listView.getDivider().mutate();
		divider.setBounds(0, 0, c.getWidth(), c.getHeight());
		divider.draw(c);
	}

	@Override
	public void invalidate() {
		Log.d("@ ListLayout", "Invalidating ListLayout");
		super.invalidate();
		// headerStack is null until the first draw, so an earlier invalidate has nothing to clear.
		if (headerStack != null) {
			headerStack.clear();
			// The next draw collects the headers above the first visible row again.
			lastFirstVisible = 0;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			// Children are drawn first, so the pinned header and divider paint over the top rows.
			super.dispatchDraw(canvas);

			ensureInitialized(canvas);
			updateHeaderWidths(canvas);
			int firstVisible = listView.getFirstVisiblePosition();

			// When scrolling skipped positions, collect the headers in between
			int fvDiff = firstVisible - lastFirstVisible;
			// Example: moving from position 2 to 7 renders positions 3 to 6 through the adapter,
			// so any header among them is pushed; moving back from 7 to 2 walks 6 down to 3 and
			// pops headers passed on the way.
			if (fvDiff > 1) {
				for (int position = lastFirstVisible + 1; position < firstVisible; position++) {
					getHeaderForPosition(position, true);
				}
			} else if (fvDiff < -1) {
				for (int position = lastFirstVisible - 1; position > firstVisible; position--) {
					getHeaderForPosition(position, true);
				}
			}

			// Checks the first visible child; the value returned is the stack top from before that
			// check and is used only when the stack is empty.
			final CachedHeader headerForFirstVisible = getHeaderForPosition(firstVisible, false);
			CachedHeader header = headerForFirstVisible;

			lastFirstVisible = firstVisible;

			if (!headerStack.empty()) {
				header = (CachedHeader) headerStack.peek();
			}

			if (header != null) {
				
				// A header whose bitmap was recycled is dropped from the stack
				if (((Bitmap) header.bitmap).isRecycled()) {
					headerStack.pop();
				} else {

				// Index 1 is the second visible row, the one that can run into the pinned header.
				final View firstChild = listView.getChildAt(1); 
				
				// The next header pushes the pinned one up
				int headerTop = 0;				
				if ( firstChild != null && firstChild.getTag() instanceof HeaderMarker) {
					// Example: a 40-pixel header with the next header's top at 30 gives -10, so
					// the pinned one is drawn 10 pixels higher; a top of 50 gives 10 and it stays
					// at 0.
					int offset = firstChild.getTop() - ((Bitmap) header.bitmap).getHeight();
					if (offset <= 0) {
						headerTop = offset;
					}
				}

				canvas.drawBitmap((Bitmap) header.bitmap, 0, headerTop, null);

				if (showDivider) {
					canvas.drawBitmap(dividerBitmap, 0, headerTop + ((Bitmap) header.bitmap).getHeight(), null);
				}
				
					}
				}
		} catch (IndexOutOfBoundsException e) {
			Logger.d("@ ListLayout", "IndexOutOfBoundsException in dispatchDraw" + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the stack top as it was before this call, not a header pushed by it. With reLayout
	 * false it inspects the first visible child whatever the position; with true it builds a fresh
	 * adapter view for that position.
	 */
	private CachedHeader getHeaderForPosition(int position, boolean reLayout) {
		try {
			View listItem;

			CachedHeader header = null;

			if (!headerStack.empty()) {
				// Header on top of the stack
				header = (CachedHeader) headerStack.peek();
			}

			if (!reLayout) {
				listItem = listView.getChildAt(0);
			} else {
				listItem = listView.getAdapter().getView(position, null, listView);
				// Exact list width, free height and a layout at the origin give the detached view
				// a size to render into its drawing cache.
				listItem.measure(MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				listItem.layout(0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight());
			}

			if (listItem == null) {
				header = null;
			} else {

				// Pushing only above the top's position keeps the stack ordered and skips a header
				// already cached at that position.
				if ((header == null || position > ((Integer) header.position).intValue())
						&& listItem.getTag() instanceof HeaderMarker) {
					
					listItem.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
					listItem.buildDrawingCache(true);
					Bitmap cache = listItem.getDrawingCache(true);
					if (cache != null) {
						headerStack.push(new CachedHeader(cache, position));
				} else {
						Log.w("@ ListLayout", "Drawing cache return null.");
					}
				}

					// Scrolling back above the top header's position removes it, so the previous
					// header shows again.
					if (header != null && position < ((Integer) header.position).intValue()) {
						headerStack.pop(); // That was top header we rolling back from
					}
				}

			return header;

		} catch (IndexOutOfBoundsException e) {
			Logger.d("@ ListLayout", "IndexOutOfBoundsException in checkForHeader" + e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A header whose bitmap width differs from the canvas is rebuilt from a fresh adapter view
	 * laid out to the new width and the old bitmap height; its bitmap is replaced in place, so the
	 * stack order is unchanged.
	 */
	private void updateHeaderWidths(Canvas c) {

		int canvasWidth = c.getWidth();

		// Re-render cached headers when the width changed
		for (CachedHeader header : (Stack<CachedHeader>) headerStack) {
			if (canvasWidth != ((Bitmap) header.bitmap).getWidth()) {
				int position = (Integer) header.position;
				View adapterView = listView.getAdapter().getView(position, null, listView);
				adapterView.forceLayout();
				adapterView.measure(MeasureSpec.makeMeasureSpec(c.getWidth(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(c.getHeight(), MeasureSpec.AT_MOST));
				adapterView.layout(0, 0, canvasWidth, ((Bitmap) header.bitmap).getHeight());
				adapterView.invalidate();
				adapterView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
				adapterView.buildDrawingCache(true);

				header.bitmap = adapterView.getDrawingCache(true);
			}
		}

		// This relies on ensureInitialized having already created dividerBitmap, when there is a divider.
		if (showDivider && c.getWidth() != dividerBitmap.getWidth()) {
			createDividerBitmap(c);
		}
	}
}
