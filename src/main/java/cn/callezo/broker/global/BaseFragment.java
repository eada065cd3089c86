/*
 * Fragment version of BaseActivity, with no login check. onCreateView inflates bindLayout()
 * without attaching it to the container and binds the views to that root. onViewCreated then calls
 * doBusiness once the view exists.
 */
package cn.callezo.broker.global;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 bindLayout() 并绑定控件后调用 doBusiness()，
 * 生命周期转给 resume()/pause()/destroy()；doConnect() 由子类或宿主调用。
 */
public abstract class BaseFragment extends Fragment {

    public abstract int bindLayout();

    public abstract void doBusiness();

    public abstract void doConnect();

    public abstract void resume();

    public abstract void pause();

    public abstract void destroy();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(bindLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doBusiness();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy runs before unbind, so the subclass can still use its bound views here. It runs
        // on every onDestroyView, which may happen more than once for one fragment.
        destroy();
        ButterKnife.unbind(this);
    }
}
