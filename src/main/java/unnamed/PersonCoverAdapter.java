/*
 * Binds PersonListInfo into a cover card with cover picture, avatar, name, an age pill styled by
 * sex, and a short self-description with a fixed fallback. A voice icon appears only when a voice
 * duration exists. The voice icon, back and greet views are exposed as child clicks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

public class PersonCoverAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {
    private Context context;

    public PersonCoverAdapter(Context context,int layoutResId, List<PersonListInfo> items) {
        super(layoutResId,items);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.iv_cover),item.getCoverPic());
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_icon),item.getAvatar());
        helper.setText(AppResource.Id.tv_name,item.getName());
        // Age 0 hides the pill. Otherwise sex 2 gets the male icon and male shape, and every other
        // value gets the girl icon and female shape.
        if (item.getAge()==0){
            helper.setVisible(AppResource.Id.ll_age,false);
        }else {
            helper.setVisible(AppResource.Id.ll_age,true);
            helper.setText(AppResource.Id.tv_age,""+item.getAge());
            helper.getView(AppResource.Id.iv_sex).setBackgroundResource(item.getSex()==2? AppResource.drawable.img_tenth_male: AppResource.drawable.img_tenth_girl);
            helper.getView(AppResource.Id.ll_age).setBackgroundResource(item.getSex()==2? AppResource.drawable.shape_tenth_home_age_male: AppResource.drawable.shape_tenth_mine_female_age);
        }
        //交友宣言
        if (item.getShortDesc() != null) {
            // A null description and an empty one both end up showing the same placeholder text.
            if (TextUtils.isEmpty(item.getShortDesc()) || item.getShortDesc().equals("")) {
                helper.setText(AppResource.Id.tv_constellation, "TA比较懒，暂时没有签名");
            } else {
                helper.setText(AppResource.Id.tv_constellation, item.getShortDesc());
            }
        } else {
            helper.setText(AppResource.Id.tv_constellation, "TA比较懒，暂时没有签名");
        }
        // The voice icon shows only when the voice info and its duration are both non-null.
        if (item.getVoiceDescInfo() != null && item.getVoiceDescInfo().getDur() != null) {
            helper.setVisible(AppResource.Id.rl_icon,true);
        } else {
            helper.setVisible(AppResource.Id.rl_icon,false);
        }

        PreferenceStore.get("flag");
        helper.addOnClickListener(AppResource.Id.rl_icon);
        helper.addOnClickListener(AppResource.Id.iv_back);
        helper.addOnClickListener(AppResource.Id.iv_greet);
    }
}
