package unnamed;

/**
 * Another name of RouteNavigator, used by some dialogs: the static calls go to RouteNavigator.
 */
public class ProtocolOpener extends RouteNavigator {
}
