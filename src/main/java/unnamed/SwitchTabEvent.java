package unnamed;

/**
 * Tab switch request ("mf://recTab" ...): a NoticeHolder, which the main screen handles.
 */
public class SwitchTabEvent extends NoticeHolder {

    public SwitchTabEvent(String notice) {
        super(notice);
    }
}
