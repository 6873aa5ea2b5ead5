package unnamed;

/**
 * 空存根
 */
public class EmptyStub {

}
