/*
 * Binds related-user rows: avatar, name, short description, and one of two like controls chosen by
 * the list type saved under "RelatedUserType" in PreferenceStore. Both controls are registered as
 * child clicks, whichever one is shown.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.RelatedUserInfo;

import java.util.List;

public class RelatedUserAdapter2 extends BaseQuickAdapter<RelatedUserInfo, BaseViewHolder> {

    private Context context;
    private List<RelatedUserInfo> userList;

    public RelatedUserAdapter2(Context context, int layoutResId, @Nullable List<RelatedUserInfo> userList) {
        super(layoutResId, userList);
        this.userList = userList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelatedUserInfo item) {

        ImageLoadUtils.loadImage((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.addOnClickListener(R.id.img_icon);
        helper.setText(R.id.tv_nick_name, item.getName());
        helper.setText(R.id.tv_user_short_desc, item.getShortDesc());
        // Read from preferences on every bind, so all rows follow the type stored at bind time.
        String userType = PreferenceStore.getString("RelatedUserType");
        // Type "1" passes true for cancel-like and false for like-other; every other type passes
        // the reverse.
        if (userType.equals("1")) {
            helper.setGone(R.id.img_cancel_like, true);
            helper.setGone(R.id.img_like_other, false);
        } else if (userType.equals("4") || userType.equals("3")) {
            helper.setGone(R.id.img_cancel_like, false);
            helper.setGone(R.id.img_like_other, true);
            // Types "3" and "4" show the one-way like state from getLike.
            if (item.getLike()) {
                ((ImageView) helper.getView(R.id.img_like_other)).setImageResource(R.drawable.img_like);
            } else {
                ((ImageView) helper.getView(R.id.img_like_other)).setImageResource(R.drawable.img_like_other);
            }
        } else {
            helper.setGone(R.id.img_cancel_like, false);
            helper.setGone(R.id.img_like_other, true);
            // Any other type shows the mutual state from getLikeBothway.
            if (item.getLikeBothway()) {
                ((ImageView) helper.getView(R.id.img_like_other)).setImageResource(R.drawable.img_like_each_other);
            } else {
                ((ImageView) helper.getView(R.id.img_like_other)).setImageResource(R.drawable.img_like_other);
            }
        }
        helper.addOnClickListener(R.id.img_cancel_like);
        helper.addOnClickListener(R.id.img_like_other);
    }
}
