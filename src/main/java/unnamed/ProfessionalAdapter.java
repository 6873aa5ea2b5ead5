/*
 * Lists profession names and highlights one selected row by swapping the background of its contact
 * layout.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.ProfessionalBean;

import java.util.List;

public class ProfessionalAdapter extends BaseQuickAdapter<ProfessionalBean, BaseViewHolder> {

    /**
     * -1 means no row is highlighted; the value is compared with the adapter position, header rows
     * included.
     */
    private int selectedPosition = -1;//选中的位置
    private LinearLayout contactLayout;
    private List<ProfessionalBean> professionalList;
    private Context context;

    public ProfessionalAdapter(Context context, int layoutResId, @Nullable List<ProfessionalBean> professionalList) {
        super(layoutResId, professionalList);
        this.professionalList = professionalList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfessionalBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_professional, item.getName());
        // Holds the layout of the row bound last, which onBindViewHolder then recolours.
        contactLayout = helper.getView(R.id.ll_contact);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binds this row a second time so contactLayout points at this holder's layout before its
        // background is set.
        convert(holder, getItem(position - getHeaderLayoutCount()));
        if (position == selectedPosition) {
            contactLayout.setBackground(ResourceHelper.getDrawable(context, R.drawable.shape_location_bg));
        } else {
            contactLayout.setBackground(ResourceHelper.getDrawable(context, R.color.white));
        }
    }

    /**
     * 选中的位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; backgrounds change when rows are next bound.
        this.selectedPosition = selectedPosition;
    }
}
