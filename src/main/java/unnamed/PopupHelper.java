/*
 * Asks the server whether a popup should show for a scene and, if so, shows an AdvertisingDialog
 * built from the reply.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.sylavex.lib.bean.AlertViewInfo;

import java.util.Map;

public class PopupHelper {

    /**
     * 请求弹窗
     */
    public static void requestPopup(Activity activity, String scene) {
        Map<String,String> params = new ParamMap<>();
        params.put("scene", scene);
        ApiClient.request(activity, params, "/v1/popup/getPopupData", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AlertViewInfo alertViewInfo = JsonUtil.parseObject(result, AlertViewInfo.class);
                if (alertViewInfo == null) {
                    return;
                }

                // Nothing shows unless the reply parses, isPopup is true and isText is 0. Any
                // other isText value is dropped here.
                if (!alertViewInfo.getIsPopup()) {
                    return;
                }

                if (alertViewInfo.getIsText() == 0) {
                    showPopup(activity, alertViewInfo);
                }
            }
        });
    }

    /**
     * 展示弹窗
     */
    public static void showPopup(Activity activity, AlertViewInfo info) {
        AdvertisingDialog advertisingDialog = new AdvertisingDialog();
        Bundle bundle = new Bundle();
        // The five fields travel as the dialog's arguments under these keys. The dialog is shown
        // on the activity's FragmentManager with an empty tag.
        bundle.putInt("type", info.getType());
        bundle.putString("picUrl", info.getPicUrl());
        bundle.putString("linkUrl", info.getLinkUrl());
        bundle.putString("title", info.getTitle());
        bundle.putInt("openType", info.getOpenType());
        advertisingDialog.setArguments(bundle);
        advertisingDialog.show(activity.getFragmentManager(), "");
    }
}
