// Stand-in for Play Billing QueryPurchasesParams: the product type ("inapp" or "subs") to query.
package t2;

public class k_2 {
    private final String productType;

    private k_2(String productType) {
        this.productType = productType;
    }

    public static Builder a() {
        return new Builder();
    }

    public String getProductType() {
        return productType;
    }

    public static class Builder {
        private String productType;

        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        public k_2 a() {
            return new k_2(productType);
        }
    }
}
