package com.evranor.makefriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import org.junit.Test;

/** D1-D7 dynamics and short videos (JOBS.md). */
public class DynamicJobsTest extends JobTest {

  /** D1: the feed's pages, a like and its undoing kept by the server, a greeting, the comments and the video. */
  @Test
  public void allDynamicsFeed() throws Exception {
    toDynamics("13800001403");
    androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) app.find("rv_discovery");
    app.tap("ll_like").waitMs(500);
    app.drag("rv_discovery", 400).waitMs(500);
    assertEquals("1", text("tv_like_num"));
    app.tap("ll_like").waitMs(500).drag("rv_discovery", 400).waitMs(500);
    assertEquals("0", text("tv_like_num"));
    app.tap("tv_hi").waitMs(500);
    assertEquals("打招呼成功", app.lastToast);
    assertFalse(app.find("tv_hi").isEnabled());
    app.tap("rl_video").waitMs(500);
    assertEquals("VideoPlayActivity", app.activity().getClass().getSimpleName());
    app.back().tap("ll_comments").waitMs(500);
    assertEquals("DynamicDetailsActivity", app.activity().getClass().getSimpleName());
    assertEquals("一段小视频", text("tv_content"));
    app.back();
    assertEquals(10, list.getAdapter().getItemCount());
    for (int i = 0; i < 20 && list.getAdapter().getItemCount() == 10; i++) app.drag("rv_discovery", -300).waitMs(300);
    assertEquals(11, list.getAdapter().getItemCount());
  }

  /** D2 and D7: the short videos in two columns, a like, and the player that a tap pauses and resumes. */
  @Test
  public void shortVideoGridAndPlayer() throws Exception {
    toDynamics("13800001404");
    app.tap("小视频").waitMs(500);
    androidx.recyclerview.widget.RecyclerView grid = (androidx.recyclerview.widget.RecyclerView) app.find("rv_discovery");
    assertEquals(5, grid.getAdapter().getItemCount());
    assertEquals(2, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    assertEquals("一段小视频", text("tv_content"));
    app.tap("ll_like").waitMs(500).drag("rv_discovery", 400).waitMs(500);
    assertEquals("1", text("tv_like_num"));
    app.tap("rl_video").waitMs(500);
    assertEquals("VideoPlayActivity", app.activity().getClass().getSimpleName());
    android.widget.VideoView video = (android.widget.VideoView) app.find("video_view");
    assertTrue(video.isPlaying());
    app.tap("video_view");
    assertFalse(video.isPlaying());
    assertEquals(View.VISIBLE, app.find("iv_play_btn").getVisibility());
    app.tap("iv_play_btn");
    assertTrue(video.isPlaying());
    assertEquals(View.GONE, app.find("iv_play_btn").getVisibility());
  }

  /** D3: with nobody followed the feed is empty and offers people; one followed, her dynamics show there. */
  @Test
  public void followingFeedFallsBackToRecommendedPeople() throws Exception {
    toDynamics("13800001405");
    app.tap("关注").waitMs(500);
    assertEquals(View.VISIBLE, app.find("ll_empty_video").getVisibility());
    androidx.recyclerview.widget.RecyclerView people = (androidx.recyclerview.widget.RecyclerView) app.find("rv_recommended_like");
    assertEquals(5, people.getAdapter().getItemCount());
    String name = ((TextView) people.getChildAt(0).findViewById(com.bk.tcml.R.id.tv_nick_name)).getText().toString();
    app.tap("img_like_other").waitMs(500).tap("tv_change").waitMs(500);
    assertEquals(4, people.getAdapter().getItemCount());
    app.tap("全部").waitMs(500).tap("关注").waitMs(500);
    assertEquals(View.GONE, app.find("ll_empty_video").getVisibility());
    assertEquals(name, text("tv_nick_name"));
  }

  /** D4: a dynamic's detail; an empty comment is refused, a comment is kept and listed, a tap on it starts a reply. */
  @Test
  public void detailTakesComments() throws Exception {
    toDynamics("13800001406");
    app.tap("ll_comments").waitMs(500);
    assertEquals("一段小视频", text("tv_content"));
    assertEquals("暂无评论", text("tv_more"));
    app.tap("btn_send");
    assertEquals("输入内容为空，请重新输入", app.lastToast);
    app.type("et_commetn_detail", "拍得真好").tap("btn_send").waitMs(500);
    assertEquals("提交成功", app.lastToast);
    assertEquals("", text("et_commetn_detail"));
    androidx.recyclerview.widget.RecyclerView comments = (androidx.recyclerview.widget.RecyclerView) app.find("rv_comment");
    assertEquals(1, comments.getAdapter().getItemCount());
    app.tap("拍得真好");
    assertTrue(text("et_commetn_detail").startsWith("@"));
    app.tap("img_return").drag("rv_discovery", 400).waitMs(500);
    assertEquals("1", text("tv_comments_num"));
  }

  /** D5 and D6: a woman publishes two photos; they show in the feed, served by the server, and in her own list. */
  @Test
  public void publishPhotosShowInTheFeedsAndMyList() throws Exception {
    toDynamicsAsWoman("13800001407");
    app.shot("photo");
    app.tap("iv_send").waitMs(500).tap("tv_save_person_data");
    assertEquals("标题为空,请填写标题内容", app.lastToast);
    app.type("et_content", "周末去爬山").waitMs(1100).tap("tv_save_person_data");
    assertEquals("请先上传照片或视频", app.lastToast);
    app.tap("添加").tap("照片").pick("target/screenshots/photo.png").waitMs(500);
    app.tap("添加").pick("target/screenshots/avatar.png").waitMs(500);
    app.waitMs(1100).tap("tv_save_person_data").waitMs(1500);
    assertEquals("提交成功", app.lastToast);
    assertEquals("MainActivity", app.activity().getClass().getSimpleName());
    app.drag("rv_discovery", 400).waitMs(500);
    androidx.recyclerview.widget.RecyclerView feed = (androidx.recyclerview.widget.RecyclerView) app.find("rv_discovery");
    assertEquals("周末去爬山", ((TextView) feed.getChildAt(0).findViewById(com.bk.tcml.R.id.tv_content)).getText());
    java.util.List<String> images = ((com.sylavex.lib.bean.DiscoveryBean)
        ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getItem(0)).getImages();
    assertEquals(2, images.size());
    java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(images.get(0)).openConnection();
    assertEquals(java.nio.file.Files.size(java.nio.file.Paths.get("target/screenshots/photo.png")),
        served.getInputStream().readAllBytes().length);
    app.tap("rl_tab_four").waitMs(500).tap("img_dismiss").tap("我的动态").waitMs(500);
    assertEquals("DetailsDynamicListActivity", app.activity().getClass().getSimpleName());
    assertEquals("周末去爬山", text("tv_content"));
  }

  /** D5: a video must last 5 to 25 s; a man without VIP who publishes one gets the VIP sheet. */
  @Test
  public void publishVideoChecksItsLengthAndWantsVip() throws Exception {
    toDynamics("13800001408");
    java.io.File clip = new java.io.File("target/screenshots/clip.mp4").getAbsoluteFile();
    java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
    app.tap("iv_send").waitMs(500).type("et_content", "我的小视频").tap("添加").tap("视频")
        .pick(clip.getPath()).waitMs(500);
    assertEquals("视频信息应在5到25秒之间，请重新上传", app.lastToast);
    // the device's decoder reads the clip as an 8 s video
    org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(clip.getPath(),
        android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
    org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1,
        android.graphics.Bitmap.createBitmap(32, 32, android.graphics.Bitmap.Config.ARGB_8888));
    app.tap("添加").tap("视频").pick(clip.getPath()).waitMs(500);
    assertEquals(View.VISIBLE, app.find("rl_video").getVisibility());
    app.waitMs(1100).tap("tv_save_person_data").waitMs(1500); // the frame and the clip upload, the server says -105
    assertEquals("UploadShortVideoActivity", app.activity().getClass().getSimpleName());
    assertEquals(View.VISIBLE, app.find("rv_goods_vip").getVisibility()); // the VIP sheet
  }

  private String text(String name) {
    return ((TextView) app.find(name)).getText().toString();
  }

  /** A man logs in, passes the sign-in and greet popups, and opens the dynamics tab. */
  private void toDynamics(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_male", phone);
    app.tap("tv_know").waitMs(1000).tap("ll_one_key_greet").waitMs(1000).tap("rl_tab_second").waitMs(1000);
  }

  /** A woman logs in, completes her profile, greets from the popup, and opens the dynamics tab. */
  private void toDynamicsAsWoman(String phone) throws Exception {
    startToRegister();
    loginByPhone("ll_female", phone);
    app.shot("avatar");
    app.tap("img_icon").tap("从相册选择").answerPermissions(true).pick("target/screenshots/avatar.png").waitMs(1500)
        .type("et_name", "小雪").type("et_short_desc", "你好").waitMs(1100).tap("tv_submit").waitMs(1500);
    app.tap("ll_one_key_greet").waitMs(1000).tap("img_dismiss").tap("rl_tab_second").waitMs(1000);
  }
}
