// Stand-in for BRVAH 2.x BaseQuickAdapter under another of the app's names (library not served):
// its OnItemClickListener.
package unnamed;

import android.view.View;

import java.util.List;

public abstract class ItemListAdapter<T, K extends BaseViewHolder> extends BaseItemAdapter<T, K> {

    public interface OnItemClickListener {
        void onItemClick(ItemListAdapter adapter, View view, int position);
    }

    public ItemListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(ItemListAdapter.this, view, position);
            }
        });
    }
}
