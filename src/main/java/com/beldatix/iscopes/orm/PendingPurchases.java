/*
 * Holds one PENDING_PURCHASES row with two integer ids and two strings; the strings start empty,
 * while the full constructor stores whatever is passed, null included.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "PENDING_PURCHASES".
 */
public class PendingPurchases {

    public Long id;
    public Integer productId;
    public Integer purchaseId;
    public String phoneNumber = "";
    public String message = "";

    public PendingPurchases() {
    }

    public PendingPurchases(Long id) {
        this.id = id;
    }

    public PendingPurchases(Long id, Integer productId, Integer purchaseId, String phoneNumber, String message) {
        this.id = id;
        this.productId = productId;
        this.purchaseId = purchaseId;
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

}
