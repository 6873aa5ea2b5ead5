/*
 * Drives the dynamics tab through JobTest's app driver. Each test logs in by phone through
 * toDynamics or toDynamicsAsWoman, then taps and drags views found by their resource id name or
 * shown text. It then asserts on the texts the views show, on the last toast and on the class of
 * the activity on top. Counts in the feed are read before a like or a comment and compared after a
 * pull-down reload, so the checks hold whatever the server already held. The helpers text, rowText
 * and id turn a resource id name into a TextView's text, either on the whole screen or inside one
 * list row. mp4 writes a tiny video file of a chosen length for the publish screen.
 */
package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.bean.DiscoveryBean;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The dynamics tab's feeds, a dynamic's detail, publishing, the dynamics lists and the player. The
 * backend stand-in's state is shared by the tests, so they read what the screen shows before they change it.
 */
public class DynamicJobsTest extends JobTest {

  /** The feed's pages, a like and its undoing kept by the server, a greeting, the comments and the video. */
  @Test
  public void allDynamicsFeed() throws Exception {
    toDynamics("13800001403");
    // The count is read first rather than assumed, because the first dynamic's likes depend on
    // what the server already holds.
    int likes = Integer.parseInt(text("tv_like_num"));
    app.tap("ll_like").waitMs(500).drag("rv_discovery", 400).waitMs(500); // the pull reloads the feed from the server
    // The count is compared as a string: a count of 7 must read "8" here and "7" again after the
    // second tap. That shows the server kept both the like and its undoing.
    assertEquals(likes + 1 + "", text("tv_like_num"));
    app.tap("ll_like").waitMs(500).drag("rv_discovery", 400).waitMs(500);
    assertEquals(likes + "", text("tv_like_num"));
    app.tap("tv_hi").waitMs(500);
    assertEquals("打招呼成功", app.lastToast);
    // After a successful greeting the greet button must be disabled.
    assertFalse(app.find("tv_hi").isEnabled());
    // The first row's text is taken before leaving, so the detail screen can be checked to show
    // the same dynamic.
    String title = rowText(((RecyclerView) app.find("rv_discovery")).getChildAt(0), "tv_content");
    app.tap("ll_comments").waitMs(500);
    assertEquals("DynamicDetailsActivity", app.activity().getClass().getSimpleName());
    assertEquals(title, text("tv_content"));
    // Back on the feed, the first row's video cell opens the player.
    app.back().tap("rl_video").waitMs(500);
    assertEquals("VideoPlayActivity", app.activity().getClass().getSimpleName());
    app.back();
    RecyclerView feed = (RecyclerView) app.find("rv_discovery");
    // The first page holds exactly ten dynamics. A negative drag scrolls towards the end, which
    // must bring in the next page.
    assertEquals(10, feed.getAdapter().getItemCount());
    // At most 20 drags with 300 ms waits; the loop stops as soon as the count leaves 10. If no
    // page arrives in that time, the next assertion fails.
    for (int i = 0; i < 20 && feed.getAdapter().getItemCount() == 10; i++) app.drag("rv_discovery", -300).waitMs(300);
    assertTrue(feed.getAdapter().getItemCount() > 10);
  }

  /** The short videos in two columns, a like, and the player that a tap pauses and resumes. */
  @Test
  public void shortVideoGridAndPlayer() throws Exception {
    toDynamics("13800001404");
    // The tab is picked by its shown title, and the grid keeps the same rv_discovery id as the
    // feed.
    app.tap("小视频").waitMs(500);
    RecyclerView grid = (RecyclerView) app.find("rv_discovery");
    assertTrue(grid.getAdapter().getItemCount() >= 5);
    // The cast fails unless the list uses a GridLayoutManager, and the grid must have two spans.
    assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    int likes = Integer.parseInt(text("tv_like_num"));
    app.tap("ll_like").waitMs(500).drag("rv_discovery", 400).waitMs(500);
    assertEquals(likes + 1 + "", text("tv_like_num"));
    app.tap("rl_video").waitMs(500);
    assertEquals("VideoPlayActivity", app.activity().getClass().getSimpleName());
    VideoView video = (VideoView) app.find("video_view");
    // The player must already be playing when it opens, with no tap.
    assertTrue(video.isPlaying());
    // A tap on the video pauses it and shows the play button; the play button resumes it and hides
    // itself again.
    app.tap("video_view");
    assertFalse(video.isPlaying());
    assertEquals(View.VISIBLE, app.find("iv_play_btn").getVisibility());
    app.tap("iv_play_btn");
    assertTrue(video.isPlaying());
    assertEquals(View.GONE, app.find("iv_play_btn").getVisibility());
  }

  /** With nobody followed the feed is empty and offers people; one followed, her dynamics show there. */
  @Test
  public void followingFeedFallsBackToRecommendedPeople() throws Exception {
    toDynamics("13800001405");
    // A fresh account follows nobody, so the following tab shows its empty view with the
    // recommended people.
    app.tap("关注").waitMs(500);
    assertEquals(View.VISIBLE, app.find("ll_empty_video").getVisibility());
    RecyclerView people = (RecyclerView) app.find("rv_recommended_like");
    View row = null; // a seeded woman, who has dynamics, among the rows that show (换一批 for others)
    // Up to 8 attempts. Each attempt after the first waits 1100 ms, then taps tv_change for
    // another batch. If no listed name ever shows, row stays null and rowText below throws.
    for (int tries = 0; row == null && tries < 8; tries++) {
      if (tries > 0) app.waitMs(1100).tap("tv_change").waitMs(500);
      for (int i = 0; row == null && i < people.getChildCount(); i++) {
        if (Arrays.asList("小雨", "安琪", "晓晓", "林夕", "糖糖").contains(rowText(people.getChildAt(i), "tv_nick_name"))) {
          row = people.getChildAt(i);
        }
      }
    }
    String name = rowText(row, "tv_nick_name");
    row.findViewById(id("img_like_other")).performClick(); // her follow button
    // After the follow, a new batch must no longer contain her.
    app.waitMs(500).tap("tv_change").waitMs(500);
    for (int i = 0; i < people.getChildCount(); i++) assertFalse(name.equals(rowText(people.getChildAt(i), "tv_nick_name")));
    // Leaving the following tab and coming back reloads it; it must now list dynamics, with hers
    // first.
    app.tap("全部").waitMs(500).tap("关注").waitMs(500);
    assertEquals(View.GONE, app.find("ll_empty_video").getVisibility());
    assertEquals(name, text("tv_nick_name"));
  }

  /** A dynamic's detail; an empty comment is refused, a comment is kept and listed, a tap on it starts a reply. */
  @Test
  public void detailTakesComments() throws Exception {
    toDynamics("13800001406");
    // The first row's comment count, compared again after returning from the detail.
    int count = Integer.parseInt(text("tv_comments_num"));
    String title = rowText(((RecyclerView) app.find("rv_discovery")).getChildAt(0), "tv_content");
    app.tap("ll_comments").waitMs(500);
    assertEquals(title, text("tv_content"));
    // Sending with an empty box is refused with a toast.
    app.tap("btn_send");
    assertEquals("输入内容为空，请重新输入", app.lastToast);
    app.type("et_commetn_detail", "拍得真好").tap("btn_send").waitMs(500);
    assertEquals("提交成功", app.lastToast);
    // On success the input box is cleared.
    assertEquals("", text("et_commetn_detail"));
    RecyclerView comments = (RecyclerView) app.find("rv_comment");
    assertEquals("拍得真好", rowText(comments.getChildAt(0), "tv_content")); // newest first, from the server
    // Tapping the comment by its text fills the box with a reply that starts with @.
    app.tap("拍得真好");
    assertTrue(text("et_commetn_detail").startsWith("@"));
    // img_return closes the detail, and the pull reloads the feed so the new comment count comes
    // from the server.
    app.tap("img_return").drag("rv_discovery", 400).waitMs(500);
    assertEquals(count + 1 + "", text("tv_comments_num"));
  }

  /** A woman publishes two photos; they show in the feed, served by the server, and in her own list. */
  @Test
  public void publishPhotosShowInTheFeedsAndMyList() throws Exception {
    toDynamicsAsWoman("13800001407");
    // The screenshot saved as photo is the first picture picked below.
    app.shot("photo");
    // The checks fail in order: an empty form fails on the title first, then a form with a title
    // fails on the missing media.
    app.tap("iv_send").waitMs(500).tap("tv_save_person_data");
    assertEquals("标题为空,请填写标题内容", app.lastToast);
    // The 1100 ms wait keeps the second tap on the save button more than a second after the first.
    app.type("et_content", "周末去爬山").waitMs(1100).tap("tv_save_person_data");
    assertEquals("请先上传照片或视频", app.lastToast);
    // The first 添加 tap asks for the media type. The second one goes straight to the picker without
    // asking again.
    app.tap("添加").tap("照片").pick("target/screenshots/photo.png").waitMs(500);
    app.tap("添加").pick("target/screenshots/avatar.png").waitMs(500);
    app.waitMs(1100).tap("tv_save_person_data").waitMs(1500);
    assertEquals("提交成功", app.lastToast);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    app.drag("rv_discovery", 400).waitMs(500);
    RecyclerView feed = (RecyclerView) app.find("rv_discovery");
    assertEquals("周末去爬山", rowText(feed.getChildAt(0), "tv_content"));
    // The adapter's first item is the just-published dynamic; its image list holds the server's
    // URLs in the order they were picked.
    List<String> images = ((DiscoveryBean) ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getItem(0)).getImages();
    assertEquals(2, images.size());
    // Downloading the first URL and comparing its length with the local file shows the stored
    // photo has the uploaded file's size.
    assertEquals(Files.size(new File("target/screenshots/photo.png").toPath()),
        new URL(images.get(0)).openStream().readAllBytes().length);
    // The mine tab opens with a popup that img_dismiss closes before 我的动态 can be tapped.
    app.tap("rl_tab_four").waitMs(500).tap("img_dismiss").tap("我的动态").waitMs(500);
    assertEquals("DetailsDynamicListActivity", app.activity().getClass().getSimpleName());
    assertEquals("周末去爬山", text("tv_content"));
  }

  /** A video must last 5 to 25 s; a man without VIP who publishes one gets the VIP sheet. */
  @Test
  public void publishVideoChecksItsLengthAndWantsVip() throws Exception {
    toDynamics("13800001408");
    // A 2-second clip from mp4 is refused by the length check.
    app.tap("iv_send").waitMs(500).type("et_content", "我的小视频").tap("添加").tap("视频").pick(mp4("clip2", 2))
        .waitMs(500);
    assertEquals("视频信息应在5到25秒之间，请重新上传", app.lastToast);
    // An 8-second clip is accepted and shows in the video cell.
    app.tap("添加").tap("视频").pick(mp4("clip8", 8)).waitMs(500);
    assertEquals(View.VISIBLE, app.find("rl_video").getVisibility());
    app.waitMs(1100).tap("tv_save_person_data").waitMs(1500); // the frame and the clip upload, the server says -105
    assertEquals("UploadShortVideoActivity", app.activity().getClass().getSimpleName());
    assertEquals(View.VISIBLE, app.find("rv_goods_vip").getVisibility()); // the VIP sheet
  }

  /** A user's dynamics, from the feed's avatar through the profile's 动态 tab to the whole list. */
  @Test
  public void aUsersDynamicsList() throws Exception {
    toDynamics("13800001409");
    // The first feed row's text is kept. Then comes her profile from the avatar, its 动态 tab, and
    // tv_more to the full list.
    String title = rowText(((RecyclerView) app.find("rv_discovery")).getChildAt(0), "tv_content");
    app.tap("img_icon").waitMs(1000).tap("动态").waitMs(500).tap("tv_more").waitMs(500);
    assertEquals("DetailsDynamicListActivity", app.activity().getClass().getSimpleName());
    assertEquals("动态", text("tv_title"));
    assertEquals(title, text("tv_content")); // her newest first
  }

  /** An MP4 file whose movie header gives SECONDS: its ftyp box, and the moov box with its mvhd (timescale 1000). */
  private static String mp4(String name, int seconds) throws Exception {
    // 132 bytes in all: a 16-byte ftyp box, then a moov box whose 8-byte header holds a 108-byte
    // mvhd box.
    java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(16 + 8 + 108);
    // ByteBuffer writes big-endian, as MP4 boxes are laid out. The mvhd fields in order are:
    // version and flags, creation and modification time, timescale, and duration. With timescale
    // 1000, seconds 8 gives a duration of 8000, which reads as 8 s. The rest of mvhd stays zero
    // from the allocation.
    mp4.putInt(16).put("ftypisom".getBytes()).putInt(512).putInt(116).put("moov".getBytes()).putInt(108)
        .put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(seconds * 1000);
    // The absolute path is handed to the picker; mkdirs creates target/screenshots if it is not
    // there yet.
    File clip = new File("target/screenshots/" + name + ".mp4").getAbsoluteFile();
    clip.getParentFile().mkdirs();
    Files.write(clip.toPath(), mp4.array());
    return clip.getPath();
  }

  /**
   * Reads the text of the view with that id name on the current screen.
   */
  private String text(String name) {
    return ((TextView) app.find(name)).getText().toString();
  }

  /**
   * Searches only inside one list row, so rows of the same list are told apart.
   */
  private static String rowText(View row, String name) {
    return ((TextView) row.findViewById(id(name))).getText().toString();
  }

  /**
   * Resolves the id name at run time in the app's package; getIdentifier returns 0 for an unknown
   * name.
   */
  private static int id(String name) {
    return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
        RuntimeEnvironment.getApplication().getPackageName());
  }

  /** A man logs in, passes the sign-in and greet popups, and opens the dynamics tab. */
  private void toDynamics(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    // tv_know closes the sign-in tip and ll_one_key_greet sends the greet popup's greeting. The
    // dynamics are the second tab, and each step waits a second.
    app.tap("tv_know").waitMs(1000).tap("ll_one_key_greet").waitMs(1000).tap("rl_tab_second").waitMs(1000);
  }

  /** A woman logs in, completes her profile, greets from the popup, and opens the dynamics tab. */
  private void toDynamicsAsWoman(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_female", phone);
    // The screenshot saved as avatar becomes her picked profile photo.
    app.shot("avatar");
    // She must fill and submit the profile form before the main screen. Her greet popup ends in a
    // dialog that img_dismiss closes.
    app.tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar.png").waitMs(1500)
        .type("et_name", "小雪").type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1500)
        .tap("ll_one_key_greet").waitMs(1000).tap("img_dismiss").tap("rl_tab_second").waitMs(1000);
  }
}
