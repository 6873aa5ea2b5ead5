// Stand-in for the audio processing figures of a report.
package com.netease.nrtc.stats;

import android.content.Context;
import com.netease.nrtc.voice.config.AudioEffectConfig;
import unnamed.JsonObject2;

public class ApmStats {
    public void fillJson(Context c, JsonObject2 json) {
        json.put("aec", AudioEffectConfig.isAecEnabled());
        json.put("ns", AudioEffectConfig.isNsEnabled());
        json.put("agc", AudioEffectConfig.isAgcEnabled());
    }
}
