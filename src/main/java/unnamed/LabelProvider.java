package unnamed;

/**
 * 数据需要返回一个显示字符串
 */
public interface LabelProvider {
    /**
     * 显示字符串
     */
    String getLabel();
}
