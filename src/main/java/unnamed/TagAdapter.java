/*
 * Shows each string of the list as the text of one tag cell.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.List;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> tagList;

    public TagAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        this.tagList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag_content, item);
    }
}
