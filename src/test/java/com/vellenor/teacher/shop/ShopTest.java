/*
 * Robolectric tests of the points shop, opened from FunctionActivity's 积分商城 tile once the
 * teacher's school list is stored. They cover browsing and filtering goods by type, free check box
 * and keyword, a goods page with favourites and exchange, the exchange records, the points page,
 * the help page and the favourites list. The goods list has a header row, so the first goods sits
 * at layout position 1 while rows counts only adapter data. Request bodies are read from
 * standIns.cloud through sent, and loads are polled with waitUntil.
 */
package com.vellenor.teacher.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.vellenor.standin.Recorded;
import com.vellenor.teacher.AppTest;
import com.vellenor.teacher.R;
import com.vellenor.teacher.micro.Screens;
import com.vellenor.teacher.ui.activity.ConvertRecordActivity;
import com.vellenor.teacher.ui.activity.ExchangeHelpActivity;
import com.vellenor.teacher.ui.activity.FunctionActivity;
import com.vellenor.teacher.ui.activity.IntegralShopActivity;
import com.vellenor.teacher.ui.activity.IntegralShopDetalActivity;
import com.vellenor.teacher.ui.activity.MyCollectActivity;
import com.vellenor.teacher.ui.activity.MyIntegralActivity;
import com.vellenor.teacher.ui.activity.OrderDetailActivity;
import com.vellenor.teacher.ui.widget.dialog.IntegralDialog;
import com.vellenor.teacher.utils.StoredDatas;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

/** The school's points shop, from the home hub's 积分商城 tile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ShopTest extends AppTest {

    /**
     * This runs before every test, so the home hub opens for a signed-in teacher.
     */
    @Before
    public void teacherIsSignedIn() {
        Screens.signIn();
    }

    /**
     * By default the shop is expected to list two goods.
     */
    private IntegralShopActivity openShop() throws Exception {
        return openShop(2);
    }

    /**
     * The tile is tapped only after the school list is stored as 10001, since the goods request
     * sends schoolIdList. The method returns once count rows are listed and the balance reads 100.
     */
    private IntegralShopActivity openShop(int count) throws Exception {
        FunctionActivity home = Robolectric.buildActivity(FunctionActivity.class).setup().get();
        waitUntil("the teacher's schools", () -> "10001".equals(StoredDatas.getSchoolIdList()));
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_integral_shop).performClick();
        IntegralShopActivity shop = Screens.open(shadowOf(home).getNextStartedActivity());
        RecyclerView goods = shop.findViewById(R.id.rv);
        waitUntil("the goods", () -> rows(goods) == count);
        waitUntil("the balance", () -> "100".equals(text(shop, R.id.tv_number)));
        return shop;
    }

    /**
     * The count comes from the quick adapter's data, so the header row is not included.
     */
    private static int rows(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * JSONException is rethrown as an AssertionError so the helper can be called inside waitUntil
     * lambdas, which cannot throw checked exceptions.
     */
    private static JSONObject sent(Recorded request) {
        try {
            return new JSONObject(request.params.get("requestJson"));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * This opens whichever activity the given one started last, typed by the variable it is
     * assigned to.
     */
    private <T extends android.app.Activity> T next(android.app.Activity from) throws Exception {
        return Screens.open(shadowOf(from).getNextStartedActivity());
    }

    /** The shop's goods page at position (after the header), as a tap opens it. */
    private IntegralShopDetalActivity openGoods(IntegralShopActivity shop, int position) throws Exception {
        // position + 1 skips the header row. The page counts as ready when getCounterValue reaches
        // 10.
        Screens.tapRow(shop, shop.findViewById(R.id.rv), position + 1, 0);
        IntegralShopDetalActivity goods = next(shop);
        waitUntil("the balance", () -> goods.getCounterValue() == 10);
        return goods;
    }

    @Test
    public void teacherBrowsesAndFiltersTheGoods() throws Exception {
        IntegralShopActivity shop = openShop();
        assertEquals("10", text(shop, R.id.tv_lang));
        // The first goods request carries the stored school list, and the first row is 笔记本.
        JSONObject first = sent(standIns.cloud.last("mall/getMallGoodsInfoForSchool.action"));
        assertEquals("10001", first.getString("schoolIdList"));
        RecyclerView list = shop.findViewById(R.id.rv);
        assertEquals("笔记本", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());

        Spinner types = shop.findViewById(R.id.spinner_goods);
        // Index 1 of the three types sends goodsType G01 and leaves one row. Going back to index 0
        // restores both goods.
        waitUntil("the goods types", () -> types.getCount() == 3);
        types.setSelection(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the stationery", () -> "G01".equals(sent(standIns.cloud.last("mall/getMallGoodsInfoForSchool.action")).optString("goodsType")));
        waitUntil("only the stationery", () -> rows(list) == 1);
        assertEquals("笔记本", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());

        types.setSelection(0, false);
        waitUntil("all the goods", () -> rows(list) == 2);
        ((CheckBox) shop.findViewById(R.id.checkbox)).setChecked(true);
        waitUntil("the free goods", () -> "T01".equals(sent(standIns.cloud.last("mall/getMallGoodsInfoForSchool.action")).optString("redeemType")));
        waitUntil("only the free goods", () -> rows(list) == 1);
        assertEquals("保温杯", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void goodsWithoutAConversionRuleAreListed() throws Exception {
        // The single goods in this answer has no conversion rule. It must still be listed, with
        // its price view gone.
        standIns.cloud.answer("mall/getMallGoodsInfoForSchool.action",
                "{\"flag\":true,\"code\":\"0000\",\"total\":\"1\",\"data\":[{\"goodsId\":403,\"goodsName\":\"书签\",\"discountIntegral\":10}]}");
        RecyclerView list = openShop(1).findViewById(R.id.rv);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(1);
        assertEquals("书签", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.tv_price).getVisibility());
    }

    @Test
    public void keyboardSearchKeyListsTheGoodsFound() throws Exception {
        IntegralShopActivity shop = openShop();
        RecyclerView list = shop.findViewById(R.id.rv);
        Spinner types = shop.findViewById(R.id.spinner_goods);
        waitUntil("the goods types", () -> types.getCount() == 3);
        // picked as the drop-down does it (Robolectric's one-argument setSelection tells the listener twice)
        types.setSelection(1, false);
        waitUntil("only the stationery", () -> rows(list) == 1);
        // no stationery is named 保温: the header is rebuilt around 暂无数据, still showing the type searched
        Screens.searchByKeyboard(shop, shop.findViewById(R.id.ed_service), "保温");
        // The wait also demands a new spinner instance, because the header is rebuilt. The search
        // keeps goodsType G01, and the new spinner still shows 文具.
        waitUntil("no goods", () -> rows(list) == 0 && shop.findViewById(R.id.spinner_goods) != types);
        assertEquals("G01", sent(standIns.cloud.last("mall/getMallGoodsInfoForSchool.action")).getString("goodsType"));
        assertEquals("文具", ((Spinner) shop.findViewById(R.id.spinner_goods)).getSelectedItem());

        ((Spinner) shop.findViewById(R.id.spinner_goods)).setSelection(0, false);
        waitUntil("all the goods", () -> rows(list) == 2);
        Screens.searchByKeyboard(shop, shop.findViewById(R.id.ed_service), "保温");
        waitUntil("the goods found", () -> rows(list) == 1);
        JSONObject search = sent(standIns.cloud.last("mall/getMallGoodsInfoForSchool.action"));
        assertEquals("保温", search.getString("goodsName"));
        assertEquals("", search.getString("goodsType"));
        assertEquals("保温杯", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void teacherRedeemsAndFavouritesGoods() throws Exception {
        IntegralShopActivity shop = openShop();
        IntegralShopDetalActivity goods = openGoods(shop, 0);
        // The first goods shows 7/10 in stock. The favourite toggle first adds objectId 401, and a
        // second tap cancels collectId 3.
        assertEquals("7/10", text(goods, R.id.tv_stock));

        goods.findViewById(R.id.ll_collect).performClick();
        waitUntil("the favourite", () -> "已收藏".equals(text(goods, R.id.tv_collect)));
        assertEquals(401, sent(standIns.cloud.last("mall/addMallCollectInfo.action")).getInt("objectId"));
        shadowOf(Looper.getMainLooper()).idle();
        // The supplier is taken before the second tap, so the wait below only sees a cancellation
        // sent after it.
        Supplier<Recorded> removal = Screens.next(standIns.cloud, "mall/cancelMallCollectInfo.action");
        goods.findViewById(R.id.ll_collect).performClick();
        waitUntil("the favourite removed", () -> removal.get() != null);
        assertEquals(3, sent(removal.get()).getInt("collectId"));

        ((EditText) goods.findViewById(R.id.etAmount)).setText("2");
        shadowOf(Looper.getMainLooper()).idle();
        goods.findViewById(R.id.btn_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("兑换数量:2", ((TextView) confirm.findViewById(R.id.tv_number)).getText().toString());
        confirm.findViewById(R.id.positive).performClick();
        waitUntil("the exchange", () -> goods.isFinishing());
        JSONObject exchange = sent(standIns.cloud.last("mall/addExchangeApplyGoodsInfo.action"));
        assertEquals(401, exchange.getInt("goodsId"));
        assertEquals(2, exchange.getInt("convertGoodsCount"));
        waitUntil("the points left", () -> "60".equals(text(shop, R.id.tv_number)));
        ConvertRecordActivity records = next(goods);
        RecyclerView list = records.findViewById(R.id.rv);
        waitUntil("the new record", () -> rows(list) == 3);
    }

    @Test
    public void goodsDetailIsShownAgainAfterTheScreenIsRecreated() throws Exception {
        IntegralShopActivity shop = openShop();
        // The goods page is built through a controller so it can be recreated. After recreate, the
        // empty view stays gone and the web content stays visible.
        Screens.tapRow(shop, shop.findViewById(R.id.rv), 1, 0);
        ActivityController<IntegralShopDetalActivity> goods = Robolectric.buildActivity(IntegralShopDetalActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        waitUntil("the balance", () -> goods.get().getCounterValue() == 10);
        // the tablet is turned
        goods.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, goods.get().findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.VISIBLE, goods.get().findViewById(R.id.ll_web_content).getVisibility());
    }

    @Test
    public void exchangesStayWithinStockAndPoints() throws Exception {
        IntegralShopActivity shop = openShop();
        IntegralShopDetalActivity notebook = openGoods(shop, 0);
        EditText amount = notebook.findViewById(R.id.etAmount);
        // Typing 5 exceeds the allowed range, so a toast appears and the field is reset to 3.
        amount.setText("5");
        assertEquals("数量超出范围", ShadowToast.getTextOfLatestToast());
        assertEquals("3", amount.getText().toString());

        // Exchanging the second goods is refused with a toast about too few points, and the
        // exchange request count stays the same.
        IntegralShopDetalActivity cup = openGoods(shop, 1);
        int exchanges = Screens.count(standIns.cloud, "mall/addExchangeApplyGoodsInfo.action");
        cup.findViewById(R.id.btn_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals("申请兑换失败:可用朗币不足!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(exchanges, Screens.count(standIns.cloud, "mall/addExchangeApplyGoodsInfo.action"));
    }

    @Test
    public void teacherCancelsAPendingOrderAndDeletesAFinishedOne() throws Exception {
        IntegralShopActivity shop = openShop();
        // Record 0 is pending. It cannot be deleted, but it can be cancelled as recordId 501,
        // after which its row reads 取消成功 and the shop balance shows 120.
        shop.findViewById(R.id.ll_convert_record).performClick();
        ConvertRecordActivity records = next(shop);
        RecyclerView list = records.findViewById(R.id.rv);
        waitUntil("the records", () -> rows(list) == 2);

        Screens.tapRow(records, list, 0, R.id.iv_img);
        OrderDetailActivity pending = next(records);
        assertEquals("申请中", text(pending, R.id.tv_status));
        pending.findViewById(R.id.negtive).performClick();
        assertEquals("礼品申请中，无法删除！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        pending.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("the cancel", pending::isFinishing);
        assertEquals(501, sent(standIns.cloud.last("mall/cancelExchangeApplyGoodsInfo.action")).getInt("recordId"));
        // getChildAt(0) is only read once the list has children, so the poll never calls
        // findViewById on null.
        waitUntil("the cancelled order", () -> list.getChildCount() > 0
                && "取消成功".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString()));
        waitUntil("the points back", () -> "120".equals(text(shop, R.id.tv_number)));

        // The finished record 1 has no cancel button, and deleting it as recordId 502 leaves one
        // row.
        Screens.tapRow(records, list, 1, R.id.iv_img);
        OrderDetailActivity done = next(records);
        assertEquals(View.GONE, done.findViewById(R.id.tv_cancel).getVisibility());
        done.findViewById(R.id.negtive).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        waitUntil("the deletion", done::isFinishing);
        assertEquals(502, sent(standIns.cloud.last("mall/delExchangeApplyGoodsInfo.action")).getInt("recordId"));
        waitUntil("the order gone", () -> rows(list) == 1);
    }

    @Test
    public void teacherSeesPointsAndHowToEarnThem() throws Exception {
        IntegralShopActivity shop = openShop();
        // The points page shows a total of 120, 100 used, 10 for money, 50 from tasks and 60 from
        // classes. It lists three history rows, and tv_how opens an IntegralDialog.
        shop.findViewById(R.id.ll_integral).performClick();
        MyIntegralActivity points = next(shop);
        waitUntil("the balance", () -> "120".equals(text(points, R.id.total_ntegal)));
        assertEquals("100", text(points, R.id.tv_used_counter));
        assertEquals("10", text(points, R.id.tv_money));
        waitUntil("the sources", () -> "50".equals(text(points, R.id.tea_task)));
        assertEquals("60", text(points, R.id.tea_class));
        RecyclerView history = points.findViewById(R.id.rv);
        waitUntil("the history", () -> rows(history) == 3);

        points.findViewById(R.id.tv_how).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof IntegralDialog);
    }

    @Test
    public void teacherReadsTheExchangeHelp() throws Exception {
        IntegralShopActivity shop = openShop();
        // The help page loads a URL ending in /notice/exchange_help.html, and the publish request
        // is made with type T08.
        shop.findViewById(R.id.tv_exchange_help).performClick();
        ExchangeHelpActivity help = next(shop);
        WebView page = help.findViewById(R.id.webview);
        waitUntil("the notice", () -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/notice/exchange_help.html"));
        assertEquals("T08", sent(standIns.cloud.last("oprInformationPublish/getPublishByRole")).getString("type"));
    }

    @Test
    public void teacherOpensAndRemovesAFavourite() throws Exception {
        IntegralShopActivity shop = openShop();
        // One favourite is listed, and tapping its image starts the goods page. Its collect
        // control cancels collectId 2, and reopening the list shows none.
        shop.findViewById(R.id.ll_collect).performClick();
        MyCollectActivity favourites = next(shop);
        RecyclerView list = favourites.findViewById(R.id.rv);
        waitUntil("the favourites", () -> rows(list) == 1);

        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_img).performClick();
        Intent page = shadowOf(favourites).getNextStartedActivity();
        assertEquals(IntegralShopDetalActivity.class.getName(), page.getComponent().getClassName());
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_collect).performClick();
        waitUntil("the removal", () -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, sent(standIns.cloud.last("mall/cancelMallCollectInfo.action")).getInt("collectId"));
        shop.findViewById(R.id.ll_collect).performClick();
        RecyclerView again = ((MyCollectActivity) next(shop)).findViewById(R.id.rv);
        waitUntil("no favourites", () -> rows(again) == 0);
    }
}
