/*
 * Pairs one TaDetailInfo.VoiceDescInfoBean with a TextView. Both are fixed at construction and
 * returned as the same references by their getters.
 */
package unnamed;

import android.widget.TextView;

import com.sylavex.lib.bean.TaDetailInfo;

/**
 * 语音描述
 */
public class VoiceDescViewHolder {

    private TaDetailInfo.VoiceDescInfoBean voiceDesc;
    private TextView textView;

    public TaDetailInfo.VoiceDescInfoBean getVoiceDesc() {
        return voiceDesc;
    }

    public TextView getTextView() {
        return textView;
    }

    public VoiceDescViewHolder(TaDetailInfo.VoiceDescInfoBean voiceDesc, TextView textView) {
        this.voiceDesc = voiceDesc;
        this.textView = textView;
    }

}
