package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Text list where one row is highlighted. The index passed to setSelectedPosition is compared with
 * the raw adapter position, headers included.
 */
public class ProfessionalTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int selectedPosition = -1;//选中的位置
    private LinearLayout contactLayout;
    private List<String> textList;
    private Context context;

    public ProfessionalTextAdapter(Context context, int layoutResId, @Nullable List<String> textList) {
        super(layoutResId, textList);
        this.textList = textList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tv_professional, item);
        helper.setVisible(R.id.tv_lin, false);
        // Caches the most recently bound row's layout so the position override below can recolour
        // it.
        contactLayout = helper.getView(R.id.ll_contact);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Binds the same row a second time, using the data index with the header count
        // getHeaderLayoutCount() taken off. This makes sure contactLayout belongs to this holder
        // before it is recoloured.
        convert(holder, getItem(position - getHeaderLayoutCount()));
        // The default of -1 never matches, so no row is highlighted until a position is set.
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
        this.selectedPosition = selectedPosition;
    }
}
