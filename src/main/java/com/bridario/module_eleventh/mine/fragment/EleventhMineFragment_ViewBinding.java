/*
 * Binds a profile fragment's views to its fields and routes their clicks to it. The constructor
 * looks up each required view under source by resource id and assigns it to the fragment. For
 * thirteen of these views it also keeps the raw view in a private field and attaches a listener
 * that forwards to the fragment's onClick. unbind reverses all of this: it clears the fragment's
 * view fields, detaches every stored listener and drops the stored views. It may run only once per
 * binding instance.
 */
package com.bridario.module_eleventh.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.youth.banner.Banner;

import unnamed.AppResource;
import unnamed.ClickListener;
import unnamed.ViewFinder;

public class EleventhMineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, which treats null
   * here as its already-cleared marker.
   */
  private EleventhMineFragment target;

  /**
   * Each view field from here down holds a clickable view as it was found. Keeping it lets unbind
   * remove its listener after the fragment's own typed fields have already been nulled.
   */
  private View viewBtnAudio;

  private View viewLlLikeMe;

  private View viewLlMyLike;

  private View viewLlMyVisitor;

  private View viewLlLikeEachOhter;

  private View viewImgMineVipTag1;

  private View viewImgMineVipTag2;

  private View viewImgHead;

  private View viewBtnEditInfo;

  private View viewLlDiamond;

  private View viewLlVip;

  private View viewLlPoint;

  private View viewTvLevel;

  /**
   * target is final so the anonymous listeners below can capture it. Each attached listener
   * therefore keeps a reference to the fragment until unbind detaches it.
   */
  public EleventhMineFragment_ViewBinding(final EleventhMineFragment target, View source) {
    this.target = target;

    // Reused slot for the clickable views: each one is found untyped, cast for the fragment's
    // field, stored in its private field and then given a listener.
    View view;
    target.mTvName = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvId = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_id, "field 'mTvId'", TextView.class);
    target.mTvDesc = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mImgMineSex = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_mine_sex, "field 'mImgMineSex'", ImageView.class);
    target.mTvAge = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlAge = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_age, "field 'mLlAge'", QMUILinearLayout.class);
    // Clickable views take two steps instead of findRequiredViewAsType. The same object is needed
    // cast to its widget type for the fragment, and also as a plain View for the stored field and
    // the listener.
    view = ViewFinder.findRequiredView(source, AppResource.id.btn_audio, "field 'mBtnAudio' and method 'onClick'");
    target.mBtnAudio = ViewFinder.castView(view, AppResource.id.btn_audio, "field 'mBtnAudio'", QMUIRoundButton.class);
    viewBtnAudio = view;
    // All thirteen listeners call the same target.onClick with the clicked view. The fragment must
    // therefore tell the sources apart from v itself, for example by its id.
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The count TextView is bound only as a field. Clicks are taken by its enclosing ll_like_me
    // layout, bound next, and the same holds for the other count and layout pairs.
    target.mTvLikeMeNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_like_me_num, "field 'mTvLikeMeNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_like_me, "field 'mLlLikeMe' and method 'onClick'");
    target.mLlLikeMe = ViewFinder.castView(view, AppResource.id.ll_like_me, "field 'mLlLikeMe'", LinearLayout.class);
    viewLlLikeMe = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyLikeNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_my_like_num, "field 'mTvMyLikeNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_my_like, "field 'mLlMyLike' and method 'onClick'");
    target.mLlMyLike = ViewFinder.castView(view, AppResource.id.ll_my_like, "field 'mLlMyLike'", LinearLayout.class);
    viewLlMyLike = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvMyVisitorNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_my_visitor_num, "field 'mTvMyVisitorNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_my_visitor, "field 'mLlMyVisitor' and method 'onClick'");
    target.mLlMyVisitor = ViewFinder.castView(view, AppResource.id.ll_my_visitor, "field 'mLlMyVisitor'", LinearLayout.class);
    viewLlMyVisitor = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvLikeEachOhterNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_like_each_ohter_num, "field 'mTvLikeEachOhterNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_like_each_ohter, "field 'mLlLikeEachOhter' and method 'onClick'");
    target.mLlLikeEachOhter = ViewFinder.castView(view, AppResource.id.ll_like_each_ohter, "field 'mLlLikeEachOhter'", LinearLayout.class);
    viewLlLikeEachOhter = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two VIP tag images are wired separately, and each forwards to the same onClick.
    view = ViewFinder.findRequiredView(source, AppResource.id.img_mine_vip_tag1, "field 'mImgMineVipTag1' and method 'onClick'");
    target.mImgMineVipTag1 = ViewFinder.castView(view, AppResource.id.img_mine_vip_tag1, "field 'mImgMineVipTag1'", ImageView.class);
    viewImgMineVipTag1 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.img_mine_vip_tag2, "field 'mImgMineVipTag2' and method 'onClick'");
    target.mImgMineVipTag2 = ViewFinder.castView(view, AppResource.id.img_mine_vip_tag2, "field 'mImgMineVipTag2'", ImageView.class);
    viewImgMineVipTag2 = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The avatar is bound as a QMUIRadiusImageView2 and is clickable like the layouts above.
    view = ViewFinder.findRequiredView(source, AppResource.id.img_head, "field 'mImgHead' and method 'onClick'");
    target.mImgHead = ViewFinder.castView(view, AppResource.id.img_head, "field 'mImgHead'", QMUIRadiusImageView2.class);
    viewImgHead = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = ViewFinder.findRequiredView(source, AppResource.id.btn_edit_info, "field 'mBtnEditInfo' and method 'onClick'");
    target.mBtnEditInfo = ViewFinder.castView(view, AppResource.id.btn_edit_info, "field 'mBtnEditInfo'", QMUIButton.class);
    viewBtnEditInfo = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDiamondNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_diamond_num, "field 'mTvDiamondNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_diamond, "field 'mLlDiamond' and method 'onClick'");
    target.mLlDiamond = ViewFinder.castView(view, AppResource.id.ll_diamond, "field 'mLlDiamond'", LinearLayout.class);
    viewLlDiamond = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVipStatus = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_vip_status, "field 'mTvVipStatus'", TextView.class);
    target.mTvVipContent = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_vip_content, "field 'mTvVipContent'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_vip, "field 'mLlVip' and method 'onClick'");
    target.mLlVip = ViewFinder.castView(view, AppResource.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    viewLlVip = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvPointNum = ViewFinder.findRequiredViewAsType(source, AppResource.id.tv_point_num, "field 'mTvPointNum'", TextView.class);
    view = ViewFinder.findRequiredView(source, AppResource.id.ll_point, "field 'mLlPoint' and method 'onClick'");
    target.mLlPoint = ViewFinder.castView(view, AppResource.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
    viewLlPoint = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views and mRvMineFunction get no listener, adapter or other setup here. The binding
    // only assigns them to the fragment.
    target.mLlVipTag = ViewFinder.findRequiredViewAsType(source, AppResource.id.ll_vip_tag, "field 'mLlVipTag'", LinearLayout.class);
    target.mImgMineUserVip = ViewFinder.findRequiredViewAsType(source, AppResource.id.img_mine_user_vip, "field 'mImgMineUserVip'", ImageView.class);
    target.mRvMineFunction = ViewFinder.findRequiredViewAsType(source, AppResource.id.rv_mine_function, "field 'mRvMineFunction'", RecyclerView.class);
    // tv_level is the one TextView here that takes clicks itself. For the other TextViews, the
    // count views, the enclosing layouts take the clicks.
    view = ViewFinder.findRequiredView(source, AppResource.id.tv_level, "field 'mTvLevel' and method 'onClick'");
    target.mTvLevel = ViewFinder.castView(view, AppResource.id.tv_level, "field 'mTvLevel'", TextView.class);
    viewTvLevel = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvAudio = ViewFinder.findRequiredViewAsType(source, AppResource.id.iv_audio, "field 'mIvAudio'", ImageView.class);
    target.mBannerMine = ViewFinder.findRequiredViewAsType(source, AppResource.id.banner_mine, "field 'mBannerMine'", Banner.class);
  }

  /**
   * Copies target into a local before nulling the field, so the fragment's fields can still be
   * cleared after the binding marks itself cleared. A second call finds null and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    EleventhMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view reference on the fragment lets the old view hierarchy be released while
    // the fragment object itself stays alive.
    target.mTvName = null;
    target.mTvId = null;
    target.mTvDesc = null;
    target.mImgMineSex = null;
    target.mTvAge = null;
    target.mLlAge = null;
    target.mBtnAudio = null;
    target.mTvLikeMeNum = null;
    target.mLlLikeMe = null;
    target.mTvMyLikeNum = null;
    target.mLlMyLike = null;
    target.mTvMyVisitorNum = null;
    target.mLlMyVisitor = null;
    target.mTvLikeEachOhterNum = null;
    target.mLlLikeEachOhter = null;
    target.mImgMineVipTag1 = null;
    target.mImgMineVipTag2 = null;
    target.mImgHead = null;
    target.mBtnEditInfo = null;
    target.mTvDiamondNum = null;
    target.mLlDiamond = null;
    target.mTvVipStatus = null;
    target.mTvVipContent = null;
    target.mLlVip = null;
    target.mTvPointNum = null;
    target.mLlPoint = null;
    target.mLlVipTag = null;
    target.mImgMineUserVip = null;
    target.mRvMineFunction = null;
    target.mTvLevel = null;
    target.mIvAudio = null;
    target.mBannerMine = null;

    // Listeners are removed through the stored views, because the fragment's matching fields are
    // already null at this point. Clearing each listener also drops that view's captured reference
    // to the fragment.
    viewBtnAudio.setOnClickListener(null);
    viewBtnAudio = null;
    viewLlLikeMe.setOnClickListener(null);
    viewLlLikeMe = null;
    viewLlMyLike.setOnClickListener(null);
    viewLlMyLike = null;
    viewLlMyVisitor.setOnClickListener(null);
    viewLlMyVisitor = null;
    viewLlLikeEachOhter.setOnClickListener(null);
    viewLlLikeEachOhter = null;
    viewImgMineVipTag1.setOnClickListener(null);
    viewImgMineVipTag1 = null;
    viewImgMineVipTag2.setOnClickListener(null);
    viewImgMineVipTag2 = null;
    viewImgHead.setOnClickListener(null);
    viewImgHead = null;
    viewBtnEditInfo.setOnClickListener(null);
    viewBtnEditInfo = null;
    viewLlDiamond.setOnClickListener(null);
    viewLlDiamond = null;
    viewLlVip.setOnClickListener(null);
    viewLlVip = null;
    viewLlPoint.setOnClickListener(null);
    viewLlPoint = null;
    viewTvLevel.setOnClickListener(null);
    viewTvLevel = null;
  }
}
