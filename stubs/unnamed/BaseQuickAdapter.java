// Stand-in for BRVAH 2.x BaseQuickAdapter under the app's name (not served): also a BaseItemAdapter
// and an ItemListAdapter, so every listener type the code uses reaches its adapters.
package unnamed;

import android.view.View;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends ItemListAdapter<T, K> {

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.onItemClick(BaseQuickAdapter.this, view, position);
            }
        });
    }

    public void setOnItemChildClickListener(final OnItemChildClickListener listener) {
        setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.onItemChildClick(BaseQuickAdapter.this, view, position);
            }
        });
    }
}
