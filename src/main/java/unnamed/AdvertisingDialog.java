/*
 * Shows a promotional image in a transparent dialog. When the image is tapped, the dialog sends
 * its link either to an in-app screen or to an outside app. Bundle arguments read in onCreateView
 * drive everything: image address, link, title, type and open mode. The close icon always
 * dismisses. The image dismisses and then navigates, but only when link, title and type are all
 * set.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AdvertisingDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Set in onAttach before onCreateView inflates the layout with it.
     */
    private Context context;
    private int type = 0;
    private String picUrl = "";
    private String linkUrl = "";
    private String title = "";
    /**
     * 0 routes the link inside the app and 1 hands it to an external app through a VIEW intent;
     * any other value only dismisses on an image tap.
     */
    private int openType = 0;
    private ImageView adImage;
    private ImageView dismissImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Without arguments linkUrl stays empty, so a tap on the image is ignored and the dialog
        // stays open.
        if (bundle != null) {
            type = bundle.getInt("type");
            picUrl = bundle.getString("picUrl");
            linkUrl = bundle.getString("linkUrl");
            title = bundle.getString("title");
            openType = bundle.getInt("openType");
        }
        View view = LayoutInflater.from(context).inflate(R2.LayoutIds.fragment_dialog, null);
        adImage = view.findViewById(R2.ViewIds.iv_advertising);
        adImage.setOnClickListener(this);
        ImageLoadUtils.loadImage(adImage, picUrl);

        dismissImage = view.findViewById(R2.ViewIds.img_dismiss);
        dismissImage.setOnClickListener(this);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        // The close icon is checked before the link data, so it closes the dialog even when that
        // data is incomplete.
        if (v.getId() == R2.ViewIds.img_dismiss) {
            dismissSafely();
            return;
        }
        // Returns without dismissing, so an image tap with a missing link or title, or a type of
        // 0, leaves the dialog on screen.
        if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(title) || type == 0) {
            return;
        }

        if (v.getId() == R2.ViewIds.iv_advertising) {
            // Dismissed before navigating so the dialog is not left over the screen that opens
            // next.
            dismissSafely();
            if (openType == 0) {
                //APP内部打开
                String scheme =  linkUrl;
                if (scheme.contains("http://") || scheme.contains("https://")) {
                    ProtocolOpener.navigateToWebView(title, scheme);
                    return;
                }
                if (scheme.contains("mf://editVoiceInfo")) {
                    ProtocolOpener.navigateToVoiceRecord();
                    return;
                }
                if (scheme.contains("mf://editPhotos")) {
                    ProtocolOpener.navigateToAlbum();
                    return;
                }
                if (scheme.contains("mf://editUserInfo")) {
                    ProtocolOpener.navigateToPersonInfo();
                    return;
                }
                if (scheme.contains("mf://mh")) {
                    ProtocolOpener.navigateToLuckHelper();
                    return;
                }
                if (scheme.contains("mf://diamondPay")) {
                    ProtocolOpener.navigateToDiamondPage();
                    return;
                }
                if (scheme.contains("mf://vipPay")) {
                    ProtocolOpener.navigateToVipPage();
                    return;
                }
                if (scheme.contains("mf://pointWithdraw")) {
                    ProtocolOpener.navigateToGrades();
                    return;
                }
                if (scheme.contains("mf://realTaAuth")) {
                    ProtocolOpener.navigateToRealCertification();
                    return;
                }
                if (scheme.contains("mf://selfPhoto")) {
                    ProtocolOpener.navigateToTakePhoto();
                    return;
                }
                if (scheme.contains("mf://recTab")) {
                    ProtocolOpener.switchToRecTab();
                    return;
                }
                if (scheme.contains("mf://actionList")) {
                    ProtocolOpener.switchToActionList();
                    return;
                }
                if (scheme.contains("mf://voiceChatYijian")) {
                    ProtocolOpener.switchToVoiceYijian();
                    return;
                }
                if (scheme.contains("mf://textChatYijian")) {
                    ProtocolOpener.switchToTextYijian();
                    return;
                }
                if (scheme.contains("mf://msgListTab")) {
                    ProtocolOpener.switchToMsgList();
                    return;
                }
                if (scheme.contains("mf://myTab")) {
                    ProtocolOpener.switchToMyTab();
                    return;
                }
                if (scheme.contains("mf://bindingPhone")) {
                    ProtocolOpener.navigateToBindPhone();
                    return;
                }
                if (scheme.contains("mf://chatDetailPage?accid=")) {
                    try {
                        String accid = scheme.substring(scheme.indexOf("accid=") + 6, scheme.indexOf("&_linkId"));
                        if(accid == null){
                            return;
                        }else if(TextUtils.isEmpty(accid)){
                            return;
                        }
                        LogUtils.logVerbose("accidaccidaccid:",accid);
                        ProtocolOpener.postActionEvent(accid);
                    } catch (Exception ignored) {
                    }
                    return;
                }
                if (scheme.contains("mf://complain")) {
                    ProtocolOpener.navigateToComplainDefault();
                    return;
                }
                if (scheme.contains("mf://bottle")) {
                    ProtocolOpener.navigateToDriftBottle();
                    return;
                }

            } else if (openType == 1) {
                //外部浏览器打开
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(linkUrl));
                // resolveActivity returns null when no installed app handles the URI. In that case
                // nothing starts, which keeps startActivity from throwing
                // ActivityNotFoundException.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before onCreateView, which inflates the layout with it.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // show commits a fragment transaction, which throws IllegalStateException once the host's
        // state has been saved. That case is swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {

        }
    }

    public void dismissSafely() {
        // The activity check skips dismissal when the fragment is detached or its activity is
        // closing. dismissAllowingStateLoss avoids the state-saved exception.
        if (getActivity() != null && !getActivity().isFinishing())
            super.dismissAllowingStateLoss();
    }
}
