/*
 * Binds one GiftsInfo to a cell view through PageGridView's ItemModel interface: setItemView finds
 * four child views by id, then fills in the name, price text, icon and a background color picked
 * by the selection flag. The stored Context is used only for those color lookups.
 */
package com.sylavex.lib.bean;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wihaohao.PageGridView;

import unnamed.AppResources;
import unnamed.ImageLoadUtils;
import unnamed.ResourceHelper;

public class GiveGiftsModel implements PageGridView.ItemModel {

    private LinearLayout mLlItemGift;
    private ImageView mImgGift;
    private TextView mTvGiftName;
    private TextView mTvGiftPrice;

    private Context context;
    private GiftsInfo giftsInfo;


    public GiveGiftsModel(Context context, GiftsInfo giftsInfo) {
        this.context = context;
        this.giftsInfo = giftsInfo;
    }

    @Override
    public String getItemName() {
        return null;
    }

    @Override
    public void setIcon(ImageView imageView) {

    }

    /**
     * The four view fields are overwritten on every call, so they refer to the last view bound.
     * giftsInfo must be non-null, and a missing id yields a null view that throws on first use. A
     * diamond cost of 20 displays as 20钻石.
     */
    @Override
    public void setItemView(View view) {
        mLlItemGift = view.findViewById(AppResources.id.ll_item_gift);
        mImgGift = view.findViewById(AppResources.id.img_gift);
        mTvGiftName = view.findViewById(AppResources.id.tv_gift_name);
        mTvGiftPrice = view.findViewById(AppResources.id.tv_gift_price);

        mTvGiftName.setText(giftsInfo.getName());
        mTvGiftPrice.setText(giftsInfo.getDiamondCost() + "钻石");

        ImageLoadUtils.loadImage(mImgGift, giftsInfo.getIcon());
        // Both branches set a color, so a view bound earlier in the other selection state does not
        // keep its old background.
        if (giftsInfo.isSelected()) {
            mLlItemGift.setBackgroundColor(ResourceHelper.getColor(context, AppResources.color.color_gift_bg_selected));
        } else {
            mLlItemGift.setBackgroundColor(ResourceHelper.getColor(context, AppResources.color.color_gift_bg));
        }
    }
}
