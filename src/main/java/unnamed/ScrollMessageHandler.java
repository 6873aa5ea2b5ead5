/*
 * Runs wheel actions by message code on the handler's thread: 1000 redraws, 2000 starts a fling
 * smooth scroll and 3000 reports the selected item. Other codes are ignored. These match the codes
 * InertiaScrollTask and SettleScrollTask send.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.contrarywind.view.WheelView;

public final class ScrollMessageHandler extends Handler {

    private final WheelView wheelView;

    public ScrollMessageHandler(final WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1_000:
                wheelView.invalidate();
                break;
            case 2_000:
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3_000:
                wheelView.onItemSelected();
                break;
        }
    }
}
