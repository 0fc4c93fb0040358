/*
 * Holds one PRODUCT_INFO row as public fields; the text fields start as empty strings, so an
 * instance built without them is stored with empty text rather than NULL.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "PRODUCT_INFO".
 */
public class ProductInfo {

    public Long id;
    public Integer productId;
    public String productTitle = "";
    public String productImageUrl = "";
    public String productDescription = "";

    public ProductInfo() {
    }

    public ProductInfo(Long id) {
        this.id = id;
    }

    public ProductInfo(Long id, Integer productId, String productTitle, String productImageUrl, String productDescription) {
        this.id = id;
        this.productId = productId;
        this.productTitle = productTitle;
        this.productImageUrl = productImageUrl;
        this.productDescription = productDescription;
    }

}
