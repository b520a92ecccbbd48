// Stand-in for the kankan wheel library, written for this project (Maven Central does not serve
// the library); it holds only the members the app calls.
package kankan.wheel.widget;

/**
 * 滚轮当前项改变时的回调
 */
public interface OnWheelChangedListener {
	/** oldValue、newValue 是改变前后的当前项下标 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
