/*
 * Holds the outcome of a purchase attempt (success, error or canceled) with an optional product
 * id; both values are fixed at construction.
 */
package com.garritro.core;

public class PurchaseCompletedData {
    private final CompletePurchaseResult _result;
    private final String _productId;

    public enum CompletePurchaseResult {
        Success,
        Error,
        Canceled,
    }

    public CompletePurchaseResult getResult() {
        return _result;
    }

    public String getProductId() {
        return _productId;
    }

    public PurchaseCompletedData(CompletePurchaseResult result) {
        // Leaves the product id null.
        this(result, null);
    }

    public PurchaseCompletedData(CompletePurchaseResult result, String productId) {
        _result = result;
        _productId = productId;
    }
}
