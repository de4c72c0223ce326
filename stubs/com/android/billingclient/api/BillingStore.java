// Stand-in for the Play Store behind the billing client: only products a test registers, only purchases a test records.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingStore {
    private static final Map<ProductDetails, String> products = new LinkedHashMap<>();
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final List<BillingClient> clients = new ArrayList<>();
    private static int setupResponse = BillingClient.BillingResponseCode.OK;

    private BillingStore() {
    }

    /** Makes a product known to the store; productType is "inapp" or "subs". */
    public static synchronized void register(ProductDetails details, String productType) {
        products.entrySet().removeIf(e -> e.getKey().getProductId().equals(details.getProductId()) && e.getValue().equals(productType));
        products.put(details, productType);
    }

    /** Keeps the purchase for queries and tells every client that is set up, on the main looper. */
    public static void recordPurchase(Purchase purchase) {
        List<BillingClient> readyClients = new ArrayList<>();
        synchronized (BillingStore.class) {
            purchases.add(purchase);
            for (BillingClient client : clients) {
                if (client.isReady()) {
                    readyClients.add(client);
                }
            }
        }
        for (BillingClient client : readyClients) {
            client.deliverPurchases(new BillingResult(BillingClient.BillingResponseCode.OK, ""), new ArrayList<>(Collections.singletonList(purchase)));
        }
    }

    /** Makes every later connection's setup answer this code (OK answers OK), as a device without the store does. */
    public static synchronized void failSetup(int responseCode) {
        setupResponse = responseCode;
    }

    static synchronized int setupResponse() {
        return setupResponse;
    }

    public static synchronized void reset() {
        setupResponse = BillingClient.BillingResponseCode.OK;
        products.clear();
        purchases.clear();
        clients.clear();
    }

    static synchronized void addClient(BillingClient client) {
        if (!clients.contains(client)) {
            clients.add(client);
        }
    }

    static synchronized void removeClient(BillingClient client) {
        clients.remove(client);
    }

    static synchronized List<ProductDetails> find(List<QueryProductDetailsParams.Product> wanted) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : wanted) {
            for (Map.Entry<ProductDetails, String> e : products.entrySet()) {
                if (e.getKey().getProductId().equals(product.getProductId()) && e.getValue().equals(product.getProductType())) {
                    found.add(e.getKey());
                }
            }
        }
        return found;
    }

    static synchronized List<Purchase> purchasesOfType(String productType) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (typeOf(purchase).equals(productType)) {
                found.add(purchase);
            }
        }
        return found;
    }

    static synchronized boolean acknowledge(String purchaseToken) {
        boolean known = false;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(purchaseToken)) {
                purchase.setAcknowledged();
                known = true;
            }
        }
        return known;
    }

    static synchronized boolean consume(String purchaseToken) {
        return purchases.removeIf(purchase -> purchase.getPurchaseToken() != null && purchase.getPurchaseToken().equals(purchaseToken));
    }

    private static String typeOf(Purchase purchase) {
        if (!purchase.getProducts().isEmpty()) {
            for (Map.Entry<ProductDetails, String> e : products.entrySet()) {
                if (e.getKey().getProductId().equals(purchase.getProducts().get(0))) {
                    return e.getValue();
                }
            }
        }
        return "inapp";
    }
}
