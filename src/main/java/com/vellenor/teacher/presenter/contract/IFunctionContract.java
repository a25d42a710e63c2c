/*
 * Pairs a View, which holds a running flag behind a getter and setter and receives an int
 * listening id, tips and error strings, with a two-method Presenter.
 */
package com.vellenor.teacher.presenter.contract;

public interface IFunctionContract {
    interface View{
        //判断上次课信息是否正在进行
        boolean isRuning();
        //设置上次课信息是否正在进行
        void setRuning(boolean runing);
        //获取班级信息成功
        void onAddListeneringSuccess(int listeningId);
        //弹窗没数据提示
        void onDismiss();
        //提示消息
        void onShowTip(String tips);
        //获取班级信息异常
        void schoolclassError(String tips);
    }
    interface Presenter{
        //连接openfire并获取心跳
        void startPing();
        //获取班级信息
        void getSchoolClass();
    }
}
