/*
 * Binds PersonListInfo entries into nearby-user rows in one of two layouts chosen by getDataType.
 * Type 0 fills a person row with status dot, city, name, voice length, verification badge, age
 * with height, and greet state. Type 1 turns the row into an advertisement named by its title. The
 * cover picture and the four child click ids are applied after either branch.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

public class NearbyMessageAdapter extends BaseQuickAdapter<PersonListInfo, BaseViewHolder> {

    private Context context;
    private List<PersonListInfo> items;

    public NearbyMessageAdapter(Context context, int layoutResId, List<PersonListInfo> data) {

        super(layoutResId, data);
        items = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonListInfo item) {
        // Data types other than 0 and 1 run neither branch, so only the cover and click ids change
        // and the rest keeps the recycled row's content.
        if (item.getDataType()==0) {
            // Person rows first re-show views that an advertisement row may have hidden, since the
            // same holder can switch between the two layouts.
            helper.setVisible(AppResource.Id.ll_nearby_message, true);
            helper.setVisible(AppResource.Id.ll_voice_desc, true);
            helper.setVisible(AppResource.Id.ll_age, true);
            helper.setVisible(AppResource.Id.tv_time, true);
            helper.getView(AppResource.Id.img_user_icon);
            helper.setVisible(AppResource.Id.tv_state, true);
            // App status 1 gives the green shape, 2 gives the red one, and any other value, 0
            // included, gives grey.
            if (item.getAppStatus() == 1) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_green_state);
            } else if (item.getAppStatus() == 2) {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_red_message);
            } else {
                helper.getView(AppResource.Id.tv_state).setBackgroundResource(AppResource.drawable.shape_grey_state);
            }
            helper.setText(AppResource.Id.tv_user_city,item.getGeoDesc());
            helper.setVisible(AppResource.Id.img_nearby_hi,false);
            LogUtils.logVerbose("Near", "数据" + item.toString());
            helper.setText(AppResource.Id.tv_user_name,item.getName());
            // The duration gets "”" appended, so 12 shows as 12”. A null voice info or a null
            // duration hides the voice block.
            if (item.getVoiceDescInfo() != null && item.getVoiceDescInfo().getDur() != null) {
                helper.setVisible(AppResource.Id.ll_voice_desc,true);
                helper.setText(AppResource.Id.tv_time,item.getVoiceDescInfo().getDur() + "”");
            } else {
                helper.setVisible(AppResource.Id.ll_voice_desc,false);
            }

            if (item.getSelfPhotoAuth() == 1 ) {
                helper.setVisible(AppResource.Id.ll_real, true);
            } else {
                helper.setVisible(AppResource.Id.ll_real, false);
            }
            // Age 0 hides only tv_age. Other ages show together with height: age 25 and height 168
            // give "25岁·168cm".
            if (item.getAge()==0) {
                helper.setVisible(AppResource.Id.tv_age, false);
            } else {
                helper.setVisible(AppResource.Id.tv_age, true);
                helper.setText(AppResource.Id.tv_age, item.getAge()+ "岁·"+item.getHeight()+"cm");
            }
            // iv_greet is disabled for users already greeted and enabled otherwise.
            if (item.isIsGreeted()) {
                item.setIsGreeted(true);
                helper.getView(AppResource.Id.iv_greet).setEnabled(false);
            } else {
                item.setIsGreeted(false);
                helper.getView(AppResource.Id.iv_greet).setEnabled(true);
            }

        }else if (item.getDataType()==1){
            // Advertisement rows take their label from the constructor's Context and hide the
            // time, greeting, status, message, voice and age views.
            helper.setText(AppResource.Id.tv_content, context.getString(AppResource.string.advertising));
            helper.setText(AppResource.Id.tv_user_name,item.getTitle());
            helper.setVisible(AppResource.Id.tv_time,false);
            helper.setVisible(AppResource.Id.img_nearby_hi,false);
            helper.setVisible(AppResource.Id.tv_state,false);
            helper.setVisible(AppResource.Id.ll_nearby_message,false);
            helper.setVisible(AppResource.Id.ll_voice_desc,false);
            helper.setVisible(AppResource.Id.ll_age,false);
        }
        ImageLoadUtils.loadImage((ImageView) helper.getView(AppResource.Id.img_user_icon),item.getCoverPic());
        helper.addOnClickListener(AppResource.Id.iv_greet);
        helper.addOnClickListener(AppResource.Id.img_nearby_hi);
        helper.addOnClickListener(AppResource.Id.img_user_icon);
        helper.addOnClickListener(AppResource.Id.ll_voice_desc);
    }
}
