// Stand-in for BRVAH 2.x BaseQuickAdapter under the app's name (not served): also a BaseItemAdapter
// and an ItemListAdapter, so every listener type the code uses reaches its adapters.
package unnamed;

import android.view.View;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends ItemListAdapter<T, K> {

    /** Callers override either onItemClick or its short name a. */
    public interface OnItemClickListener {
        default void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            a(adapter, view, position);
        }

        default void a(BaseQuickAdapter adapter, View view, int position) {
        }
    }

    /** Callers override either onItemChildClick or its short name a. */
    public interface OnItemChildClickListener {
        default void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            a(adapter, view, position);
        }

        default void a(BaseQuickAdapter adapter, View view, int position) {
        }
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
