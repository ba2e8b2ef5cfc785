package com.adapter;

/**
 * One status row, or one category with its count of statuses.
 */
public class Message {
    private String id;
    private String category;
    private String status;
    private String imagelink;
    private String count;

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setImagelink(String imagelink) {
        this.imagelink = imagelink;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
