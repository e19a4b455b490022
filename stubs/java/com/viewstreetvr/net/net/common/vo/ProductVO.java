// Stand-in for the maker's network library: a VIP product on sale.
package com.viewstreetvr.net.net.common.vo;

public class ProductVO {

    private String id;
    private String name;
    private double price;
    private String description;
    private transient boolean checked;

    /** A one-off product, such as a donation of this price. */
    public ProductVO(String id, String name, double price) {
        this.id = id;
        this.name = name;
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** Price in yuan. */
    public double getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
