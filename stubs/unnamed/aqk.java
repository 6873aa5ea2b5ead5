// Stand-in for BRVAH 2.x BaseQuickAdapter under its short name (library not served): the short
// members and listener types (a = child click, c = item click) over the real-named adapter.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class aqk<T, K extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {

    public interface a {
        void a(aqk adapter, View view, int position);
    }

    public interface c {
        void a(aqk adapter, View view, int position);
    }

    public aqk(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** convert hands on to the short name, so either may be overridden. */
    @Override
    protected void convert(K helper, T item) {
        a(helper, item);
    }

    protected void a(K helper, T item) {
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, position);
    }

    /** onBindViewHolder */
    public void a(K holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    /** getItem */
    public T a(int position) {
        return getItem(position);
    }

    /** getHeaderLayoutCount */
    public int f() {
        return getHeaderLayoutCount();
    }

    /** addHeaderView */
    public int b(View header) {
        return addHeaderView(header);
    }

    /** getViewByPosition */
    public View a(RecyclerView recyclerView, int position, int viewId) {
        return getViewByPosition(recyclerView, position, viewId);
    }

    public void setOnItemClickListener(final c listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.a(aqk.this, view, position);
            }
        });
    }

    public void setOnItemChildClickListener(final a listener) {
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                listener.a(aqk.this, view, position);
            }
        });
    }
}
