package unnamed;

/**
 * 滚轮的数据源
 */
public interface ItemSource<T> {

    /**
     * 获取item数量
     * @return item数量
     */
    int getItemsCount();

    /**
     * 根据下标获取item
     * @param index 下标
     * @return item
     */
    T getItem(int index);

}
