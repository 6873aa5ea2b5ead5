/*
 * Base for app fragments: it keeps the host activity, runs three subclass hooks once the view
 * exists, reports page start and end to Umeng analytics, and removes the fragment from the default
 * EventBus when it is destroyed. Subclasses override initData, initListeners and initViews instead
 * of onViewCreated.
 */
package unnamed;
import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sylavex.lib.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run in this order, data first, then listeners, then views, and only after
        // super has finished.
        initData(savedInstanceState);
        initListeners();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //创建并返回当前视图
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every subclass reports under the one fixed name "BaseFragment" unless it overrides this
        // method.
        MobclickAgent.onPageStart("BaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses that subscribe to the default bus rely on this call to stop receiving events
        // after destroy.
        EventBus.getDefault().unregister(this);
    }

    public void initViews() {
        // 初始化布局控件
    }

    public void initData(Bundle savedInstanceState) {
        // 初始化数据
    }

    public void initListeners() {
        // 初始化控件监听
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null before
        // onAttach.
        return ((BaseActivity) activity);
    }
}
