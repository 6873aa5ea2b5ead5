package unnamed;

/**
 * 空标签
 */
public class EmptyTag {

}
