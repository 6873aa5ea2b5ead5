package unnamed;

/**
 * Empty obj for holding nothing
 */
public class EmptyPlaceholder {

}
