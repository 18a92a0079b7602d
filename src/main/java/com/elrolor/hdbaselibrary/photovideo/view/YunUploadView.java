package com.elrolor.hdbaselibrary.photovideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrolor.hdbaselibrary.R;

/**
 * One cell of ProductImageUploadView: the picture, a "主图" mark, a video mark, a delete mark and an
 * upload overlay that shows "waiting" (ready), a round progress (uploading) or nothing (idle).
 */
public class YunUploadView extends FrameLayout {
    private ImageView mImageContent;
    private TextView mTextMain;
    private TextView mTextVideo;
    private TextView mTextStatus;
    private TextView mTextDelete;
    private RecordProgressBar mProgressBar;
    /** The main mark is drawn only after the owner allowed it once. */
    private boolean haveMainImage = false;

    public YunUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_yun_upload, this);
        mImageContent = findViewById(R.id.iv_upload_content);
        mTextMain = findViewById(R.id.tv_upload_main);
        mTextVideo = findViewById(R.id.tv_upload_video);
        mTextStatus = findViewById(R.id.tv_upload_status);
        mTextDelete = findViewById(R.id.tv_upload_delete);
        mProgressBar = findViewById(R.id.rpb_upload_progress);
    }

    public void setHaveMainImage(boolean haveMainImage) {
        this.haveMainImage = haveMainImage;
    }

    public void setMainImage(boolean isMain) {
        mTextMain.setVisibility(haveMainImage && isMain ? VISIBLE : GONE);
    }

    public void setIsVideo(boolean isVideo) {
        mTextVideo.setVisibility(isVideo ? VISIBLE : GONE);
    }

    /**
     * Shows the file at path, or the cover when one is given (a video's first frame).
     */
    public void setContent(String path, String cover) {
        Glide.with(getContext()).load(cover != null ? cover : path).centerCrop().into(mImageContent);
    }

    public View getDeleteView() {
        return mTextDelete;
    }

    /** Progress in percent, 0 to 100. */
    public void setProgress(double progress) {
        mTextStatus.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
        mProgressBar.setProcess((int) progress);
    }

    public void beginUpload() {
        setProgress(0);
    }

    public void readyToUpload() {
        mProgressBar.setVisibility(GONE);
        mTextStatus.setVisibility(VISIBLE);
    }

    public void resetView() {
        mProgressBar.setVisibility(GONE);
        mTextStatus.setVisibility(GONE);
    }

    /** Drops the upload overlay once the cells are submitted. */
    public void setDiss() {
        resetView();
    }
}
