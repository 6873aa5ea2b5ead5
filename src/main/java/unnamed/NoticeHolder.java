/*
 * Wraps one notice string, set once in the constructor and read through getNotice.
 */
package unnamed;

/**
 * 公告
 */
public class NoticeHolder {
    private String notice;

    public String getNotice() {
        return notice;
    }

    public NoticeHolder(String notice) {
        this.notice = notice;
    }
}
