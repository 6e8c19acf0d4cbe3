/*
 * Robolectric tests for the billing singleton and its mock, the mock builders and purchase
 * logging, the sale rule of in-app items, parsing of billing intent extras and purchase JSON, and
 * bitmap ad scaling. Billing callbacks push their result and purchase list as one two-element list
 * into a bounded queue. delivery() then waits for the next entry, so the tests can check
 * asynchronous answers in order. The @After hook clears the Billing and RightNow singletons, so a
 * mock or a fixed clock set by one test does not reach the next.
 */
package com.garritro.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.garritro.core.LogBase;
import com.garritro.core.LogRepository;
import com.garritro.core.RightNow;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;
import java.util.concurrent.*;

import static org.junit.Assert.*;

/** Billing, in-app items, billing results, bitmap ads. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    /**
     * Robolectric builds and sets up this activity. It hosts launchBillingFlow and supplies the
     * resources for the bitmap loader.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * No test queues more than four entries before draining them. If the queue were full, add
     * would throw IllegalStateException inside the callback rather than block it.
     */
    private final BlockingQueue<List<Object>> deliveries = new ArrayBlockingQueue<>(4);

    @After
    public void reset() {
        // With the singleton cleared here, the default-instance test sees a BillingImpl whatever
        // test ran before it.
        Billing.setInstance(null);
        RightNow.setInstance(null);
    }

    private List<Object> delivery() throws InterruptedException {
        // poll returns null when five seconds pass with no callback. The assert turns that into a
        // named failure rather than a later NullPointerException.
        List<Object> delivered = deliveries.poll(5, TimeUnit.SECONDS);
        assertNotNull("nothing delivered", delivered);
        return delivered;
    }

    private BillingResult launch(String sku) {
        // Mock SKU details for the given name, so the launched flow carries that sku.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(Billing.buildMockSkuDetails(sku)).build();
        // The returned value is the synchronous launch result. The listener's result and purchases
        // arrive separately, as one queue entry.
        return Billing.getInstance().launchBillingFlow(activity, params, (result, purchases) -> deliveries.add(Arrays.asList(result, purchases)));
    }

    @Test
    public void mockPurchaseFlowReportsThePurchasedSku() throws Exception {
        // The mock is built with its flag set, so a launch is answered with a purchase of the
        // launched sku, as the asserts below check.
        Billing.setInstance(new BillingMock(true));
        // assertSame checks identity with the shared RESULT_OK constant, not just an equal
        // response code.
        assertSame(Billing.RESULT_OK, launch("premium"));
        List<Object> delivered = delivery();
        assertEquals(BillingClient.BillingResponseCode.OK, ((BillingResult) delivered.get(0)).getResponseCode());
        // Element 1 of the delivery is the purchase list; its first purchase must name only the
        // launched sku.
        Purchase purchase = (Purchase) ((List<?>) delivered.get(1)).get(0);
        assertEquals(Arrays.asList("premium"), purchase.getSkus());
        assertEquals(Purchase.PurchaseState.PURCHASED, purchase.getPurchaseState());
    }

    @Test
    public void defaultIsBillingImplOverADisconnectedClient() {
        IBilling billing = Billing.getInstance();
        assertTrue(billing instanceof BillingImpl);
        // getInstance caches the instance it created, so a second call returns the same object.
        assertSame(billing, Billing.getInstance());
        BillingClient client = BillingClient.newBuilder(RuntimeEnvironment.getApplication())
                .setListener((result, purchases) -> { }).enablePendingPurchases().build();
        // The client is built but never connected. isDisconnected therefore holds, and the launch
        // returns SERVICE_DISCONNECTED as its direct result.
        billing.setBillingClient(client);
        assertTrue(billing.isDisconnected());
        assertEquals(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, launch("premium").getResponseCode());

        // The mock counts as connected once it is handed a client, until it is disconnected.
        BillingMock mock = new BillingMock();
        assertTrue(mock.isDisconnected());
        mock.setBillingClient(client);
        assertFalse(mock.isDisconnected());
        mock.disconnect();
        assertTrue(mock.isDisconnected());
    }

    @Test
    public void mockDeliversPresetResults() throws Exception {
        List<SkuDetails> skus = Arrays.asList(Billing.buildMockSkuDetails("a"));
        List<Purchase> owned = Billing.buildMockPurchaseList("a");
        BillingMock mock = new BillingMock()
                .setQuerySkuDetailsAsyncMockData(Billing.RESULT_OK, skus)
                .setQueryPurchasesAsyncMockData(Billing.RESULT_ITEM_ALREADY_OWNED, owned)
                .setLaunchBillingFlowMockData(Billing.RESULT_OK, Billing.RESULT_USER_CANCELED, new ArrayList<>());
        Billing.setInstance(mock);

        mock.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("a")).setType(BillingClient.SkuType.INAPP).build(),
                (result, list) -> deliveries.add(Arrays.asList(result, list)));
        // Read at the call: a later setter does not change this delivery.
        mock.setQuerySkuDetailsAsyncMockData(Billing.RESULT_SERVICE_UNAVAILABLE, null);
        // List equality compares element by element, so the delivery must hold the same result
        // constant and the same sku list that were preset.
        assertEquals(Arrays.asList(Billing.RESULT_OK, skus), delivery());
        mock.queryPurchasesAsync((result, list) -> deliveries.add(Arrays.asList(result, list)));
        assertEquals(Arrays.asList(Billing.RESULT_ITEM_ALREADY_OWNED, owned), delivery());
        // Without the initiated-purchase flag: the preset second result and list.
        assertSame(Billing.RESULT_OK, launch("b"));
        // An empty ArrayList equals the empty list the mock delivers, so this checks both the
        // canceled result and that no purchases came back.
        assertEquals(Arrays.asList(Billing.RESULT_USER_CANCELED, new ArrayList<>()), delivery());
        // Even with null parameters, the acknowledgement is answered with RESULT_OK.
        mock.acknowledgePurchase(null, result -> deliveries.add(Arrays.asList(result)));
        assertSame(Billing.RESULT_OK, delivery().get(0));

        // No listener, no delivery.
        mock.queryPurchasesAsync(null);
        assertSame(Billing.RESULT_OK, mock.launchBillingFlow(activity, null, null));
        // A 100 ms poll that returns nothing shows that neither listener-less call above queued a
        // delivery.
        assertNull(deliveries.poll(100, TimeUnit.MILLISECONDS));
    }

    @Test
    public void mockBuildersAndPurchaseLog() {
        // An empty price text falls back to "$555.55".
        assertEquals("$555.55", Billing.buildMockSkuDetails("gold", "").getPrice());
        // The micros do not follow the "EUR 2" text: 555.55 times 1,000,000 gives 555,550,000.
        assertEquals(555550000L, Billing.buildMockSkuDetails("gold", "EUR 2").getPriceAmountMicros());
        List<Purchase> list = Billing.buildMockPurchaseList("x");
        list.add(Billing.buildMockPurchaseWithMultipleSkus(Arrays.asList("a", "b")));
        // LogRepository is shared across the process, so only entries appended after this count
        // are read.
        int before = LogRepository.getLogs().size();
        Billing.logPurchaseList(new LogBase("BillingTest"), null);
        Billing.logPurchaseList(new LogBase("BillingTest"), list);
        String all = String.join("", LogRepository.getLogs().subList(before, LogRepository.getLogs().size()));
        // The list holds the single "x" purchase plus the added multi-sku purchase, hence size 2
        // and "num skus: 2".
        for (String part : new String[]{"list: null", "list.size(): 2", "- num skus: 2", "- sku: x", "- sku: b", "logPurchaseList - end"})
            assertTrue(part, all.contains(part));
    }

    @Test
    public void shouldDisplayForSale() {
        // The clock is fixed at 10,000 ms, so the window bounds below sit one millisecond on
        // either side of now.
        RightNow.setInstance(() -> new Date(10_000));
        InAppItem item = new InAppItem("sku", 0, 0, 0, "thanks", "key", false);
        assertTrue(item.shouldDisplayForSale());
        // A start 1 ms after now hides the item; with no dates at all it was shown.
        item.setShowStartDate(new Date(10_001));
        assertFalse(item.shouldDisplayForSale());
        item.setShowStartDate(null);
        item.setShowEndDate(new Date(9_999));
        assertFalse(item.shouldDisplayForSale());
        // Purchased beats the window and disabled; disabled beats the window.
        item.setIsPurchased();
        item.setIsEnabled(false);
        // The item is purchased, disabled and past its end date, yet it is still shown.
        assertTrue(item.shouldDisplayForSale());
        item.setIsNotPurchased();
        item.setShowEndDate(null);
        // The window is open again but the item is disabled and not purchased, so it is hidden.
        assertFalse(item.shouldDisplayForSale());
    }

    @Test
    public void billingResultsFromIntentAndJson() {
        InAppBillingIntentData data = InAppBillingIntentData.build(new Intent()
                .putExtra("RESPONSE_CODE", 7).putExtra("INAPP_PURCHASE_DATA", "{}").putExtra("INAPP_DATA_SIGNATURE", "sig"));
        assertEquals(7, data.getResponseCode());
        assertEquals("{}", data.getPurchaseData());
        assertEquals("sig", data.getDataSignature());
        // An intent with no extras yields response code 0, while a null intent yields no object at
        // all.
        assertEquals(0, InAppBillingIntentData.build(new Intent()).getResponseCode());
        assertNull(InAppBillingIntentData.build(null));

        InAppBillingPurchaseData purchase = InAppBillingPurchaseData.build(
                "{'productId':'gold','orderId':'GPA.1','developerPayload':'p','purchaseState':2}");
        assertEquals("gold", purchase.getProductId());
        assertEquals("GPA.1", purchase.getOrderId());
        assertEquals("p", purchase.getDeveloperPayload());
        assertEquals(InAppBillingPurchaseData.PURCHASE_STATE_REFUNDED, purchase.getPurchaseState());
        // Without developerPayload the build returns null. The same happens for a non-numeric
        // purchaseState and for text that is not JSON.
        assertNull(InAppBillingPurchaseData.build("{'productId':'gold','orderId':'GPA.1','purchaseState':0}"));
        assertNull(InAppBillingPurchaseData.build("{'productId':'g','orderId':'1','developerPayload':'p','purchaseState':'x'}"));
        assertNull(InAppBillingPurchaseData.build("not json"));
    }

    @Test
    public void bitmapAdLoader() {
        IBitmapAdLoader loader = new BitmapAdLoader(activity.getResources(), R.drawable.ic_five_stars);
        Bitmap full = loader.loadBitmapAd(false);
        // The drawable is five times as wide as it is tall.
        assertEquals(full.getWidth() / 5, full.getHeight());
        Bitmap scaled = loader.loadBitmapAd(true);
        assertEquals(512, scaled.getWidth());
        // Scaling sets the width to 512 and keeps the 5:1 ratio, so the height is 512 / 5 = 102 by
        // integer division.
        assertEquals(512 / 5, scaled.getHeight());
    }
}
