/*
 * Shows each greeting String as is in the row's tv_greet_word text; the list passed in is also
 * kept in the items field.
 */
package unnamed;

import java.util.List;

public class GreetWordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> items;

    public GreetWordAdapter(int resLayout, List<String> data) {
        super(resLayout, data);
        this.items = data;

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(AppResources.Id.tv_greet_word, item);

    }
}
