/*
 * Base fragment that inflates its layout once in onCreate and hands that same view back from every
 * onCreateView call. After the activity is created it runs the subclass's initFragment, so
 * subclasses can look up views in mRootView there. If the host activity implements
 * BackHandledInferface, the fragment reports itself as selected each time it starts. Clicks
 * arriving through View.OnClickListener go to an optional listener, and two helpers start
 * activities by class.
 */
package com.chinaums.open.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Stays null when the host activity does not implement the interface; onStart checks for that
     * before calling it.
     */
    protected BackHandledInferface mBackHandledInterface;

    protected Activity mActivity;

    protected ViewGroup mRootView;

    private View.OnClickListener _listener_click = null;

    /**
     * 初始化布局
     * @return 布局资源id
     */
    public abstract int inflateViewGroupId(); 

    /**
     * 初始化fragment
     */
    public abstract void initFragment(); 

    /**
     * 响应返回键
     */
    public abstract boolean onBackPressed(); // 按返回键的监听

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (_listener_click == null) {
            return;
        }
        _listener_click.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof BackHandledInferface) {
            mBackHandledInterface = (BackHandledInferface) getActivity();
        }
        mActivity = getActivity();
        // Inflated with no parent so the view can later go into whichever container onCreateView
        // receives; the layout id comes from the subclass.
        mRootView = (ViewGroup) LayoutInflater.from(mActivity).inflate(inflateViewGroupId(),
                null, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // 复用已创建的根布局，先将其从原父布局中移除
        if (mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            // removeAllViews clears every child of the old parent, not only this root view.
            parent.removeAllViews();
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // 告诉FragmentActivity，当前Fragment在栈顶
        if (mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        _listener_click = listener;
    }

    public void startActivity(Class<? extends Activity> cls) {
        // Delegates with null extras, so the intent carries none.
        startActivity(cls, null);
    }

    public void startActivity(Class<? extends Activity> cls, Bundle extras) {
        // Builds an explicit intent from the activity captured in onCreate, so this needs onCreate
        // to have run.
        Intent intent = new Intent(mActivity, cls);
        if(extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
