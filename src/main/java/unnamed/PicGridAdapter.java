/*
 * Adapter for a picture grid backed by a list of LocalMedia, in which each picked item shows its
 * image. While the list holds fewer than selectMax items, an extra cell after them acts as an add
 * button. onBindViewHolder decides for each position which kind of cell it is; clicks on the add
 * cell go to AddPicListener, and clicks on a picture go to ItemClickListener with its adapter
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures; while fewer than the maximum are picked, the last cell is an add button.
 */
public class PicGridAdapter extends RecyclerView.Adapter<PicGridAdapter.ViewHolder> {

    public interface AddPicListener {
        void onAddPicClick();
    }

    public interface ItemClickListener {
        void onItemClick(int position, View v);
    }

    private LayoutInflater inflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * The default maximum is 9 pictures; once 9 are picked, the add cell disappears.
     */
    private int selectMax = 9;
    private AddPicListener addPicListener;
    private ItemClickListener itemClickListener;

    public PicGridAdapter(Context context, AddPicListener addPicListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicListener = addPicListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setMaxCount(int maxCount) {
        setSelectMax(maxCount);
    }

    public void setList(List<LocalMedia> list) {
        // The list is stored as given, and changes show only after the caller notifies the
        // adapter; it must not be null, because getItemCount reads its size.
        this.list = list;
    }

    public void setData(List<LocalMedia> list) {
        setList(list);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private boolean isAddCell(int position) {
        // The add cell is the one just past the last picture, for example position 3 when there
        // are three pictures.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // There is one extra cell while below the maximum: 3 pictures out of 9 give 4 cells, and 9
        // out of 9 give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_pic_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Views are reused between cells, so each branch sets the image, the description, the
        // label visibility and the click listener again.
        if (isAddCell(position)) {
            holder.picView.setImageResource(R.drawable.img_pic_grid_add);
            holder.picView.setContentDescription("添加");
            holder.addText.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // addPicListener is called without a null check, so the constructor must be
                    // given one.
                    addPicListener.onAddPicClick();
                }
            });
            return;
        }
        ImageLoadUtils.loadImage(holder.picView, list.get(position).getPath());
        holder.picView.setContentDescription("图片");
        holder.addText.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it stays correct after items move.
                    itemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /**
     * Holds the image view and the add label of one item_pic_grid cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        TextView addText;

        ViewHolder(View view) {
            super(view);
            picView = view.findViewById(R.id.iv_pic);
            addText = view.findViewById(R.id.tv_add);
        }
    }
}
