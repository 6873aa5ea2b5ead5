/*
 * Binds the top-tab fragment's tab strip and view pager by id when constructed, and nulls both
 * fields in unbind. Neither view gets a listener here.
 */
package com.bridario.module_eleventh.topTab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import unnamed.AppResource;
import unnamed.ViewFinder;

public class EleventhTopTabFragment_ViewBinding implements Unbinder {
  private EleventhTopTabFragment target;

  public EleventhTopTabFragment_ViewBinding(EleventhTopTabFragment target, View source) {
    this.target = target;

    target.mTabSegment = ViewFinder.findRequiredViewAsType(source, AppResource.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
    target.mContentViewPager = ViewFinder.findRequiredViewAsType(source, AppResource.id.contentViewPager, "field 'mContentViewPager'", ViewPager.class);
  }

  /**
   * The first call nulls target, so a second call throws IllegalStateException instead of clearing
   * the fields again.
   */
  @Override
  public void unbind() {
    EleventhTopTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabSegment = null;
    target.mContentViewPager = null;
  }
}
