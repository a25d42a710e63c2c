package com.vellenor.teacher.entity;

//右上角修改资料弹出层
public class LayerInfoUpdateBean {
}
