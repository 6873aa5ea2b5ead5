// Stand-in for wihaohao's PageGridView: a ViewPager of grid pages (default 8 cells, 4 columns).
// Each cell inflates the layout named by the app:ItemView attribute, else shows icon and name.
package com.wihaohao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class PageGridView<T extends PageGridView.ItemModel> extends ViewPager {

    /** One cell's model. */
    public interface ItemModel {
        String getItemName();

        void setIcon(ImageView imageView);

        void setItemView(View view);
    }

    /** Cell click: the index in the whole list. */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    private int itemLayout;
    private int pageSize = 8;
    private int columns = 4;
    private List<T> data = new ArrayList<>();
    private OnItemClickListener listener;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("ItemView".equals(name)) {
                    itemLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("PageSize".equals(name)) {
                    pageSize = attrs.getAttributeIntValue(i, pageSize);
                } else if ("NumColumns".equals(name)) {
                    columns = attrs.getAttributeIntValue(i, columns);
                }
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<T> list) {
        int current = getCurrentItem();
        data = list == null ? new ArrayList<T>() : list;
        setAdapter(new Pages());
        setCurrentItem(current);
    }

    private View makePage(int page) {
        LinearLayout pageView = new LinearLayout(getContext());
        pageView.setOrientation(LinearLayout.VERTICAL);
        int rows = (pageSize + columns - 1) / columns;
        for (int r = 0; r < rows; r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int col = 0; col < columns; col++) {
                final int index = page * pageSize + r * columns + col;
                View cell;
                if (r * columns + col < pageSize && index < data.size()) {
                    cell = makeCell(row, data.get(index));
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onItemClick(index);
                            }
                        }
                    });
                } else {
                    cell = new View(getContext());
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            pageView.addView(row);
        }
        return pageView;
    }

    private View makeCell(ViewGroup parent, T item) {
        if (itemLayout != 0) {
            View view = LayoutInflater.from(getContext()).inflate(itemLayout, parent, false);
            item.setItemView(view);
            return view;
        }
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        item.setIcon(icon);
        TextView name = new TextView(getContext());
        name.setText(item.getItemName());
        cell.addView(icon);
        cell.addView(name);
        return cell;
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return (data.size() + pageSize - 1) / pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = makePage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
