/*
 * Implements the home service with three network requests and two values kept in local storage.
 * Each request builds an API proxy from Network, runs it on the io scheduler and observes the
 * reply on the Android main thread, so the callback runs on the main thread. A successful reply
 * hands its data to onSuccess, and a reply flagged as failed goes to onFailed. Errors raised by
 * the stream itself go to an ElroLorAction built around the same callback. The company id and logo
 * url methods keep no state here and delegate to AIOUserInfoUtil: writes pass the library's
 * context and reads pass none.
 */
package com.elrolor.ysdhlibrary.aio.home;

import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.callback.ElroLorAction;
import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;
import com.elrolor.ysdhlibrary.YSLibrary;
import com.elrolor.ysdhlibrary.aio.AIOUserInfoUtil;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioAPI;
import com.elrolor.ysdhlibrary.aio.IYSDingHuoAioCheckAPI;
import com.elrolor.ysdhlibrary.aio.home.bean.AppBean;
import com.elrolor.ysdhlibrary.aio.home.bean.HomeDataBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HomeServiceImp implements HomeService {

    @Override
    public void checkApp(final YRequestCallback callback) {
        // Uses the separate check API and always asks for type "aio", while getAppVersionInfo lets
        // the caller choose the type and company.
        Network.getAioCheckApi(IYSDingHuoAioCheckAPI.class)
                .getVersion("aio")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<AppBean>>() {
                    @Override
                    public void call(ElroLorResult<AppBean> appBeanElroLorResult) {
                        // A reply that arrives but reports failure is passed to onFailed with code
                        // 0 and the server message. Transport errors are handled by ElroLorAction
                        // instead.
                        if(appBeanElroLorResult.isSuccess()) {
                            // A null callback is allowed: the reply is still received and then
                            // dropped.
                            if(callback != null) {
                                AppBean appBean=appBeanElroLorResult.data;
                                callback.onSuccess(appBean);
                            }
                        }else {
                            if(callback != null) {
                                callback.onFailed(0, appBeanElroLorResult.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void getAppVersionInfo(String appType, String companyId, final YRequestCallback<AppBean> callback) {
        // Same reply handling as checkApp, but through the regular API with a caller-chosen app
        // type and company.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getAppVersionInfo(appType,companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<AppBean>>() {
                    @Override
                    public void call(ElroLorResult<AppBean> baseResultBean) {
                        if (baseResultBean.isSuccess()) {
                            if (callback != null) {
                                callback.onSuccess(baseResultBean.data);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailed(0, baseResultBean.message);
                            }
                        }
                    }
                }, new ElroLorAction(callback));
    }


    @Override
    public void getHomeInfo(final long companyId, long showCount, final YRequestCallback callback) {
        // Same reply handling as checkApp; companyId and showCount go to the request as given, and
        // on success the untyped callback receives a HomeDataBean.
        Network.getAioApi(IYSDingHuoAioAPI.class)
                .getHomeInfo(companyId,showCount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<HomeDataBean>>() {
                    @Override
                    public void call(ElroLorResult<HomeDataBean> homeDataBeanElroLorResult) {
                      if(homeDataBeanElroLorResult.isSuccess()) {
                          if(callback != null) {
                              HomeDataBean homeDataBean=homeDataBeanElroLorResult.data;
                              callback.onSuccess(homeDataBean);
                          }
                      }else {
                          if(callback != null) {
                              callback.onFailed(0, homeDataBeanElroLorResult.message);
                          }
                      }
                    }
                }, new ElroLorAction(callback));
    }

    @Override
    public void setCompanyId(long company_id) {
        // Writing goes through the context held by YSLibrary.getLibrary(), while getCompanyId
        // reads without needing one.
        AIOUserInfoUtil.setCompanyId(YSLibrary.getLibrary().getContext(), company_id);
    }

    @Override
    public void setLogoUrl(String logoUrl) {
        AIOUserInfoUtil.setLogoUrl(YSLibrary.getLibrary().getContext(), logoUrl);
    }

    @Override
    public long getCompanyId() {
        // Returns the value stored through setCompanyId; no request is made.
        return AIOUserInfoUtil.getCompanyId();
    }

    @Override
    public String getLogoUrl() {
        return AIOUserInfoUtil.getLogoUrl();
    }

}
