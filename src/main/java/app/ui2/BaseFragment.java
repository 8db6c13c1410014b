/*
 * Base fragment that inflates its layout once and runs the subclass hooks initView, initData and
 * lazyLoad in that order. It reuses the cached view whenever the fragment's view is created again.
 * Each time the visible hint turns true after the view exists, lazyLoad runs again. Messages sent
 * to messageHandler go to the subclass, and any still pending are dropped in onDestroy.
 */
package app.ui2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public boolean userVisible;
    public View contentView;

    /**
     * The handler uses the looper of the thread that constructs the fragment, and it hands every
     * message to handleInfoMessage.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleInfoMessage(msg);
        }
    };

    public abstract int getContentViewId();

    public abstract void handleInfoMessage(Message msg);

    public abstract void lazyLoad();

    public abstract void initData();

    public abstract void initView();

    /**
     * The cast is unchecked, so asking for the wrong view type throws ClassCastException at the
     * caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T obtainView(View view, int viewId) {
        return (T) view.findViewById(viewId);
    }

    /**
     * This overload needs contentView, so it works only after onCreateView has run.
     */
    public <T extends View> T obtainView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are looked up before data fills them, and the setup runs only on the first
        // inflation.
        if (null == contentView) {
            // Inflating with a null root means the layout attributes of the root element are not
            // applied from a container.
            contentView = inflater.inflate(getContentViewId(), null, false);
            initView();
            initData();
            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (null != parent) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists only sets the flag. The first load then
        // happens through lazyLoad in onCreateView.
        if (getUserVisibleHint()) {
            userVisible = true;
            if (null != contentView) {
                onUserVisible();
            }
        } else {
            userVisible = false;
            onUserInvisible();
        }
    }

    @Override
    public void onDestroy() {
        // Clears every pending message so that handleInfoMessage is never called after
        // destruction.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onUserInvisible() {  //界面不可见是需要处理的业务逻辑
    }

    public void onUserVisible() {
        //需要根据懒加载来更新数据
        lazyLoad();
    }

    public BaseFragment getHostFragment() {
        return null;
    }
}
