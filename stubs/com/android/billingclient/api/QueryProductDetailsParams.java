// Stand-in for com.android.billingclient.api.QueryProductDetailsParams: the list of (product id, type) to look up.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class QueryProductDetailsParams {
    private final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Product> getProducts() {
        return products;
    }

    public static class Builder {
        private final List<Product> products = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            this.products.clear();
            this.products.addAll(products);
            return this;
        }

        public QueryProductDetailsParams build() {
            // Builds any list, empty included; Play Billing throws IllegalArgumentException for an
            // empty list or mixed product types.
            return new QueryProductDetailsParams(new ArrayList<>(products));
        }
    }

    public static class Product {
        private final String productId;
        private final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getProductId() {
            return productId;
        }

        public String getProductType() {
            return productType;
        }

        public static class Builder {
            private String productId;
            private String productType;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                this.productType = productType;
                return this;
            }

            public Product build() {
                // Accepts a missing id or type; Play Billing's builder throws
                // IllegalArgumentException.
                return new Product(productId, productType);
            }
        }
    }
}
