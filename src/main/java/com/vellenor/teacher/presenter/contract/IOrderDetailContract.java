/*
 * Defines the contract for cancelling or deleting an exchange order by its int id.
 */
package com.vellenor.teacher.presenter.contract;

public interface IOrderDetailContract {
    interface View {

        void onShowTip(String msg);

        /**
         * Only deletion has its own error callback; cancellation reports failures through
         * onShowTip.
         */
        void onDelSuccess();

        void onDelError(String msg);


        void onCancelSuccess();
    }

    interface Presenter {

        void cancelExchangeApply(int orderId);

        void delExchangeApply(int orderId);

    }
}
