/*
 * Fills one call-record row with avatar, name, gender icon, duration, start time, diamond cost and
 * a call-direction icon. Clicks on the avatar and the voice-chat area are registered.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.ChatRecordInfo;

import java.util.List;

public class ChatRecordAdapter extends BaseQuickAdapter<ChatRecordInfo, BaseViewHolder> {

    private List<ChatRecordInfo> chatRecordList;
    private Context context;

    public ChatRecordAdapter(Context context, int layoutResId, @Nullable List<ChatRecordInfo> chatRecordList) {
        super(layoutResId, chatRecordList);
        this.chatRecordList = chatRecordList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRecordInfo item) {
        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());
        // Sex 2 gets the male icon; any other value, including 0, gets the female one.
        helper.setImageResource(R.id.img_sex, item.getSex() == 2 ? R.drawable.img_male : R.drawable.img_female);
        helper.setText(R.id.tv_chat_duration, "通话时长  " + item.getLastTimeDesc());
        helper.setText(R.id.tv_chat_time, item.getStartTime());
        // A cost of 30, for example, reads "消耗30钻石".
        helper.setText(R.id.tv_chat_cost_diamond, "消耗" + item.getCostDiamond() + "钻石");
        helper.addOnClickListener(R.id.rl_send_voice_chat);

        // Type 1 shows the outgoing call icon; every other type shows the incoming one.
        helper.setImageResource(R.id.img_phone_type, item.getType() == 1 ? R.drawable.call_phone : R.drawable.receive_phone);
    }
}
