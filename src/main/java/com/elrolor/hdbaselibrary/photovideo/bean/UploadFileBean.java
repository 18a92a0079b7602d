package com.elrolor.hdbaselibrary.photovideo.bean;

/**
 * One cell of ProductImageUploadView: the local or remote path, its type (2 is a video, which is
 * never swapped onto while dragging), the upload status (0 idle, 1 ready, 2 uploading, 3 progress
 * known) and the upload progress in percent.
 */
public class UploadFileBean {
    private String path;
    private int type;
    private int status;
    private double process;

    public UploadFileBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProcess() {
        return process;
    }

    public void setProcess(double process) {
        this.process = process;
    }
}
