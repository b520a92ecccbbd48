// Stand-in for the kankan wheel library, written for this project (Maven Central does not serve
// the library); it holds only the members the app calls.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 以数组为数据的滚轮适配器
 */
public class ArrayWheelAdapter<T> {

	private Context context;
	private T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	/** 为第 index 项生成一行 */
	public TextView getItem(int index) {
		TextView textView = new TextView(context);
		// An out-of-range index throws here; the kankan adapter returns null instead.
		textView.setText(String.valueOf(items[index]));
		textView.setTextSize(16);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 8, 0, 8);
		return textView;
	}
}
