package com.jess.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.dorneza.ui.LongPressChecker;

/**
 * Stand-in for the base class of the TwoWayGridView library (com.jess.ui), which no registry
 * serves: only the members that the project's press runnables
 * (PressFeedbackRunnable, PressedStateRunnable, LongPressChecker) use.
 */
public abstract class TwoWayAbsListView extends AdapterView<ListAdapter> {

	/** The adapter. */
	public ListAdapter adapter;
	/** The selector drawn behind the pressed row. */
	public Drawable selector;
	/** Touch mode: 0 down, 1 tap, 2 done waiting, -1 rest. */
	public int touchMode = -1;
	/** Position of the row under the touch. */
	public int motionPosition;
	/** Position of the first child. */
	public int firstPosition;
	/** Layout mode. */
	public int layoutMode;
	/** Selected position and its row id. */
	public int selectedPosition = -1;
	public long selectedRowId = Long.MIN_VALUE;
	/** Whether the data changed since the last layout. */
	public boolean dataChanged;

	private LongPressChecker longPressChecker;

	public TwoWayAbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Lays out the children; the list classes do it. */
	public void layoutChildren() {
	}

	/** Puts the selector over the view. */
	public void positionSelector(View view) {
		if (selector != null) {
			selector.setBounds(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		}
		invalidate();
	}

	/** Performs a long press on the row. */
	public static boolean performLongPress(TwoWayAbsListView list, View child, int position, long id) {
		OnItemLongClickListener listener = list.getOnItemLongClickListener();
		boolean handled = listener != null && listener.onItemLongClick(list, child, position, id);
		if (handled) {
			list.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
		}
		return handled;
	}

	public static void setLongPressChecker(TwoWayAbsListView list, LongPressChecker checker) {
		list.longPressChecker = checker;
	}

	public static LongPressChecker getLongPressChecker(TwoWayAbsListView list) {
		return list.longPressChecker;
	}
}
