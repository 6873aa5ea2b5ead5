package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The code's short name for greenrobot's EventBus: a() = getDefault, d(o) = post. */
public final class cyb {
    private static final cyb INSTANCE = new cyb();

    public static cyb a() {
        return INSTANCE;
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
