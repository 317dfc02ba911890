/*
 * Shows a paged list of push messages for one business code. initFragment first fills the list
 * from a local MessageBufferStore cache, then requests page 1 from the server. Pull-down asks for
 * page 1 again and pull-up asks for the next page, both through getMessage and one shared
 * callback. refreshState tells that callback whether to replace the list or append to it.
 * refreshLock blocks new gestures while a request is pending, and on any failure the cached
 * messages are shown again or, if there are none, a failure view with a retry button.
 */
package com.chinaums.open.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.chinaums.open.push.MessageBufferStore;
import com.chinaums.open.pulltorefresh.core.PullToRefreshBase;
import com.chinaums.open.pulltorefresh.core.PullToRefreshListView;
import com.chinaums.open.ui.adapter.MultiMsgAdapter;
import com.chinaums.open.ui.util.DialogUtil;
import com.chinaums.opensdk.net.Timeout;
import com.chinaums.opensdk.net.UmsConnection;
import com.chinaums.opensdk.net.action.MultiMessageBizListAction;
import com.chinaums.opensdk.net.action.model.PushMessagePlan;
import com.chinaums.opensdk.net.base.BaseResponse;
import com.chinaums.opensdk.net.base.IRequestCallback;
import com.chinaums.opensdk.util.UmsLog;
import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.util.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment {
    /**
     * Key under which newInstance stores the business code that initFragment reads back.
     */
    private static final String ARG_BIZ_CODE = "bizCode";
    PullToRefreshListView mMsgListView;
    MultiMsgAdapter mMsgAdapter;
    String bizCode;
    /**
     * 默认当前页
     */
    int defaultCurPage = 1;
    /**
     * 当前页
     */
    int curPage = defaultCurPage;
    /**
     * 刷新锁
     */
    boolean refreshLock = true;
    /**
     * 刷新状态
     */
    int refreshState = 0;

    /**
     * 每页显示的消息数
     */
    String pageNum = "5";
    /**
     * Cache for this business code: written after each successful response, read at start-up and
     * after any failure.
     */
    MessageBufferStore bufferStore;

    /**
     * List given to the adapter when it is built; netWorkError checks its size to choose between
     * the message view and the failure view, and onSuccess passes it to the cache.
     */
    List<PushMessagePlan> pushMessagePlan = new ArrayList<PushMessagePlan>();
    LinearLayout messageLayout;
    LinearLayout loadingFailLayout;
    private Button loadingAgainBtn;
    OnSetMeunListener mInitMeunListener;

    /**
     * Set after the menu listener runs, so initMeun is called at most once per fragment instance.
     */
    boolean meunShowFlag = false;

    /**
     * 获取消息
     * @param pageNum 每页消息数
     * @param curPage 当前页
     * @param biz 业务代码
     */
    final void getMessage(String pageNum, String curPage, String biz) {
        Activity activity = mActivity;
        // The page sent with this request, kept so the callbacks can tell whether a failed pull-up
        // asked for a page other than the first.
        final String requestPage = String.valueOf(curPage);
        IRequestCallback requestCallback = new IRequestCallback() {

            /** A failed pull-up puts curPage back, so the next pull-up asks for the same page again. */
            private void stepBackAfterFailedPullUp() {
                // Example: curPage 2, a pull-up raises it to 3 and requests "3"; on failure it
                // drops back to 2. The field is named through MessageFragment.this because the
                // parameter curPage shadows it.
                if (refreshState == 2 && !requestPage.equals(String.valueOf(defaultCurPage))) {
                    MessageFragment.this.curPage--;
                }
            }

            @Override
            public void onSuccess(Context context, BaseResponse baseResponse) {
                messageLayout.setVisibility(View.VISIBLE);
                loadingFailLayout.setVisibility(View.GONE);
                mMsgListView.onRefreshComplete();
                // The cast relies on doServerRequest parsing the reply into the response class
                // passed to it below.
                MultiMessageBizListAction.MultiMessageBizListResponse response = (MultiMessageBizListAction.MultiMessageBizListResponse) baseResponse;
                if (refreshState == 0) {// 首次初始化数据
                    mMsgAdapter.clear();
                    mMsgAdapter.addAll(response.msgPushs);
                    UmsLog.d("init data...OK!");
                } else if (refreshState == 1) {// 下拉刷新
                    mMsgAdapter.clear();
                    mMsgAdapter.addAll(response.msgPushs);
                    // Only a successful pull-down resets paging, so the next pull-up asks for page
                    // 2.
                    MessageFragment.this.curPage = defaultCurPage;
                    UmsLog.d("refresh...OK!");
                } else if (refreshState == 2) {// 上拉加载
                    if (response.msgPlanCount > 0) {
                        mMsgAdapter.addAll(response.msgPushs);
                        UmsLog.d("load more...OK!");
                    } else {
                        DialogUtil.showToast(mActivity, "已经是最后一页");
                        // An empty page undoes the pull-up's increment: curPage raised from 2 to 3
                        // with no results returns to 2, so the next pull-up asks for page 3 again.
                        MessageFragment.this.curPage--;
                        UmsLog.d("load more...OK!");
                    }
                }
                if (!meunShowFlag && mInitMeunListener != null) {
                    mInitMeunListener.initMeun();
                    meunShowFlag = true;
                }
                // Stores the list in the cache so netWorkError can show it if a later request
                // fails.
                bufferStore.saveMessages(pushMessagePlan);
                // Every callback releases the lock, which lets the next pull gesture start; the
                // lock starts out set, so gestures do nothing until the first request answers.
                refreshLock = false;
            }

            @Override
            public void onNetError(Context context, String errorCode, String message,
                    int connectStatus) {
                mMsgListView.onRefreshComplete();
                stepBackAfterFailedPullUp();
                // Shows the cached messages again before the error toast.
                netWorkError(context, message);
                DialogUtil.showToast(context, message);
                refreshLock = false;
            }

            @Override
            public void onError(Context context, String errorCode, String errorMsg,
                    BaseResponse response) {
                mMsgListView.onRefreshComplete();
                stepBackAfterFailedPullUp();
                netWorkError(context, errorMsg);
                DialogUtil.showToast(context, errorMsg);
                refreshLock = false;
            }

            @Override
            public void onTimeout(Context context) {
                mMsgListView.onRefreshComplete();
                stepBackAfterFailedPullUp();
                netWorkError(context, "网络超时！");
                DialogUtil.showToast(context, "网络超时！");
                refreshLock = false;
            }
        };

        MultiMessageBizListAction.MultiMessageBizListRequest request = new MultiMessageBizListAction.MultiMessageBizListRequest();
        request.msgNo = "";
        request.pageNum = pageNum;
        request.curPage = requestPage;
        request.biz = biz;
        // The result comes back through requestCallback and not as a return value.
        UmsConnection.doServerRequest(activity, request, Timeout.NORMAL,
                MultiMessageBizListAction.MultiMessageBizListResponse.class, null, requestCallback);
    }

    /**
     * 网络异常处理，显示缓存的消息
     * @param context 上下文
     * @param errorMsg 错误信息
     */
    final void netWorkError(Context context, String errorMsg) {
        // Replaces the list contents with the cache, whatever refreshState was.
        List<PushMessagePlan> list = bufferStore.getMessages();
        mMsgAdapter.clear();
        mMsgAdapter.addAll(list);
        // With nothing to show, the failure layout and its retry button take the place of the
        // message view.
        if (pushMessagePlan == null || pushMessagePlan.size() <= 0) {
            messageLayout.setVisibility(View.GONE);
            loadingFailLayout.setVisibility(View.VISIBLE);
            DialogUtil.showToast(context, errorMsg);
        } else {
            if (!meunShowFlag && mInitMeunListener != null) {
                mInitMeunListener.initMeun();
                meunShowFlag = true;
            }
        }
    }

    /**
     * 获取实例对象
     * @param bizCode 业务代码
     * @return 新的MessageFragment
     */
    public static MessageFragment newInstance(String bizCode) {
        MessageFragment fragment = new MessageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_BIZ_CODE, bizCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int inflateViewGroupId() {
        return R.layout.open_msg_fragment;
    }

    @Override
    public void initFragment() {
        if (mActivity instanceof OnSetMeunListener) {
            mInitMeunListener = (OnSetMeunListener) getActivity();
        }
        Bundle args = getArguments();
        // Requires the arguments set by newInstance.
        bizCode = args.getString(ARG_BIZ_CODE);

        messageLayout = (LinearLayout) mRootView.findViewById(R.id.linear_message);
        loadingFailLayout = (LinearLayout) mRootView.findViewById(R.id.linear_loading_fail);
        loadingAgainBtn = (Button) mRootView.findViewById(R.id.loading_again_btn);
        mMsgListView = (PullToRefreshListView) mRootView.findViewById(R.id.message_listview);
        messageLayout.setVisibility(View.VISIBLE);
        loadingFailLayout.setVisibility(View.GONE);

        // Built from bizCode, so it has to come after the arguments are read.
        bufferStore = new MessageBufferStore(bizCode);
        mMsgAdapter = new MultiMsgAdapter(mActivity, pushMessagePlan);
        mMsgListView.setAdapter(mMsgAdapter);
        mMsgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间：" + DateFormatter.formatDate("HH:mm:ss");
                if (!refreshLock) {// 判断刷新锁是否被锁
                    refreshLock = true;// 锁定刷新锁
                    mMsgListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // The task only sets refreshState to 1 and sends a page-1 request; the list
                    // itself changes in onSuccess.
                    new GetDataTaskPullDown().execute();
                }

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                String label = "刷新时间：" + DateFormatter.formatDate("HH:mm:ss");
                if (!refreshLock) {// 判断刷新锁是否被锁
                    refreshLock = true;// 锁定刷新锁
                    mMsgListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                    // The task sets refreshState to 2 and asks for the next page.
                    new GetDataTaskPullUp().execute();
                }
            }
        });
        // Cached messages are shown first so the list has content while the first request is
        // pending.
        List<PushMessagePlan> list = bufferStore.getMessages();
        mMsgAdapter.clear();
        mMsgAdapter.addAll(list);
        if (!meunShowFlag && mInitMeunListener != null) {
            mInitMeunListener.initMeun();
            meunShowFlag = true;
        }
        if (!meunShowFlag && mInitMeunListener != null) {
            mInitMeunListener.initMeun();
            meunShowFlag = true;
        }
        // The first request runs with refreshState still 0, so onSuccess replaces the list instead
        // of appending to it.
        getMessage(pageNum, String.valueOf(defaultCurPage), bizCode);

        loadingAgainBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry always asks for the default page.
                getMessage(pageNum, String.valueOf(defaultCurPage), bizCode);
            }
        });
    }

    /**
     * 下拉刷新异步处理
     */
    class GetDataTaskPullDown extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            // Set before the request so the shared callback replaces the list and resets paging.
            refreshState = 1;// 标记刷新状态
            getMessage(pageNum, String.valueOf(defaultCurPage), bizCode);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mMsgAdapter.notifyDataSetChanged();
            mMsgListView.onRefreshComplete();
        }
    }

    /**
     * 上拉加载异步处理
     */
    class GetDataTaskPullUp extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            refreshState = 2;// 标记刷新状态
            // Pre-increment moves the page forward before it is sent: from curPage 1 the request
            // is for page 2.
            getMessage(pageNum, String.valueOf(++curPage), bizCode);
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Call onRefreshComplete when the list has been refreshed.
            mMsgAdapter.notifyDataSetChanged();
            mMsgListView.onRefreshComplete();
        }
    }

    /**
     * 菜单初始化接口
     */
    public interface OnSetMeunListener {
        /**
         * Implemented by the host activity; initFragment picks it up when the activity implements
         * it.
         */
        void initMeun();
    }

    @Override
    public boolean onBackPressed() {
        // Returning false tells the caller this fragment does not handle the back key.
        return false;
    }
}
