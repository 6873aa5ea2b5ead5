/*
 * Collects a complaint about another user and posts it to the server. The user picks a reason from
 * a fixed list, enters a phone number and text, and may attach up to three images chosen from the
 * gallery. Chosen images come back through onActivityResult and are shown in a three-column grid.
 * On submit, the fields are checked in turn. With no images, the complaint is posted at once with
 * an empty picture list. Otherwise the images are uploaded first, and the strings returned by the
 * uploader are sent as the picture list. The target account arrives as the "yunxinAccid" intent
 * extra.
 */
package com.sylavex.lib.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.helper.FullyGridLayoutManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.PickerR;
import unnamed.PickerBuilder;
import unnamed.OnPickerSelectListener;
import unnamed.OptionsPicker;
import unnamed.ToastUtils;
import unnamed.AppPrefs;
import unnamed.PicGridAdapter;
import unnamed.StringListCallback;
import unnamed.LoadingDialog;
import unnamed.ApiCallback;
import unnamed.ApiClientLite;
import unnamed.KeyboardUtils2;
import unnamed.UpaiyunUploader;
import unnamed.PictureSelector;
import unnamed.PictureMimeType;
import org.json.JSONArray;
import unnamed.ParamMap;

/**
 * Registered with ARouter under this path so it can be opened by route.
 */
@Route(path = "/common/ComplainActivity")
public class ComplainActivity extends BaseActivity implements View.OnClickListener {
  private TextView selectReportView;
  private TextView reportContentView;
  private TextView servicePhoneView;
  private TextView serviceQqView;
  private LinearLayout returnLayout;
  private TextView submitView;
  private EditText phoneEdit;
  private EditText complainContentEdit;
  private RecyclerView recyclerView;

  private int themeId;
  private String servicePhone = "";
  private String serviceQq = "";
  /**
   * Stays "" if the activity was started without extras, and that empty value is then sent with
   * the complaint.
   */
  private String yunxinAccid = "";
  /**
   * Set by the reason picker, but the request body reads the reason from reportContentView
   * instead.
   */
  private String reportReason;

  private List<String> reportOptions;
  private LoadingDialog loadingDialog;
  private List<String> unusedList = new ArrayList<>();
  /**
   * Shared with the grid adapter; replaced with a new list when the gallery returns, after which
   * the adapter is given the new list.
   */
  private List<LocalMedia> selectedMedia = new ArrayList<>();
  /**
   * Nothing in this class adds to it, so a submission without images sends "[]" as pics.
   */
  private List<String> pictures;
  private PicGridAdapter adapter;
  /**
   * Caps both the gallery selection and the adapter's grid.
   */
  private int maxSelectNum = 3;
  private int mediaCount = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_complain);

    Bundle bundle = getIntent().getExtras();
    if (bundle == null) {
      // Without extras, the early return leaves yunxinAccid at "".
      return;
    }
    yunxinAccid = bundle.getString("yunxinAccid");
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    this.themeId = R.style.picture_default_style;
    submitView = (TextView) findViewById(R.id.tv_submit);
    complainContentEdit = (EditText) findViewById(R.id.et_complain_content);
    phoneEdit = (EditText) findViewById(R.id.et_phone_content);
    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    returnLayout = (LinearLayout) findViewById(R.id.ll_return);
    selectReportView = (TextView) findViewById(R.id.select_report);
    reportContentView = (TextView) findViewById(R.id.report_content);
    // Three columns match maxSelectNum, so a full selection fills one row.
    final FullyGridLayoutManager manager = new FullyGridLayoutManager(ComplainActivity.this, 3, GridLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    // addPicListener is a field initializer, so it is already set when initView runs.
    this.adapter = new PicGridAdapter(ComplainActivity.this, addPicListener);
    this.adapter.setList(this.selectedMedia);
    this.adapter.setSelectMax(this.maxSelectNum);
    this.recyclerView.setAdapter(adapter);
    this.adapter.setOnItemClickListener(new PicGridAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position, View v) {
        // Only items whose mime type is 1 open the preview; a click on any other type does
        // nothing.
        if (selectedMedia.size() > 0) {
          LocalMedia media = selectedMedia.get(position);
          switch (media.getMimeType()) {
            case 1:
              // 预览图片
              PictureSelector.create(ComplainActivity.this).themeStyle(themeId).openExternalPreview(position, selectedMedia);
              break;
          }
        }
      }
    });

    servicePhoneView = (TextView) findViewById(R.id.tv_service_phone);
    serviceQqView = (TextView) findViewById(R.id.tv_service_qq);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      // 188 is the request code passed to forResult in addPicListener; other codes and cancelled
      // results are ignored.
      if (requestCode == 188) {
        selectedMedia = PictureSelector.obtainMultipleResult(data);
        adapter.setList(selectedMedia);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void initData() {
    super.initData();

    setTitleText("我要投诉");

    this.servicePhone = AppPrefs.getPhoneService();
    this.serviceQq = AppPrefs.getQqService();

    // When a value is empty, the layout's own text for that view is left in place.
    if (servicePhone != null && !TextUtils.isEmpty(servicePhone)) {
      servicePhoneView.setText("客服电话：" + servicePhone);
    }

    if (serviceQq != null && !TextUtils.isEmpty(serviceQq)) {
      serviceQqView.setText("客服QQ：" + serviceQq);
    }

    // The picker shows these seven entries, and the row index from onSelect indexes this same
    // list.
    reportOptions = new ArrayList<>(Arrays.asList("资料虚假", "索要红包", "恶意骚扰", "低俗色情", "诈骗信息", "违法信息", "其他"));
    pictures = new ArrayList<>();

    // Defaults to the first reason, so the empty-reason check on submit passes unless this text is
    // cleared.
    reportContentView.setText("资料虚假");
  }

  @Override
  public void setListeners() {
    submitView.setOnClickListener(this);
    returnLayout.setOnClickListener(this);
    selectReportView.setOnClickListener(this);
  }

  private PicGridAdapter.AddPicListener addPicListener = new PicGridAdapter.AddPicListener() {
    @Override
    public void onAddPicClick() {
      // Limits the gallery to images and to maxSelectNum picks; the result comes back to
      // onActivityResult with request code 188.
      PictureSelector.create(ComplainActivity.this)
          .openGallery(PictureMimeType.ofImage())
          .maxSelectNum(maxSelectNum)
          .selectionMode(2)
          .forResult(188);
    }
  };

  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.tv_submit) {
        // Checks run in order and the first failure shows its toast and stops. The phone number
        // must be exactly 11 characters, so a 10-character entry passes the empty check but fails
        // here.
        if (TextUtils.isEmpty(reportContentView.getText().toString())) {
          ToastUtils.show("请选择您的投诉原因");
          return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
          ToastUtils.show("请输入您的手机号");
          return;
        }
        if (phoneEdit.getText().toString().length() != 11) {
          ToastUtils.show("请输入正确的手机号");
          return;
        }
        if (TextUtils.isEmpty(complainContentEdit.getText().toString())) {
          ToastUtils.show("请输入投诉的内容");
          return;
        }
        // With no images there is nothing to upload, so the complaint is sent straight away.
        if (selectedMedia.size() == 0) {
          // 提交投诉
          this.submitComplaintWithoutPics(pictures);
          return;
        }

        // The complaint is sent only from the upload callback, with the list of strings the
        // uploader returns.
        UpaiyunUploader.uploadImages(ComplainActivity.this, selectedMedia, new StringListCallback() {
          @Override
          public void onListReady(List<String> result) {
            ComplainActivity.this.submitComplaint(result);
          }
        });
    } else if (id == R.id.ll_return) {
        // The keyboard is hidden through returnLayout before the activity closes.
        KeyboardUtils2.hideKeyboard(ComplainActivity.this, returnLayout);
        finish();
    } else if (id == R.id.select_report) {
        final OptionsPicker pvOptions1 = new PickerBuilder(ComplainActivity.this, new OnPickerSelectListener() {
          @Override
          public void onSelect(int options1, int option2, int options3, View v) {
            // options1 indexes reportOptions because those are the rows passed to setOptions
            // below.
            reportReason = reportOptions.get(options1);
            reportContentView.setText(reportReason);
          }
        })
            .asDialog(true)
            .build();

        Dialog mDialog = pvOptions1.getDialog();
        if (mDialog != null) {
          FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.BOTTOM);
          WindowManager wm = getWindowManager();
          DisplayMetrics dm = new DisplayMetrics();
          wm.getDefaultDisplay().getMetrics(dm);
          params.width = dm.widthPixels;
          params.leftMargin = 0;
          params.rightMargin = 0;
          pvOptions1.getDialogContainer().setLayoutParams(params);
          Window dialogWindow = mDialog.getWindow();
          if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(PickerR.style.picker_view_slide_anim);//修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
          }
        }

        pvOptions1.setOptions(reportOptions);
        pvOptions1.show();
    }
  }

  /**
   * 网络请求
   */

  private void submitComplaint(List<String> list) {
    // Shows a blocking loading dialog, sends the complaint with the uploaded picture strings, and
    // dismisses the dialog on both success and failure.
    loadingDialog = new LoadingDialog(ComplainActivity.this, R.style.AsyncTaskDialog);
    loadingDialog.show();
    Map<String, String> params_map = new ParamMap<>();
    // The strings are serialized to a JSON array text, e.g. two entries become ["a","b"], and sent
    // as the single "pics" parameter.
    JSONArray arraly = new JSONArray(list);
    params_map.put("yunxinAccid", yunxinAccid);
    params_map.put("phone", phoneEdit.getText().toString());
    // Reason and text are joined by a full-width colon, e.g. reason 恶意骚扰 and text abc give
    // 恶意骚扰：abc.
    params_map.put("content", reportContentView.getText().toString() + "：" + complainContentEdit.getText().toString());
    params_map.put("pics", arraly.toString());
    ApiClientLite.request(ComplainActivity.this, params_map, "/v1/ext/complain", hashCode(), new ApiCallback() {
      @Override
      public void onSuccess(String data) {
        // Dismissed before finishing so the dialog does not outlive the activity.
        loadingDialog.dismiss();
        KeyboardUtils2.hideKeyboard(ComplainActivity.this, returnLayout);
        ToastUtils.show("投诉成功");
        finish();
      }

      @Override
      public void onFail(String code, String msg) {
        loadingDialog.dismiss();
      }
    });
  }

  /**
   * Sends the same parameters as submitComplaint but shows no loading dialog; on failure nothing
   * is shown and the form stays open.
   */
  private void submitComplaintWithoutPics(List<String> list) {
    Map<String, String> params_map = new ParamMap<>();
    JSONArray arraly = new JSONArray(list);
    params_map.put("yunxinAccid", yunxinAccid);
    params_map.put("phone", phoneEdit.getText().toString());
    params_map.put("content", reportContentView.getText().toString() + "：" + complainContentEdit.getText().toString());
    params_map.put("pics", arraly.toString());
    ApiClientLite.request(ComplainActivity.this, params_map, "/v1/ext/complain", hashCode(), new ApiCallback() {
      @Override
      public void onSuccess(String data) {
        KeyboardUtils2.hideKeyboard(ComplainActivity.this, returnLayout);
        ToastUtils.show("投诉成功");
        finish();
      }

      @Override
      public void onFail(String code, String msg) {
      }
    });
  }
}
