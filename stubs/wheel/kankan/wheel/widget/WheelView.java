// Stand-in for the kankan wheel library, written for this project (Maven Central does not serve
// the library); it holds only the members the app calls. It shows the visible items as a plain
// vertical list with the current one highlighted; tapping an item makes it current.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 滚轮选择控件
 */
public class WheelView extends LinearLayout {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem = 0;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		// Only this constructor is provided and the class is a LinearLayout, whereas the kankan
		// WheelView extends View and also has (Context) and (Context, AttributeSet, int)
		// constructors.
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** 换数据；当前项超出新数据时退到最后一项，不通知监听 */
	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		// Only an ArrayWheelAdapter is accepted here, whereas the kankan setViewAdapter takes any
		// WheelViewAdapter.
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		refresh();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		refresh();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 下标有效且与当前项不同时，改变当前项并通知监听 */
	public void setCurrentItem(int index) {
		if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		refresh();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** 显示以当前项为中心的 visibleItems 行 */
	private void refresh() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int first = Math.max(0, Math.min(currentItem - visibleItems / 2, count - visibleItems));
		int last = Math.min(count, first + visibleItems);
		for (int i = first; i < last; i++) {
			final int index = i;
			TextView row = adapter.getItem(i);
			if (i == currentItem) {
				row.setTextColor(Color.BLACK);
				row.setTypeface(Typeface.DEFAULT_BOLD);
				row.setBackgroundColor(Color.parseColor("#DDDDDD"));
			} else {
				row.setTextColor(Color.GRAY);
			}
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentItem(index);
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
