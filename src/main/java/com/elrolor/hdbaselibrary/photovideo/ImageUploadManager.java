package com.elrolor.hdbaselibrary.photovideo;

import com.elrolor.hdbaselibrary.common.callback.ElroLorResult;
import com.elrolor.hdbaselibrary.retrofit.Network;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Uploads a picked image file to the backend and hands back the address the backend stored it at.
 *
 * Backend contract (the same base address and token headers as every other API, through Network):
 *   POST {UrlConstants.URL}upload/file, multipart/form-data with one part named "file" holding the
 *   image (its file name kept), answered with the usual envelope
 *   {"code":200,"message":"..","data":{"url":"<address of the stored image>"}}.
 *   Any code other than 200 is a refused upload.
 */
public class ImageUploadManager {

    public interface SingleCallBack {
        /** The request never got an answer (no network, timeout, no login). */
        void onError(Throwable throwable);

        /** The file at index was stored at url. */
        void onComplete(int index, String url);

        /** The backend answered the file at index with the failure code. */
        void onUploadFail(int index, int code);
    }

    interface UploadApi {
        @Multipart
        @POST("upload/file")
        Observable<ElroLorResult<UploadResult>> upload(@Part MultipartBody.Part file);
    }

    static class UploadResult {
        String url;
    }

    public static ImageUploadManager newInstance() {
        return new ImageUploadManager();
    }

    public void startUpload(String path, final SingleCallBack callBack) {
        File file = new File(path);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = RequestBody.create(MediaType.parse(type != null ? type : "image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), body);
        Network.getApi(UploadApi.class).upload(part)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ElroLorResult<UploadResult>>() {
                    @Override
                    public void call(ElroLorResult<UploadResult> result) {
                        if (result.isSuccess() && result.data != null && result.data.url != null) {
                            callBack.onComplete(0, result.data.url);
                        } else {
                            callBack.onUploadFail(0, result.code);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callBack.onError(throwable);
                    }
                });
    }
}
