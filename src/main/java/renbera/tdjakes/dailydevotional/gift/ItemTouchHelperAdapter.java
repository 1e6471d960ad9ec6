/*
 * Hooks an adapter implements to apply a row move between two positions and a row removal.
 */
package renbera.tdjakes.dailydevotional.gift;

public interface ItemTouchHelperAdapter {
    //回调接口，在adapter里实现
    /**
     * 拖动
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 滑动
     */
    void onItemDismiss(int position);
}
