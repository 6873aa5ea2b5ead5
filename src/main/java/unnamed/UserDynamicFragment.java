/*
 * Shows another user's posts as one page inside an AutoHeightViewPager. initViews reads the cached
 * user detail JSON from PreferenceStore, and if it parses, loadDynamics requests page 1 of that
 * user's posts. The raw response is cached under "personListInfos", parsed into DiscoveryBean
 * items, and handed to a DiscoveryAdapter3. A child click on a row either toggles its like with a
 * server call, opens the post's detail screen, or plays its video. The "more" text opens a photo
 * list built from the cached detail's photos.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavex.lib.activity.DetailsDynamicListActivity;
import com.sylavex.lib.activity.DynamicDetailsActivity;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.bean.TaDetailInfo;
import com.sylavex.lib.view.AutoHeightViewPager;

import java.util.ArrayList;
import java.util.Map;

public class UserDynamicFragment extends BaseFragment {

    private View rootView;
    private RecyclerView friendsList;
    private DiscoveryAdapter3 dynamicAdapter;
    private LinearLayout emptyLayout;
    private TaDetailInfo taDetail;
    private TextView moreText;
    private AutoHeightViewPager viewPager;

    /**
     * Keeps the pager so that onCreateView can register the inflated root with it under position
     * 1.
     */
    public UserDynamicFragment(AutoHeightViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResource.layout.fragment_eleventh_detail_short_video, container, false);
        viewPager.putPageView(rootView, 1);
        return rootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // These lookups use rootView, so they depend on onCreateView having run first.
        friendsList = rootView.findViewById(AppResource.id.rv_friends);
        emptyLayout = rootView.findViewById(AppResource.id.ll_empty_video);
        moreText = rootView.findViewById(AppResource.id.tv_more);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        moreText.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        super.initViews();

        String detailJson = PreferenceStore.get("userDetailInfo");
        // An empty cached string skips parsing and leaves taDetail null, which ends initViews
        // below without sending a request.
        if (!detailJson.equals("")) {
            taDetail = GsonHelper.parseObject(detailJson, TaDetailInfo.class);
        }

        if (taDetail == null) {
            return;
        }

        loadDynamics(taDetail.getId() + "");
    }

    private void loadDynamics(String id) {
        final Map<String, String> params = new ParamMap<>();
        params.put("page", "1");
        params.put("taId", id);
        // Failures are ignored, so the list and empty views stay as the layout defines them.
        ApiClientLite.request(getContext(), params, "/v1/action/getList", hashCode(), new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                PreferenceStore.put("personListInfos", result);
                final ArrayList<DiscoveryBean> list = JsonListUtil.parseJsonList(result, DiscoveryBean.class);
                showDynamics(list);
            }

            @Override
            public void onFail(String status, String cause) {

            }
        });
    }

    private void showDynamics(final ArrayList<DiscoveryBean> list) {
        // An empty result returns early and leaves the empty-state view as it is.
        if (list.size() == 0) {
            return;
        }

        friendsList.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        setupAdapter(list);
    }

    private void setupAdapter(final ArrayList<DiscoveryBean> list) {
        // The first call creates the adapter with this list; later calls only notify the existing
        // adapter, which still holds the list it was created with.
        if (dynamicAdapter == null) {
            dynamicAdapter = new DiscoveryAdapter3(getActivity(), AppResource.layout.item_eleventh_detail_dynamic, list);
            friendsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            friendsList.setAdapter(dynamicAdapter);
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }

        // The listener is set again on every call, replacing the previous one, and it captures
        // this call's list.
        dynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //防止快速点击
                if (!ClickThrottle.isClickAllowed()){
                    return;
                }
                int id = view.getId();
                if (id == AppResource.id.ll_like) {
                    // 点赞  对数据重新填充刷新
                    if (list.size() != 0) {
                        String zan = "";
                        // The like is toggled locally before the request is sent: liked with 5
                        // becomes unliked with 4 and status "2", while unliked with 5 becomes
                        // liked with 6 and status "1".
                        int zanCount = Integer.valueOf(list.get(position).getZanNum());
                        // The visible count text is written directly, so the new number shows
                        // without rebinding the row.
                        final TextView likeTextView = (TextView) dynamicAdapter.getViewByPosition(friendsList, position, AppResource.id.tv_like_num);
                        final DiscoveryBean bean = list.get(position);
                        if (bean.getZan()) {
                            zan = "2";
                            bean.setZan(false);
                            zanCount--;
                            likeTextView.setText(zanCount + "");
                            bean.setZanNum(zanCount);
                        } else {
                            zan = "1";
                            bean.setZan(true);
                            zanCount++;
                            likeTextView.setText(zanCount + "");
                            bean.setZanNum(zanCount);
                        }
                        final Map<String, String> params2 = new ParamMap<>();
                        params2.put("actionId", list.get(position).getId() + "");
                        params2.put("status", zan);
                        // Only success triggers a full refresh; if the request fails, the local
                        // toggle and the text change stay in place.
                        ApiClient.request(getContext(), params2, "/v1/action/zanSubmit", new SuccessCallback() {
                            @Override
                            public void onSuccess(String result) {
                                list.set(position, bean);
                                dynamicAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                } else if (id == AppResource.id.ll_comments) {
                    Bundle bundle = new Bundle();
                    // Opens the detail screen for the tapped post, identified by its id.
                    bundle.putInt("actionId", list.get(position).getId());
                    getBaseActivity().startActivity(DynamicDetailsActivity.class, bundle);
                } else if (id == AppResource.id.rl_video) {
                    // A row whose video has no URL does nothing when tapped.
                    if (TextUtils.isEmpty(list.get(position).getVideo().getUrl()) || list.get(position).getVideo().getUrl() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
                    intent.putExtra("video_path", list.get(position).getVideo().getUrl());
                    getActivity().startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Reads photos from the cached detail; clicking before it loaded does nothing.
        if (v.getId() == AppResource.id.tv_more && taDetail != null) {
            ArrayList<String> mImages = new ArrayList<>();
            // Writes "photo" under the key "titile" before launching the photo list screen.
            PreferenceStore.put("titile", "photo");
            // getPhotos must return a non-null list, because addAll throws NullPointerException on
            // null.
            mImages.addAll(taDetail.getPhotos());
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("photolist", mImages);
            getBaseActivity().startActivity(DetailsDynamicListActivity.class, bundle);

        }

    }
}
