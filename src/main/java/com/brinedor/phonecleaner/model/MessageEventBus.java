package com.brinedor.phonecleaner.model;

public class MessageEventBus {
    /**
     * These type codes are instance fields, so comparisons read them through an event, as in
     * event.type == event.onAdLoaded.
     */
    public final int onAdLoaded = 0;    //广告载入成功
    public final int onError = 1;   //广告错误
    public final int onAdClicked = 2;   //广告点击

    public final int localAd = 3;       //本地广告
    public final int serverAd = 4;      //服务器广告
    public final int onTouchAd = 5;     //触摸广告点击
    public final int cpuCool = 6;   //cpu降温结束
    public final int cputempscanover = 7;	//cpu扫描结束

    public float scanovercputemp;	//cpu温度
    public int coolhowmuch;	//降温多少

    public String receiveName;  //接受者的名称
    public int type;      //事件类型
    public long boostnewdata;
}
