/*
 * Base fragment that inflates and injects its view with xUtils, then calls the subclass init()
 * once the view exists. It adds a slide transition to every startActivity and collects Rx
 * subscriptions, which onDestroy releases.
 */
package com.elrolor.ysdinghuo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.xutils.x;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private CompositeSubscription mSubscriptions;
    private boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Records that injection already happened here; a subclass that overrides onCreateView
        // without calling super leaves it false, so onViewCreated injects into the existing view
        // instead.
        injected = true;
        mContext = getActivity();
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, getView());
        }
        init();
    }

    public abstract void init();


    /**
     * 页面跳动加动画
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The transition is set right after the launch, which is when overridePendingTransition
        // has to be called.
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    protected void addSub(Subscription subscription) {
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeSubscription();
        }
        mSubscriptions.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscriptions != null && !mSubscriptions.isUnsubscribed()) {
            mSubscriptions.unsubscribe();
        }
    }


}
