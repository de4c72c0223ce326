// Stand-in for the Play Billing product-details listener (ProductDetailsResponseListener).
package t2;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface f_2 {
    void a(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
