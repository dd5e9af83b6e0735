/*
 * Defines the four OCR entry points shown on the home grid, each with a label, a short
 * description, a drawable id, a flag and a class slot. MainActivity builds one grid cell per
 * constant, in declaration order.
 */
package com.quabenor.badocrcamera.Activity;

import com.quabenor.badocrcamera.R;

public enum OCRTypeEnum {

    Camera("拍照提取", "打开相机拍照进行提取", R.drawable.tool_camera, false, null),
    Image("图片提取", "选择本地图片进行提取", R.drawable.tool_photo, true, null),
    PhotoList("批量图片", "批量拍照提取文字", R.drawable.list_camera, true, null),
    Pdf("pdf文件", "提取本地pdf文件，支持OCR识别", R.drawable.tool_pdf, true, null);

    private String name;
    private String detail;
    private int img;
    /**
     * True for Image, PhotoList and Pdf; false only for Camera.
     */
    private boolean neeChosePng;
    /**
     * Null for every constant declared here.
     */
    private Class<?> cls;


    OCRTypeEnum(String name, String detail, int idImg, boolean neeChosePng, Class<?> cls) {
        this.name = name;
        this.detail = detail;
        this.img = idImg;
        this.neeChosePng = neeChosePng;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change the single shared constant, so a change is seen everywhere that constant is
     * used in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public boolean isNeeChosePng() {
        return neeChosePng;
    }

    public void setNeeChosePng(boolean neeChosePng) {
        this.neeChosePng = neeChosePng;
    }

    public Class<?> getCls() {
        return cls;
    }

    public void setCls(Class<?> cls) {
        this.cls = cls;
    }
}
