/*
 * Feeds a ListView with quick-reply texts, one fixed-height row per string, and reuses recycled
 * row views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 快捷回复
 */
public class QuickReplyAdapter extends BaseAdapter {

    private List<String> replyList;
    private Context context;

    public QuickReplyAdapter(Context context, List<String> replyList) {
        this.context = context;
        this.replyList = replyList;
    }

    @Override
    public int getCount() {
        return replyList.size();
    }

    @Override
    public Object getItem(int position) {
        return replyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the row gets no layout params from XML; the next line
            // sets them.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_quick_reply, null);
        }
        // Sets full width and a height of 40 dp on every call, converted to pixels for the screen
        // density.
        convertView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 40)));
        TextView tvQuickRePlyMsg = convertView.findViewById(R.id.tv_quick_reply_msg);
        tvQuickRePlyMsg.setText(replyList.get(position));
        return convertView;
    }

}
