// Stand-in for BRVAH 2.x BaseQuickAdapter under another of the app's names (library not served):
// its OnItemChildClickListener and findItemChildView (= getViewByPosition).
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseItemAdapter<T, K extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseItemAdapter adapter, View view, int position);
    }

    public BaseItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Always builds this package's BaseViewHolder and casts it to K, unlike BRVAH, which builds
     * the adapter's own K subclass by reflection.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    public View findItemChildView(RecyclerView recyclerView, int position, int viewId) {
        return getViewByPosition(recyclerView, position, viewId);
    }

    public void setOnItemChildClickListener(final OnItemChildClickListener listener) {
        setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.onItemChildClick(BaseItemAdapter.this, view, position);
            }
        });
    }
}
