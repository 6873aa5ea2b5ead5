package unnamed;

import org.greenrobot.eventbus.EventBus;

/** The code's short name for greenrobot's EventBus: a() = getDefault, a/b/c/d(o) = register/isRegistered/unregister/post. */
public final class cyb {
    private static final cyb INSTANCE = new cyb();

    public static cyb a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public boolean b(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void c(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public void d(Object event) {
        EventBus.getDefault().post(event);
    }
}
