package com.sylavex.lib.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.entity.LocalMedia;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.UserInfo;
import com.sylavex.lib.helper.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppPrefs;
import unnamed.ClickThrottle;
import unnamed.ImageUploadCallback;
import unnamed.JsonUtil;
import unnamed.PicGridAdapter;
import unnamed.PictureMimeType;
import unnamed.PictureSelector;
import unnamed.R;
import unnamed.SuccessCallback;
import unnamed.UpaiyunUploader;

/**
 * 我的相册: the photos a profile shows in its album banner. A picked photo is uploaded and added, a
 * tapped one can be removed; the list is saved as the profile field photos after each change.
 */
@Route(path = "/common/MyAlbumActivity")
public class MyAlbumActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * The album as loaded from the server. Each LocalMedia carries a full photo URL as its path,
     * the form urls() sends back.
     */
    private List<LocalMedia> photos = new ArrayList<>();
    private PicGridAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText("我的相册");
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapter = new PicGridAdapter(this, new PicGridAdapter.AddPicListener() {
            @Override
            public void onAddPicClick() {
                if (!ClickThrottle.isClickAllowed()) return;
                PictureSelector.create(MyAlbumActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .forResult(188);
            }
        });
        adapter.setList(photos);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        loadPhotos();
    }

    @Override
    public void initListener() {
        adapter.setOnItemClickListener(new PicGridAdapter.ItemClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
                new AlertDialog.Builder(MyAlbumActivity.this)
                        .setMessage("删除这张照片？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list is rebuilt from photos and saved whole. photos itself
                                // only changes when the reload after the save arrives.
                                List<String> urls = urls();
                                // position is an int, so List.remove(int) removes by index, not by
                                // value.
                                urls.remove(position);
                                savePhotos(urls);
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result of the picker request is handled.
        if (requestCode != 188 || resultCode != RESULT_OK) return;
        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
        // An empty selection does nothing; otherwise only the first picked image is uploaded.
        if (selectList.size() == 0) return;
        UpaiyunUploader.uploadImage(this, selectList.get(0).getPath(), new ImageUploadCallback() {
            @Override
            public void onUploaded(String path) {
                List<String> urls = urls();
                // The upload returns a path, and the image domain is prefixed so the stored entry
                // is a full URL.
                urls.add(AppPrefs.getUpyunImageDomain() + path);
                savePhotos(urls);
            }
        });
    }

    /**
     * Returns a new list each time, so callers can edit it without touching photos.
     */
    private List<String> urls() {
        List<String> urls = new ArrayList<>();
        for (LocalMedia media : photos) {
            urls.add(media.getPath());
        }
        return urls;
    }

    private void loadPhotos() {
        ApiClient.request(this, null, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                UserInfo userInfo = JsonUtil.parseObject(result, UserInfo.class);
                // Cleared before refilling, so the list ends up exactly what the server returned,
                // including empty.
                photos.clear();
                if (userInfo.getPhotos() != null) {
                    for (String url : userInfo.getPhotos()) {
                        photos.add(new LocalMedia(url, 0, PictureMimeType.ofImage(), 0, 0));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Saves the whole list, as the profile editor saves its fields, and shows what the server keeps.
     */
    private void savePhotos(List<String> urls) {
        // For example, urls [a, b] become newInfoJson {"photos":["a","b"]}. Only the photos field
        // is sent.
        Map<String, Object> infoMap = new ArrayMap<>();
        infoMap.put("photos", urls);
        Map<String, String> params = new ArrayMap<>();
        params.put("newInfoJson", JSON.toJSONString(infoMap));
        ApiClient.request(this, params, "/v1/user/changeInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // The list is not updated optimistically; the screen shows what the server saved.
                loadPhotos();
            }
        });
    }
}
